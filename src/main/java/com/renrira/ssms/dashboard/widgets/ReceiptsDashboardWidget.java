/*
 * Empty subclass passing widget and data to ValueDashboardWidget's constructor unchanged.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class ReceiptsDashboardWidget extends ValueDashboardWidget {

    public ReceiptsDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
