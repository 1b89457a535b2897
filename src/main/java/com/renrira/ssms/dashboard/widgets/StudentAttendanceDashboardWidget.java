/*
 * Adds no members; it forwards widget and data to the ValueDashboardWidget constructor unchanged.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class StudentAttendanceDashboardWidget extends ValueDashboardWidget {

    public StudentAttendanceDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
