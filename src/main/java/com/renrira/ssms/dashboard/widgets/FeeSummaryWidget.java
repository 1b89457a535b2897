/*
 * Empty subclass that hands widget and data to ValueDashboardWidget's constructor.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class FeeSummaryWidget extends ValueDashboardWidget {

    public FeeSummaryWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
