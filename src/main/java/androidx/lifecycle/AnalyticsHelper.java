/*
 * Static helpers used across the app, plus a ViewModelProvider.Factory. logEvent writes each event
 * to logcat under the "Analytics" tag whenever isAnalyticsEnabled allows it, which here is always.
 * timeAgo turns two timestamps into a label counted in whole units, and create builds view models
 * by reflection.
 */
package androidx.lifecycle;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import prefs.AppPrefs;

/**
 * The app's own helper: analytics events, the analytics switch, the "time ago"
 * label of the lists, and a view-model factory that makes models through their no-argument
 * constructor.
 */
public class AnalyticsHelper implements ViewModelProvider.Factory {

    /**
     * Analytics on or off; on, the application also starts the analytics SDK.
     */
    public static boolean isAnalyticsEnabled() {
        return true;
    }

    /**
     * Records one analytics event (category, action, label).
     */
    public static void logEvent(String category, String action, String label) {
        if (isAnalyticsEnabled()) {
            Log.i("Analytics", category + " / " + action + " / " + label);
        }
    }

    /**
     * How long before the server's current time (pref server_current_time, else this device's
     * clock) the item was updated, as "5 minutes ago", "3 hours ago" or "2 days ago". Both times
     * are "yyyy-MM-dd HH:mm:ss"; a time that does not parse gives "", which hides the label.
     */
    public static String timeAgo(Context context, String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String serverTime = AppPrefs.getInstance(context).preferences.getString("server_current_time", "");
            long now = serverTime.trim().isEmpty() ? System.currentTimeMillis() : format.parse(serverTime).getTime();
            // Integer division floors each unit, and a time in the future is clamped to 0. For
            // example, 150 minutes gives "2 hours ago" and 1500 minutes gives "1 days ago".
            long minutes = Math.max(0, (now - format.parse(time).getTime()) / 60000);
            if (minutes < 60) {
                return minutes + " minutes ago";
            }
            return minutes < 24 * 60 ? minutes / 60 + " hours ago" : minutes / (24 * 60) + " days ago";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Makes a model through its no-argument constructor.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // Only a public no-argument constructor works. A model without one fails with a
            // RuntimeException that wraps the reflection error.
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
