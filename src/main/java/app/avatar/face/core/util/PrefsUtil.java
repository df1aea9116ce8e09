package app.avatar.face.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes values into the "ANDROID_UTIL_CODE" shared preferences.
 */
public class PrefsUtil {

    /**
     * BaseApplication reads its settings, such as toggle_style, from a prefs file of this same
     * name.
     */
    private static final String PREFS_NAME = "ANDROID_UTIL_CODE";

    /** Stores a time in ms, the only kind of value the callers pass. */
    public static void putValue(Context context, String key, long value) {
        // apply() writes to disk in the background; the new value can be read at once.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
