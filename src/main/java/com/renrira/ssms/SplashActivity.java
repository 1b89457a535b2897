package com.renrira.ssms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.util.Util;

/**
 * The launcher: a signed-in user goes to the role's dashboard, anyone else to sign-in.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Util.isLoggedIn(this)) {
            AppContextHelper.startDashboardActivity(this);
            finish();
        } else {
            Util.goToLogin(this);
        }
    }
}
