/*
 * Two shared helper instances, one per role, are picked by comparing the role string with Module
 * names, and any other role gives null. Most methods look up the cached AppContext of the current
 * or given user through CacheHelper and delegate to that helper, returning null or empty when the
 * user, context or helper is missing. startDashboardActivity expects a user whose role maps to a
 * helper.
 */
package com.renrira.ssms.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.renrira.ssms.app.actions.StaffContextHelper;
import com.renrira.ssms.app.actions.StudentContextHelper;
import com.renrira.ssms.app.model.AppMenu;
import com.renrira.ssms.app.model.Module;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.user.model.AppContext;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.util.Util;

import java.util.Optional;

/**
 * Chooses the role's context helper and answers through it for the signed-in user.
 */
public class AppContextHelper {

    /**
     * Created once at class load and shared by every caller.
     */
    private static final AbstractContextHelper STAFF = new StaffContextHelper();
    private static final AbstractContextHelper STUDENT = new StudentContextHelper();

    public static AbstractContextHelper getContextHelper(String role) {
        if (Module.STAFF.getName().equals(role)) {
            return STAFF;
        }
        // Names are matched exactly; a null or unknown role gives null.
        return Module.STUDENT.getName().equals(role) ? STUDENT : null;
    }

    public static AppContext populateUserContextModel(JsonObject userContextJson) {
        // The Gson object goes back to JSON text and is passed to Util.convert with the AppContext
        // type.
        return Util.convert(userContextJson.toString(), AppContext.class);
    }

    /**
     * Opens the dashboard that the user's context names, else the role's default one, as the
     * only screen of the task.
     */
    public static void startDashboardActivity(Activity activity) {
        User user = Util.getUser(activity);
        AbstractContextHelper helper = getContextHelper(user.getRole());
        AppContext appContext = CacheHelper.getUserContext(activity, user);
        // No cached context, or a dashboard name missing from registry, both give null here.
        Class<? extends Activity> dashboard = appContext == null ? null : helper.registry.get(appContext.getDashboard());
        // For example, a context naming a dashboard not in registry opens helper.defaultDashboard.
        Intent intent = new Intent(activity, dashboard == null ? helper.defaultDashboard : dashboard);
        // NEW_TASK with CLEAR_TASK removes every activity below, so the dashboard becomes the only
        // activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static AppSetting getModuleSettings(Context context, String role) {
        AbstractContextHelper helper = getContextHelper(role);
        User user = Util.getUser(context);
        // Settings are looked up by the user's per-app key, the same key cacheUserContext hands to
        // cacheModuleSettings.
        return helper == null || user == null ? null : helper.getModuleSettings(context, CacheHelper.getUserKey(context, user));
    }

    public static Optional<UserPermissions> getUserPermissions(Context context, User user) {
        AppContext appContext = CacheHelper.getUserContext(context, user);
        if (appContext == null || appContext.getPermissions() == null) {
            return Optional.empty();
        }
        // An unknown role also gives empty, because ofNullable wraps the null helper.
        return Optional.ofNullable(getContextHelper(user.getRole())).map(helper -> helper.loadPermissions(appContext.getPermissions()));
    }

    public static AppMenu getAppMenu(String role, String menuId) {
        AbstractContextHelper helper = getContextHelper(role);
        return helper == null ? null : helper.getAppMenu(menuId);
    }
}
