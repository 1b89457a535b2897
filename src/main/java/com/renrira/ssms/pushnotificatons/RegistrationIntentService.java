/*
 * Runs as an IntentService, so onHandleIntent executes on the service's worker thread and the
 * service stops itself once the intent is handled. enqueueWorkFrom starts it with an empty Intent.
 * The work reads the stored user, builds both payloads and hands them to User.registerDevice,
 * whose outcome is only logged.
 */
package com.renrira.ssms.pushnotificatons;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.CallResponse;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this device for the signed-in user on the server.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    public static void enqueueWorkFrom(Context context) {
        context.startService(new Intent(context, RegistrationIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        User user = Util.getUser(this);
        // Nothing is registered when no user is stored.
        if (user == null) {
            return;
        }
        try {
            // The users field is a JSON array holding a single object with the user's pk and
            // token.
            JSONArray users = new JSONArray().put(new JSONObject()
                    .put("user_pk", user.getUser_pk())
                    .put("token", user.getToken()));
            // Device info is built from the same pk and token and sent as its toString text.
            User.registerDevice(this, user.getToken(), Util.getDeviceInfo(user.getUser_pk(), user.getToken()).toString(),
                    users.toString(), new Callback<CallResponse>() {
                        @Override
                        public void onSuccess(CallResponse response) {
                            // Success is only logged; nothing else is stored or changed.
                            Log.i("Registration Process", response.getMessage());
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A failed registration is logged and not retried.
                            Log.e("Registration Process", "Device registration failed", throwable);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException while building the payload skips registration and leaves only a
            // stack trace.
            e.printStackTrace();
        }
    }
}
