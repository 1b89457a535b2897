/*
 * One row is built per cached user from CacheHelper.getUserList, showing a name and a role. The
 * current user's row is labelled and gets no click handler. Any other row closes the sheet and
 * hands that user and the cached institute to Util.switchUser, which reports progress through the
 * caller's indicator. Sign-out deletes one preference key and then goes to sign-in.
 */
package com.renrira.ssms.app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrira.ssms.Interfaces.IProgressIndicator;
import com.renrira.ssms.R;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;

/**
 * Bottom sheet of the cached accounts: a tap on another account switches to it, and "Sign out"
 * leaves the current one.
 */
public class BottomDialogUserAccount {

    public void showDialog(Activity host, User current, IProgressIndicator indicator) {
        BottomSheetDialog dialog = new BottomSheetDialog(host);
        LayoutInflater inflater = host.getLayoutInflater();
        // Inflated without a parent because the sheet takes the view through setContentView below.
        View view = inflater.inflate(R.layout.dialog_user_account, null);
        LinearLayout userList = view.findViewById(R.id.user_list);
        for (User user : CacheHelper.getUserList(host)) {
            // Inflated against the list for its layout params but not attached; addView below
            // attaches it.
            View row = inflater.inflate(R.layout.layout_d_widget_row, userList, false);
            TextView nameView = row.findViewById(R.id.label);
            TextView roleView = row.findViewById(R.id.value);
            roleView.setText(user.getRole());
            // A migrated account not used since has no name until its context loads: its branch names it.
            String name = user.getName() != null ? user.getName() : user.getBranch().get("name").getAsString();
            // Users are matched by user_pk alone.
            if (user.getUser_pk() == current.getUser_pk()) {
                nameView.setText(name + " (current)");
            } else {
                nameView.setText(name);
                row.setOnClickListener(v -> {
                    dialog.dismiss();
                    Util.switchUser(host, user, CacheHelper.getInstitute(host), indicator);
                });
            }
            userList.addView(row);
        }
        view.findViewById(R.id.sign_out).setOnClickListener(v -> {
            dialog.dismiss();
            // Only this one preference key is removed; the cached users and their contexts stay
            // stored.
            PreferencesUtil.remove(host, "_current_user_key_");
            Util.goToLogin(host);
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
