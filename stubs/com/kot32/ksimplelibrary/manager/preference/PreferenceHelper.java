// Stand-in for the maker's library com.kot32.ksimplelibrary: preference helper over the app's
// default SharedPreferences (the other preference names extend this class).
package com.kot32.ksimplelibrary.manager.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("PreferenceHelper.init not called");
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 返回保存的值，类型随默认值（Integer、Long、Float、String、Boolean）；未保存时返回默认值。
     */
    public static Object getPreference(String key, Object defValue) {
        Object value = prefs().getAll().get(key);
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            if (defValue instanceof Integer) {
                return ((Number) value).intValue();
            } else if (defValue instanceof Long) {
                return ((Number) value).longValue();
            } else if (defValue instanceof Float) {
                return ((Number) value).floatValue();
            }
        }
        if (defValue instanceof String) {
            return String.valueOf(value);
        }
        return value;
    }

    public static void addBooleanPreference(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void addStringPreference(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void addIntPreference(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void addLongPreference(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    // 每个 key 只在第一次调用时为 true
    public static boolean isFirstXXX(String key) {
        String firstKey = "first_time_" + key;
        boolean first = prefs().getBoolean(firstKey, true);
        if (first) {
            prefs().edit().putBoolean(firstKey, false).apply();
        }
        return first;
    }
}
