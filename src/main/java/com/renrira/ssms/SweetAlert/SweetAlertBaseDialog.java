/*
 * Subclasses fix only the starting title. Callers chain setters and end with show(), which reads
 * every field at that moment, so a setter called after show() does not change a dialog already on
 * screen. The self type T keeps a chain such as new
 * SweetAlertErrorDialog(ctx).setContentText(msg).showCancelButton(true) typed as the subclass.
 */
package com.renrira.ssms.SweetAlert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Common base of the SweetAlert dialogs: fluent setters that return the concrete dialog type, and
 * show() building an AlertDialog whose confirm button calls the confirm listener.
 */
public abstract class SweetAlertBaseDialog<T extends SweetAlertBaseDialog<T>> {
    private final Context context;
    private String titleText;
    private String contentText;
    /**
     * False by default, so only the confirm button appears unless showCancelButton(true) is
     * called.
     */
    private boolean showCancel;
    private String confirmText = "OK";
    private String cancelText = "Cancel";
    /**
     * Null by default; confirm then only closes the dialog.
     */
    private OnSweetClickListener confirmClickListener;

    protected SweetAlertBaseDialog(Context context, String titleText) {
        this.context = context;
        this.titleText = titleText;
    }

    /**
     * The cast matches the object only when a subclass names itself as T, as each subclass shown
     * here does.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitleText(String titleText) {
        this.titleText = titleText;
        return self();
    }

    public T setContentText(String contentText) {
        this.contentText = contentText;
        return self();
    }

    public T showCancelButton(boolean showCancel) {
        this.showCancel = showCancel;
        return self();
    }

    public T setConfirmationText(String confirmText) {
        this.confirmText = confirmText;
        return self();
    }

    public T setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return self();
    }

    public T setConfirmClickListener(OnSweetClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return self();
    }

    public void show() {
        // The buttons dismiss the dialog themselves; confirm also calls the listener when set.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(contentText)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (confirmClickListener != null) {
                        // The listener receives this wrapper, not the AlertDialog.
                        confirmClickListener.onClick(this);
                    }
                });
        if (showCancel) {
            // A null click listener makes cancel simply close the dialog.
            builder.setNegativeButton(cancelText, null);
        }
        // Each call builds a new AlertDialog, so calling show() twice puts up two dialogs.
        builder.show();
    }

    /**
     * The type of the confirm callback; the dialog arrives as a wildcard type.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertBaseDialog<?> sweetAlertDialog);
    }
}
