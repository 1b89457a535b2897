/*
 * No behavior of its own; it passes both JSON objects to ValueDashboardWidget.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class ExpensesDashboardWidget extends ValueDashboardWidget {

    public ExpensesDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
