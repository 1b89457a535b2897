package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Card for widgets whose data entry is an array of {title, subtitle}; each element becomes one row.
 */
public abstract class ListDashboardWidget extends ValueDashboardWidget {

    public ListDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }

    @Override
    protected List<String[]> getRows(JsonElement entry) {
        // Returns null, not an empty list, for a missing or non-array entry.
        if (entry == null || !entry.isJsonArray()) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonElement element : entry.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            // Each element must be an object with both keys, or this call fails.
            rows.add(new String[]{item.get("title").getAsString(), item.get("subtitle").getAsString()});
        }
        return rows;
    }
}
