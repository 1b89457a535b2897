/*
 * Adds nothing; both JSON objects go unchanged to the ValueDashboardWidget constructor for
 * display.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class TodayFeeCollectionDashboardWidget extends ValueDashboardWidget {

    public TodayFeeCollectionDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
