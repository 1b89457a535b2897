/*
 * A dialog whose title starts as Error; setTitleText can replace it.
 */
package com.renrira.ssms.SweetAlert;

import android.content.Context;

public class SweetAlertErrorDialog extends SweetAlertBaseDialog<SweetAlertErrorDialog> {

    public SweetAlertErrorDialog(Context context) {
        super(context, "Error");
    }
}
