/*
 * Everything is kept in preferences through PreferencesUtil, keyed from the package name and the
 * user's primary key. For example, package com.renrira.ssms and pk 42 give
 * com.renrira.ssms_user_42, and the context is stored under that key plus _context. The key list
 * is read before a user is added, so earlier accounts stay unless clearOthers is set.
 * getUserContext returns a context only after cacheUserContext has stored one, and
 * cacheUserContext also refreshes the institute and, for a known role, the module settings.
 */
package com.renrira.ssms.app.helper;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renrira.ssms.app.model.Institute;
import com.renrira.ssms.user.model.AppContext;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Constants;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the signed-in users: each user under its own key, the list of those keys, the current
 * user's key, each user's context and the institute.
 */
public class CacheHelper {

    public static String getUserKey(String appId, long userPk) {
        return appId + "_user_" + userPk;
    }

    public static String getUserListCacheKey() {
        return "_user_keys_";
    }

    /**
     * The module name comes first: module M and key K give M_setting_K.
     */
    public static String getModuleSettingCacheKey(String key, String moduleName) {
        return moduleName + "_setting_" + key;
    }

    /**
     * The package name serves as the app id in the key.
     */
    static String getUserKey(Context context, User user) {
        return getUserKey(context.getPackageName(), user.getUser_pk());
    }

    private static List<String> getUserKeys(Context context) {
        // A missing list defaults to the text [], so a fresh install yields an empty list.
        List<String> keys = Util.convert(PreferencesUtil.readString(context, getUserListCacheKey(), "[]"),
                new TypeToken<List<String>>() {
                }.getType());
        // A null result from the conversion is replaced with a new list, so callers can always add
        // to it.
        return keys == null ? new ArrayList<>() : keys;
    }

    public static List<User> getUserList(Context context) {
        List<User> users = new ArrayList<>();
        for (String key : getUserKeys(context)) {
            // Keys whose user object is gone are skipped, so the result can be shorter than the
            // key list.
            User user = PreferencesUtil.readObject(User.class, context, key, null);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Stores the user under its key and in the key list; clearOthers drops the other cached users
     * from the list, makeCurrent makes it the signed-in user.
     */
    public static void cacheUser(Context context, User user, boolean clearOthers, boolean makeCurrent) {
        String userKey = getUserKey(context, user);
        PreferencesUtil.writeObject(context, userKey, user);
        // With clearOthers the list restarts empty; other users' objects stay stored but are no
        // longer listed.
        List<String> keys = clearOthers ? new ArrayList<>() : getUserKeys(context);
        // Caching the same user again does not repeat its key.
        if (!keys.contains(userKey)) {
            keys.add(userKey);
        }
        PreferencesUtil.writeObject(context, getUserListCacheKey(), keys);
        if (makeCurrent) {
            // Without makeCurrent the stored current user is left as it was.
            PreferencesUtil.writeString(context, Constants.Cache.CURRENT_USER_KEY, userKey);
        }
    }

    public static void cacheUserContext(Context context, Institute institute, AppContext appContext,
                                        boolean clearOthers, boolean makeCurrent) {
        // The key comes from the user inside the context.
        User user = appContext.getUser();
        // The user is cached first, so the key list and the current-user entry are in place along
        // with the context.
        cacheUser(context, user, clearOthers, makeCurrent);
        String userKey = getUserKey(context, user);
        PreferencesUtil.writeObject(context, userKey + "_context", appContext);
        // The context's own institute wins, and the argument is only a fallback; LoginActivity
        // passes the context's own institute.
        PreferencesUtil.writeObject(context, Constants.INSTITUTE,
                appContext.getInstitute() != null ? appContext.getInstitute() : institute);
        AbstractContextHelper helper = AppContextHelper.getContextHelper(user.getRole());
        // Settings are parsed and stored only when the role has a helper and the context carries
        // settings.
        if (helper != null && appContext.getSettings() != null) {
            helper.cacheModuleSettings(context, userKey, helper.loadSettings(appContext.getSettings()));
        }
    }

    public static AppContext getUserContext(Context context, User user) {
        // A null user gives null without reading preferences.
        return user == null ? null
                : PreferencesUtil.readObject(AppContext.class, context, getUserKey(context, user) + "_context", null);
    }

    /**
     * Unlike the other lookups, the caller supplies the id that takes the place of the package
     * name in the key.
     */
    public static User getUser(Context context, String orgId, long userPk) {
        return PreferencesUtil.readObject(User.class, context, getUserKey(orgId, userPk), null);
    }

    /**
     * One institute entry is shared by all cached users; the last cacheUserContext call decides
     * it.
     */
    public static Institute getInstitute(Context context) {
        return PreferencesUtil.readObject(Institute.class, context, Constants.INSTITUTE, null);
    }
}
