/*
 * No behavior of its own beyond handing both objects to ValueDashboardWidget.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class StaffAttendanceDashboardWidget extends ValueDashboardWidget {

    public StaffAttendanceDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
