/*
 * Each call reads through PreferencesUtil or CacheHelper; the only state held is the single
 * instance. Menus come from the current user's cached context, and settings are read back as the
 * module's concrete setting type.
 */
package com.renrira.ssms.app.helper;

import android.content.Context;

import com.renrira.ssms.app.MenuGroup;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.app.model.Module;
import com.renrira.ssms.app.model.staff.StaffAppSetting;
import com.renrira.ssms.app.model.student.StudentAppSetting;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.user.model.AppContext;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;

/**
 * Reads the signed-in user's cached menus and module settings.
 */
public class InMemoryCacheHelper {

    /**
     * Created eagerly; get() always returns this same instance.
     */
    private static final InMemoryCacheHelper INSTANCE = new InMemoryCacheHelper();

    public static InMemoryCacheHelper get() {
        return INSTANCE;
    }

    public AppSetting getAppSetting(Context context, String cacheKey, Module module) {
        // Any module other than STAFF, including null, is read as StudentAppSetting.
        Class<? extends AppSetting> type = module == Module.STAFF ? StaffAppSetting.class : StudentAppSetting.class;
        return PreferencesUtil.readObject(type, context, cacheKey, null);
    }

    public void cacheAppSetting(Context context, String cacheKey, AppSetting appSetting) {
        PreferencesUtil.writeObject(context, cacheKey, appSetting);
    }

    public MenuGroup[] getMenuGroups(Context context) {
        // Null when no context is cached for the current user; getQuickMenus below behaves the
        // same way.
        AppContext appContext = CacheHelper.getUserContext(context, Util.getUser(context));
        return appContext == null ? null : appContext.getMenuGroups();
    }

    public Menu[] getQuickMenus(Context context) {
        AppContext appContext = CacheHelper.getUserContext(context, Util.getUser(context));
        return appContext == null ? null : appContext.getQuickMenus();
    }
}
