/*
 * Two server calls run in a chain behind one progress message: signIn checks the fields,
 * User.signIn returns JSON holding a token, and loadUserContext uses that token to fetch the
 * user's context JSON. Progress is hidden in every failure branch and on the final success, so the
 * message stays up between the two calls. On success the context is cached and made current before
 * the dashboard starts, because startDashboardActivity looks the context up in the cache.
 */
package com.renrira.ssms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.user.model.AppContext;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Util;

/**
 * Signs a user in: the token from the server, then the user's context, cached as the current
 * user, then the role's dashboard.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Bound once in onCreate; signIn reads both fields on each tap.
     */
    private EditText userNameView;
    private EditText passwordView;

    /**
     * Plain intent with no extras; the caller stays below in the back stack.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupToolbar("Sign in", null, false);
        userNameView = findViewById(R.id.user_name);
        passwordView = findViewById(R.id.password);
        // Each tap starts a new attempt; nothing here blocks a second tap while a request is
        // running.
        findViewById(R.id.sign_in).setOnClickListener(view -> signIn());
    }

    private void signIn() {
        // The user name is trimmed but the password is taken as typed, so spaces in a password
        // count.
        String userName = userNameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // Either field being empty stops here with a toast and sends no request, including a name
        // of only spaces.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Util.showToast(this, "Enter your user name and password");
            return;
        }
        showProgress("Signing in..");
        User.signIn(this, userName, password, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Expects a string token field in the response; progress stays up because the
                // second request follows at once.
                loadUserContext(result.get("token").getAsString());
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failure of the first request ends here with the throwable's message.
                hideProgress();
                Util.showToast(LoginActivity.this, throwable.getMessage());
            }
        });
    }

    private void loadUserContext(String token) {
        // The callback runs the finishing steps only after the context arrives.
        User.reInitialise(this, token, null, null, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject userContextJson) {
                hideProgress();
                AppContext userContext = AppContextHelper.populateUserContextModel(userContextJson);
                // clearOthers false keeps other cached accounts in the list; makeCurrent true
                // makes this user the signed-in one before the dashboard reads it.
                CacheHelper.cacheUserContext(LoginActivity.this, userContext.getInstitute(), userContext, false, true);
                Util.updateDeviceInfo(LoginActivity.this);
                AppContextHelper.startDashboardActivity(LoginActivity.this);
                // The dashboard intent also clears the task, so this screen does not stay behind.
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                Util.showToast(LoginActivity.this, throwable.getMessage());
            }
        });
    }
}
