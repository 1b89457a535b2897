/*
 * Joins every alert into one message string and shows it in a single dialog rather than one dialog
 * per alert.
 */
package com.renrira.ssms.app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.renrira.ssms.model.Alert;

import java.util.List;

/**
 * Shows the dashboard alerts, each as its title followed by its message, in one dialog.
 */
public class AppAlertsDialog {
    private final Context context;

    public AppAlertsDialog(Context context) {
        this.context = context;
    }

    public void showDialog(List<Alert> alerts) {
        StringBuilder text = new StringBuilder();
        for (Alert alert : alerts) {
            // The blank line goes only between alerts, so two alerts give title, message, a blank
            // line, title, message, with no trailing gap.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(alert.getTitle()).append("\n").append(alert.getMessage());
        }
        // An empty list still shows the dialog, with no message text.
        new AlertDialog.Builder(context)
                .setTitle("Alerts")
                .setMessage(text)
                .setPositiveButton("OK", null)
                .show();
    }
}
