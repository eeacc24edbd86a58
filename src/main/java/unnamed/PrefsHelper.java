/*
 * Static helpers over one private SharedPreferences file; each call fetches the file from the
 * context, and each write applies its own edit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the MY_SHARED preferences file.
 */
public class PrefsHelper {
    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences("MY_SHARED", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    // A missing key reads as an empty string.
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once, so a read right after sees the new value,
        // and writes to disk in the background.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Both keys go in one edit, so they are applied together.
     */
    public static void putInts(Context context, String firstKey, String secondKey, int first, int second) {
        prefs(context).edit().putInt(firstKey, first).putInt(secondKey, second).apply();
    }
}
