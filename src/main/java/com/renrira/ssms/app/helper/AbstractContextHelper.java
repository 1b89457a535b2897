/*
 * Each role's subclass supplies a permissions parser, settings parsing and storage, a menu map and
 * notification routing. registry and defaultDashboard are read by
 * AppContextHelper.startDashboardActivity to choose a screen. The shared code resolves a menu id
 * in two steps: getAppMenu looks the id up in the subclass's map, and getMenu also needs the id
 * among the cached context's menus. The four notification helpers ignore their payload and resolve
 * a fixed menu name.
 */
package com.renrira.ssms.app.helper;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.renrira.ssms.app.model.AppMenu;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.user.model.AppContext;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * A role's menus, dashboards, permissions and settings.
 */
public abstract class AbstractContextHelper {

    /**
     * Maps the dashboard name from the user context to its activity; a name not found here falls
     * back to defaultDashboard.
     */
    protected final Map<String, Class<? extends Activity>> registry = new HashMap<>();
    protected Class<? extends Activity> defaultDashboard;
    protected Map<String, AppMenu> menuMap;

    public abstract UserPermissions loadPermissions(JsonObject permissionObject);

    public abstract AppSetting loadSettings(JsonObject appSettingsObject);

    public abstract AppSetting getModuleSettings(Context context, String key);

    public abstract void cacheModuleSettings(Context context, String key, AppSetting appSetting);

    public abstract AppMenu getMyProfile();

    protected abstract Map<String, AppMenu> getMenuMap();

    public abstract Menu getNotificationMenu(Context context, User user, String category, Map<String, String> payload);

    public abstract boolean enableBranchChange();

    public abstract boolean enableSessionChange();

    /**
     * Null when the id is not in the subclass's map.
     */
    public AppMenu getAppMenu(String menuName) {
        return getMenuMap().get(menuName);
    }

    /**
     * The signed-in user's menu of that name, opening its usual screen, or null when the user
     * does not have it.
     */
    protected Menu getMenu(Context context, String menuName) {
        // Reads the cached context on every call, so a user with no cached context gets null.
        AppContext appContext = CacheHelper.getUserContext(context, Util.getUser(context));
        if (appContext == null || appContext.getMenus() == null) {
            return null;
        }
        for (Menu menu : appContext.getMenus()) {
            // menuName is on the left, so a menu with a null id is skipped rather than throwing.
            if (menuName.equals(menu.getId())) {
                // Sets the AppMenu on the cached Menu object before returning it; the AppMenu is
                // null if the map lacks the name.
                menu.setAppMenu(getAppMenu(menuName));
                return menu;
            }
        }
        return null;
    }

    /**
     * The payload is unused here; a subclass may override this method to use it.
     */
    protected Menu getCircularMenu(Context context, Map<String, String> payload) {
        return getMenu(context, "Circulars");
    }

    protected Menu getDownloadsMenu(Context context, Map<String, String> payload) {
        return getMenu(context, "Downloads");
    }

    protected Menu getAllDownloadMenu(Context context, Map<String, String> payload) {
        return getMenu(context, "All Downloads");
    }

    protected Menu getCommunicationMenu(Context context, Map<String, String> payload) {
        return getMenu(context, "Communication");
    }
}
