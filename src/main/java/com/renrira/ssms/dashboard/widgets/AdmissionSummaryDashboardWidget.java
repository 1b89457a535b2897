/*
 * Adds nothing; widget and data go straight to ValueDashboardWidget's constructor unchanged.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class AdmissionSummaryDashboardWidget extends ValueDashboardWidget {

    public AdmissionSummaryDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
