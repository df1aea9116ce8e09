package app.avatar.face.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes values into the "ANDROID_UTIL_CODE" shared preferences.
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "ANDROID_UTIL_CODE";

    /** Stores the value with the setter of its type (Integer, Long, Float, Boolean, else as text). */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
