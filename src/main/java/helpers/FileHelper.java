/*
 * Two unrelated static helpers: an asynchronous int write to the given preferences, and a
 * file-existence test that tolerates null.
 */
package helpers;

import android.content.SharedPreferences;

import java.io.File;

/**
 * Small file and preference helpers.
 */
public class FileHelper {

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean exists(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }
}
