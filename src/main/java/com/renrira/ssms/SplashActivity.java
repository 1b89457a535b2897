package com.renrira.ssms;

import android.os.Bundle;

import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Util;

/**
 * The launcher: a signed-in user goes to the role's dashboard, anyone else to sign-in. A user
 * without a cached context (one migrated from the old stored form) has it loaded first.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Util.isLoggedIn(this)) {
            User user = Util.getUser(this);
            // With no cached context, the context is fetched through switchUser, with this screen
            // as the progress indicator. The method returns here without finishing or opening a
            // dashboard.
            if (CacheHelper.getUserContext(this, user) == null) {
                Util.switchUser(this, user, CacheHelper.getInstitute(this), this);
                return;
            }
            AppContextHelper.startDashboardActivity(this);
            finish();
        } else {
            Util.goToLogin(this);
        }
    }
}
