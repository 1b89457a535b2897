/*
 * Adds nothing; widget and data go unchanged to ValueDashboardWidget's constructor.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class IncomeDashboardWidget extends ValueDashboardWidget {

    public IncomeDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
