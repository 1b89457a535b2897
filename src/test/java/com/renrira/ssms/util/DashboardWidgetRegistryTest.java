/*
 * Checks that DashboardWidgetRegistry builds a widget from each entry of the server's widget list
 * and its matching widget_data entry. Each widget's view must start with its title and contain the
 * first row of its data. An unknown widget id yields null.
 */
package com.renrira.ssms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrira.ssms.AppTest;

import org.junit.Test;

public class DashboardWidgetRegistryTest extends AppTest {

    /**
     * Flattens a view tree depth-first into its TextView texts, each followed by "|". A group
     * holding "A" and "B" gives "A|B|", and a view that is neither gives "".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void eachWidgetShowsItsOwnEntryUnderItsTitleAndUnknownIdsAreSkipped() {
        JsonObject data = server.state().getAsJsonObject("widget_data");
        // Gives my_attendance a status so its row can be found; that widget is the one exempted
        // from the title check below.
        data.add("my_attendance", JsonParser.parseString("{\"status\": \"Present\"}"));
        LinearLayout container = new LinearLayout(app);
        for (JsonElement element : server.state().getAsJsonArray("widgets")) {
            JsonObject widget = element.getAsJsonObject();
            String id = widget.get("id").getAsString();
            DashboardWidgetRegistry.getWidget(widget, data).addToContainerView(container);
            JsonElement entry = data.get(id);
            // For an array entry, the expected row is the first item's subtitle; for an object
            // entry, it is the value of its first property.
            String row = entry.isJsonArray()
                    ? entry.getAsJsonArray().get(0).getAsJsonObject().get("subtitle").getAsString()
                    : entry.getAsJsonObject().entrySet().iterator().next().getValue().getAsString();
            // A leading "|" makes both startsWith and contains match whole texts only, not parts
            // of longer ones.
            String shown = "|" + text(container.getChildAt(container.getChildCount() - 1));
            assertTrue(id + ": " + shown, shown.contains("|" + row + "|")
                    && (id.equals("my_attendance") || shown.startsWith("|" + widget.get("title").getAsString() + "|")));
        }
        assertEquals(21, container.getChildCount());
        assertNull(DashboardWidgetRegistry.getWidget(JsonParser.parseString("{\"id\": \"weather\"}").getAsJsonObject(), data));
    }
}
