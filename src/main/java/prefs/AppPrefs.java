/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Every value is
 * written as a string, and readers test it as blank, set, or a true-like string.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store, shared by every screen. Values are kept as strings; prefs,
 * preferences and sharedPreferences are the same SharedPreferences.
 */
public class AppPrefs {

    /**
     * Non-null after the first getInstance; clearing it makes the next call build a new store.
     */
    public static AppPrefs instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public AppPrefs(Context context) {
        // The application context is used, so the singleton holds on to no activity.
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
    }

    /**
     * Created lazily and shared.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * True when a non-blank string is stored under the key.
     */
    public boolean isSet(String key) {
        String value = prefs.getString(key, "");
        // A missing key reads as "", so it counts as unset, and so does a value of only
        // whitespace.
        return value != null && !value.trim().isEmpty();
    }

    /**
     * True when "1" or "true" (any letter case) is stored under the key as a string.
     */
    public boolean getBoolean(String key) {
        String value = prefs.getString(key, "");
        // Anything else, such as "0", "yes" or a missing key, reads as false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The install referrer saved at the first start, or "" when none was saved.
     */
    public String getReferrerId() {
        return prefs.getString("ReferrerId", "");
    }

    /**
     * The 4K video that VideoWallpaperService plays outside preview.
     */
    public void saveWallpaperPath(String path) {
        // commit writes synchronously, unlike putString's apply, so the path is on disk once this
        // returns.
        prefs.edit().putString("fourk_video_live_wallpaper", path).commit();
    }
}
