/*
 * Adds nothing; ListDashboardWidget turns its {title, subtitle} array into one row per element.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class PendingStudentLeaveRequestsDashboardWidget extends ListDashboardWidget {

    public PendingStudentLeaveRequestsDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
