/*
 * A dialog with no preset title; callers can add one through setTitleText.
 */
package com.renrira.ssms.SweetAlert;

import android.content.Context;

public class SweetAlertConfirmationDialog extends SweetAlertBaseDialog<SweetAlertConfirmationDialog> {

    public SweetAlertConfirmationDialog(Context context) {
        super(context, null);
    }
}
