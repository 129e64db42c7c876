/*
 * Static helpers that read and write typed values in the single private SharedPreferences file
 * named by PREFERENCES_KEY. Every method opens that file through the given context on each call,
 * so all callers, such as MediaPermissions' permission markers, share one store. Writes go through
 * apply, which commits asynchronously.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Set;

public abstract class PrefsHelper {

    private final static String PREFERENCES_KEY = "PREF_UZ";

    public static void clearPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Each key currently in the file is removed through one editor, so the clear is applied as
        // a single batch.
        Set<String> keys = prefs.getAll().keySet();
        SharedPreferences.Editor editor = prefs.edit();

        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    public static long getLongPref(Context context, String key) {
        // A missing key reads as 0.
        return getLongPrefWithDefault(context, key, 0L);
    }

    public static long getLongPrefWithDefault(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Only Boolean, String, Integer, Long and Float values are stored; any other Serializable
     * falls through, and apply then commits an editor with no changes.
     */
    public static void putPref(Context context, String key, Serializable value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean)value);
        } else if (value instanceof String) {
            editor.putString(key, (String)value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float)value);
        }
        editor.apply();
    }
}
