/*
 * Holds the context fields exactly as Gson reads them, with no setters and no checks, so each
 * getter returns null for any key the server leaves out. menus, menu_groups and quick_menus arrive
 * as arrays, while permissions and settings are kept as raw JsonObject trees rather than typed
 * objects.
 */
package com.renrira.ssms.user.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.app.MenuGroup;
import com.renrira.ssms.app.model.Institute;
import com.renrira.ssms.app.model.Menu;

/**
 * A signed-in user's context as the server sends it: the user, the institute, the menus and the
 * role's permissions and settings.
 */
public class AppContext {
    private User user;
    private Institute institute;
    private String dashboard;
    private Menu[] menus;
    @SerializedName("menu_groups")
    private MenuGroup[] menuGroups;
    @SerializedName("quick_menus")
    private Menu[] quickMenus;
    private JsonObject permissions;
    private JsonObject settings;

    public User getUser() {
        return user;
    }

    public Institute getInstitute() {
        return institute;
    }

    public String getDashboard() {
        return dashboard;
    }

    public Menu[] getMenus() {
        return menus;
    }

    public MenuGroup[] getMenuGroups() {
        return menuGroups;
    }

    public Menu[] getQuickMenus() {
        return quickMenus;
    }

    public JsonObject getPermissions() {
        return permissions;
    }

    public JsonObject getSettings() {
        return settings;
    }
}
