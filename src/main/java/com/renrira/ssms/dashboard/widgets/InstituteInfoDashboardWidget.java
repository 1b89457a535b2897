/*
 * Only forwards its widget and data objects to the ValueDashboardWidget constructor.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class InstituteInfoDashboardWidget extends ValueDashboardWidget {

    public InstituteInfoDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
