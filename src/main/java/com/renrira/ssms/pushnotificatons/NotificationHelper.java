/*
 * Holds a single static call that needs no instance: it reads the stored user, sends the request
 * through JsonObjHttpResponseCallbackAdapter and writes to PreferencesUtil from the callback.
 */
package com.renrira.ssms.pushnotificatons;

import android.content.Context;

import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.JsonObjHttpResponseCallbackAdapter;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;

public class NotificationHelper {

    /**
     * Marks the type's notifications read on the server and keeps the badge count it answers.
     */
    public static void updateNotificationStatus(Context context, String type) {
        User user = Util.getUser(context);
        // Without a stored user, no request is sent and the badge keeps its old value.
        if (user == null) {
            return;
        }
        ServiceLoader.createService(AppService.class).markNotificationRead("mobile", user.getToken(), type)
                .enqueue(new JsonObjHttpResponseCallbackAdapter(context, data -> {
                    // The badge is stored only when the answer carries it; getAsInt expects a
                    // number, e.g. "badge": 3.
                    if (data != null && data.has("badge")) {
                        PreferencesUtil.updateNotificationBadgeValue(context, data.get("badge").getAsInt());
                    }
                }));
    }
}
