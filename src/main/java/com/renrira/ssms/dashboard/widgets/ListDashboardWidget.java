package com.renrira.ssms.dashboard.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.R;

/**
 * Card for widgets whose data entry (under the widget's "id") is an array of {title, subtitle};
 * each element becomes one row under the widget's "title".
 */
public abstract class ListDashboardWidget extends DashboardWidget {

    public ListDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }

    private JsonElement getEntry() {
        return getData() == null ? null : getData().get(getWidget().get("id").getAsString());
    }

    @Override
    protected boolean shouldShowWidget() {
        // A missing or JSON null entry hides the card.
        JsonElement entry = getEntry();
        return entry != null && entry.isJsonArray();
    }

    @Override
    protected View provideViewFor(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.layout_d_widget, container, false);
        TextView titleView = view.findViewById(R.id.widget_title);
        titleView.setText(getWidget().get("title").getAsString());
        LinearLayout rows = view.findViewById(R.id.widget_rows);
        for (JsonElement element : getEntry().getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            View row = inflater.inflate(R.layout.layout_d_widget_row, rows, false);
            ((TextView) row.findViewById(R.id.label)).setText(item.get("title").getAsString());
            ((TextView) row.findViewById(R.id.value)).setText(item.get("subtitle").getAsString());
            rows.addView(row);
        }
        return view;
    }
}
