/*
 * Empty list card; ListDashboardWidget turns each {title, subtitle} element into a row.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class StudentBirthdaysDashboardWidget extends ListDashboardWidget {

    public StudentBirthdaysDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
