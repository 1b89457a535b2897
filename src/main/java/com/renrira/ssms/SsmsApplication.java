/*
 * Runs once when the process starts, before any activity, to set up state shared across the app.
 */
package com.renrira.ssms;

import android.app.Application;

import com.renrira.ssms.util.Constants;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;

public class SsmsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // A URL stored in preferences wins; otherwise the bundled base_url string is used.
        Util.setBaseUrl(PreferencesUtil.readString(this, Constants.URL, getString(R.string.base_url)));
        Util.maintainBackwardCompatibility(this, getPackageName());
    }
}
