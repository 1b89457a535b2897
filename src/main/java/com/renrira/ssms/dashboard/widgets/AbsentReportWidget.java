/*
 * List card with no additions: ListDashboardWidget turns its {title, subtitle} array into rows.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class AbsentReportWidget extends ListDashboardWidget {

    public AbsentReportWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
