/*
 * No members of its own; it passes widget and data to ValueDashboardWidget.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class LiquiditiesDashboardWidget extends ValueDashboardWidget {

    public LiquiditiesDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
