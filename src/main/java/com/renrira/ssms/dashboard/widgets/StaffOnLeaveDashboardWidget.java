/*
 * Adds nothing; ListDashboardWidget renders its data entry's {title, subtitle} array as rows.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class StaffOnLeaveDashboardWidget extends ListDashboardWidget {

    public StaffOnLeaveDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
