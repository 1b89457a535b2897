/*
 * Adds nothing; its data entry's {title, subtitle} array becomes rows via ListDashboardWidget.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class ClassFeeSummaryDashboardWidget extends ListDashboardWidget {

    public ClassFeeSummaryDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
