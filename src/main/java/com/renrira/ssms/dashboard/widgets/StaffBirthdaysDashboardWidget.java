/*
 * List card with no additions; its {title, subtitle} elements become rows via ListDashboardWidget.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class StaffBirthdaysDashboardWidget extends ListDashboardWidget {

    public StaffBirthdaysDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
