/*
 * Forwards widget and data to ValueDashboardWidget without any behavior of its own.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class StudentStrengthDashboardWidget extends ValueDashboardWidget {

    public StudentStrengthDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
