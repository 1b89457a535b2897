/*
 * Forwards widget and data to ValueDashboardWidget and adds no behavior.
 */
package com.renrira.ssms.dashboard.widgets;

import com.google.gson.JsonObject;

public class PaymentsDashboardWidget extends ValueDashboardWidget {

    public PaymentsDashboardWidget(JsonObject widget, JsonObject data) {
        super(widget, data);
    }
}
