/*
 * All values go to one private SharedPreferences file named after the package. Objects pass
 * through Util.json and Util.convert as JSON strings, so readObject returns the default only when
 * the key is absent. Writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.renrira.ssms.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values; objects are stored as their JSON.
 */
public class PreferencesUtil {

    /**
     * Each call looks the file up again by the package name, so every method reads and writes the
     * same store.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static <T> T readObject(Class<T> type, Context context, String key, T defaultValue) {
        String json = readString(context, key, null);
        return json == null ? defaultValue : Util.convert(json, type);
    }

    public static void writeObject(Context context, String key, Object value) {
        writeString(context, key, Util.json(value));
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public static int getNotificationBadgeValue(Context context) {
        return preferences(context).getInt(Constants.BADGE_COUNT, 0);
    }

    /**
     * The badge count is stored as an int, not as JSON, and reads back as 0 when it was never
     * written.
     */
    public static void updateNotificationBadgeValue(Context context, int value) {
        preferences(context).edit().putInt(Constants.BADGE_COUNT, value).apply();
    }
}
