/*
 * A dialog whose title starts as Success; setTitleText can still replace it.
 */
package com.renrira.ssms.SweetAlert;

import android.content.Context;

public class SweetAlertSuccessDialog extends SweetAlertBaseDialog<SweetAlertSuccessDialog> {

    public SweetAlertSuccessDialog(Context context) {
        super(context, "Success");
    }
}
