/*
 * Callers get one of three result kinds and must branch on the type: an Intent to start, a Map
 * holding the payload for the greeting dialog, or null. The menu lookup is delegated to the
 * context helper for the user's role. Greeting types are checked only when that lookup yields no
 * usable menu.
 */
package com.renrira.ssms.pushnotificatons;

import android.content.Context;
import android.content.Intent;

import com.renrira.ssms.app.helper.AbstractContextHelper;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a tapped notification into what the root screen does with it: an Intent to the menu's
 * screen, the notification itself for the info dialog (greetings), or null (access denied).
 */
public class NotificationHandler {

    /**
     * Notification types that fall back to the dialog when no menu screen matches them.
     */
    private static final List<String> GREETINGS = Arrays.asList(
            Constants.NotificationType.Birthdaywish,
            Constants.NotificationType.FATHER_BIRTHDAY_WISH,
            Constants.NotificationType.MOTHER_BIRTHDAY_WISH,
            Constants.NotificationType.PARENT_ANNIVERSARY_WISH,
            Constants.NotificationType.TEACHERBIRTHDAYWISH);

    public static Object getNewIntent(Context context, User user, String type, Map<String, String> payload) {
        AbstractContextHelper helper = AppContextHelper.getContextHelper(user.getRole());
        // A role without a helper skips the lookup and falls through to the greeting check.
        Menu menu = helper == null ? null : helper.getNotificationMenu(context, user, type, payload);
        // A menu whose AppMenu is unresolved counts as no menu, since there is no screen to open.
        if (menu != null && menu.getAppMenu() != null) {
            Intent intent = new Intent(context, menu.getAppMenu().getTargetActivityClass());
            // Every payload entry becomes a string extra on the Intent under the same key.
            if (payload != null) {
                for (Map.Entry<String, String> entry : payload.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            return intent;
        }
        // Reached only without a usable menu, so a greeting type that does map to a menu still
        // opens that screen.
        if (GREETINGS.contains(type)) {
            // An empty map replaces a null payload, so null keeps meaning only that access is
            // denied.
            return payload != null ? payload : new HashMap<String, String>();
        }
        return null;
    }
}
