/*
 * Builds an AlertDialog of status choices and posts the chosen one through
 * AppService.markAttendance. The Builder collects the activity, the required flag and the
 * comma-separated status text, and build splits that text into the choices. show lists them with
 * the first one checked, and the Submit click sends the checked one. Only the success callback
 * closes the dialog and then tells the listener, so the listener may be set at any time before
 * that.
 */
package com.renrira.ssms.attendance.student.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.renrira.ssms.extended.CallbackHandlerImpl;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.util.Util;

import retrofit2.Response;

/**
 * Asks the user for today's attendance status, one of the configured choices, and posts it. When
 * marking is required the dialog cannot be dismissed without a successful submit.
 */
public class DialogMarkAttendance {
    private final Activity activity;
    private final boolean requireMarkAttendance;
    private final String[] choices;
    private OnAttendanceSubmitListener onAttendanceSubmitListener;

    private DialogMarkAttendance(Builder builder) {
        activity = builder.activity;
        requireMarkAttendance = builder.requireMarkAttendance;
        // The setting holds the choices comma separated, e.g. "Present,Half Day,Absent".
        choices = builder.status.split("\\s*,\\s*");
    }

    public void setOnAttendanceSubmitListener(OnAttendanceSubmitListener onAttendanceSubmitListener) {
        this.onAttendanceSubmitListener = onAttendanceSubmitListener;
    }

    public void show() {
        // Checking index 0 at the start means there is a checked position to read when Submit is
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Mark your attendance")
                .setSingleChoiceItems(choices, 0, null)
                .setPositiveButton("Submit", null)
                .setCancelable(!requireMarkAttendance);
        if (!requireMarkAttendance) {
            builder.setNegativeButton("Cancel", null);
        }
        AlertDialog dialog = builder.show();
        // Set after show so a failed submit keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                submit(dialog, choices[dialog.getListView().getCheckedItemPosition()]));
    }

    /**
     * Both failure handlers are empty, so a failed post leaves the dialog open for the user to
     * submit again.
     */
    private void submit(AlertDialog dialog, String status) {
        ServiceLoader.createService(AppService.class)
                .markAttendance("mobile", Util.getUser(activity).getToken(), status)
                .enqueue(new CallbackHandlerImpl<JsonObject>(activity, true, true, JsonObject.class) {
                    @Override
                    protected void failure(Throwable error) {
                    }

                    @Override
                    protected void failure(Response<ZResponse> response) {
                    }

                    @Override
                    protected void success(JsonObject result) {
                        // Dismissed before the listener runs, so the listener works with the
                        // dialog already closed.
                        dialog.dismiss();
                        if (onAttendanceSubmitListener != null) {
                            onAttendanceSubmitListener.onSubmit(status);
                        }
                    }
                });
    }

    /**
     * Receives the status exactly as it appeared among the choices, for example "Half Day".
     */
    public interface OnAttendanceSubmitListener {
        void onSubmit(String status);
    }

    /**
     * requireMarkAttendance defaults to false when its setter is not called.
     */
    public static class Builder {
        private final Activity activity;
        private boolean requireMarkAttendance;
        private String status;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRequireMarkAttendance(boolean requireMarkAttendance) {
            this.requireMarkAttendance = requireMarkAttendance;
            return this;
        }

        /**
         * Must be called before build, because the constructor splits this text and a null status
         * throws there.
         */
        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public DialogMarkAttendance build() {
            return new DialogMarkAttendance(this);
        }
    }
}
