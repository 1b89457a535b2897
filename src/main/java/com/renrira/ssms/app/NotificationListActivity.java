/*
 * A screen opened through start(), which takes any Context and adds no extras; otherwise it
 * behaves as BaseActivity.
 */
package com.renrira.ssms.app;

import android.content.Context;
import android.content.Intent;

import com.renrira.ssms.base.BaseActivity;

public class NotificationListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationListActivity.class));
    }
}
