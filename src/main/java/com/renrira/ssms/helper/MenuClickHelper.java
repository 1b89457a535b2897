package com.renrira.ssms.helper;

import android.app.Activity;
import android.content.Intent;

import com.renrira.ssms.app.model.Menu;

/**
 * Opens the screen of a menu whose AppMenu has been resolved.
 */
public class MenuClickHelper {
    private final Activity activity;

    public MenuClickHelper(Activity activity) {
        this.activity = activity;
    }

    public void handleMenuClick(Menu menu) {
        // The menu's AppMenu must be set. Its target screen is started with no extras.
        activity.startActivity(new Intent(activity, menu.getAppMenu().getTargetActivityClass()));
    }
}
