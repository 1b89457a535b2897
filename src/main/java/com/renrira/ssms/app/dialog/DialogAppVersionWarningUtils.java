package com.renrira.ssms.app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.renrira.ssms.dashboard.AbstractRootActivity;
import com.renrira.ssms.util.Util;

/**
 * Tells the user a newer app version exists. A forced update offers only "Update" and cannot be
 * dismissed; otherwise cancelling hands control back through AppUpdateCancel.
 */
public class DialogAppVersionWarningUtils {
    private final Context context;
    private final boolean forceUpdate;

    public DialogAppVersionWarningUtils(Context context, boolean forceUpdate) {
        this.context = context;
        this.forceUpdate = forceUpdate;
    }

    /**
     * appUpdateCancel is used only when the update is not forced; a forced dialog never calls it.
     */
    public void showDialog(String latestVersion, AbstractRootActivity.AppUpdateCancel appUpdateCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("A new version (" + latestVersion + ") is available")
                .setCancelable(!forceUpdate)
                .setPositiveButton("Update", (dialog, which) -> Util.goToAppStore(context));
        if (!forceUpdate) {
            // Goes through cancel() rather than dismiss(), so both this button and back press
            // reach onCancelUpdate.
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> appUpdateCancel.onCancelUpdate());
        }
        builder.show();
    }
}
