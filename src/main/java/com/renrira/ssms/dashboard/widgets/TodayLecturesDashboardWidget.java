/*
 * List card with no additions; ListDashboardWidget makes its {title, subtitle} elements into rows.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class TodayLecturesDashboardWidget extends ListDashboardWidget {

    public TodayLecturesDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
