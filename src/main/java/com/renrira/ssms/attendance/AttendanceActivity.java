/*
 * Screen with no content of its own, plus a start helper that launches it from the given Context.
 */
package com.renrira.ssms.attendance;

import android.content.Context;
import android.content.Intent;

import com.renrira.ssms.base.BaseActivity;

public class AttendanceActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AttendanceActivity.class));
    }
}
