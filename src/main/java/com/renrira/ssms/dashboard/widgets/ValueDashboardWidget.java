package com.renrira.ssms.dashboard.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Card for widgets whose data entry (under the widget's "id") is an object of label -> value; each
 * pair becomes one row under the widget's "title".
 */
public abstract class ValueDashboardWidget extends DashboardWidget {

    public ValueDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }

    /**
     * The widget's "id" names its entry in the data object. With no data there is no entry, so
     * getRows gives null and the card stays hidden.
     */
    private JsonElement getEntry() {
        return getData() == null ? null : getData().get(getWidget().get("id").getAsString());
    }

    /**
     * The entry's rows as label and value; null, which hides the card, when the entry is missing,
     * JSON null or of another shape.
     */
    protected List<String[]> getRows(JsonElement entry) {
        if (entry == null || !entry.isJsonObject()) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> item : entry.getAsJsonObject().entrySet()) {
            // Each value is read with getAsString, so numbers and booleans show as text. Rows keep
            // the order of the JSON object's keys.
            rows.add(new String[]{item.getKey(), item.getValue().getAsString()});
        }
        return rows;
    }

    @Override
    protected boolean shouldShowWidget() {
        return getRows(getEntry()) != null;
    }

    @Override
    protected View provideViewFor(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The card is inflated without attaching it to the container, so the caller decides where
        // the returned view goes.
        View view = inflater.inflate(R.layout.layout_d_widget, container, false);
        TextView titleView = view.findViewById(R.id.widget_title);
        titleView.setText(getWidget().get("title").getAsString());
        LinearLayout rows = view.findViewById(R.id.widget_rows);
        // The rows are rebuilt from the entry at this point and added in entry order under the
        // title.
        for (String[] item : getRows(getEntry())) {
            View row = inflater.inflate(R.layout.layout_d_widget_row, rows, false);
            ((TextView) row.findViewById(R.id.label)).setText(item[0]);
            ((TextView) row.findViewById(R.id.value)).setText(item[1]);
            rows.addView(row);
        }
        return view;
    }
}
