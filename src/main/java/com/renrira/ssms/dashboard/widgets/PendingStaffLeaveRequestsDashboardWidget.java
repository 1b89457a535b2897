/*
 * List card that adds nothing; ListDashboardWidget makes each {title, subtitle} element one row.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class PendingStaffLeaveRequestsDashboardWidget extends ListDashboardWidget {

    public PendingStaffLeaveRequestsDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
