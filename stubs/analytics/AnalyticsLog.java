// Stand-in for the logger of the analytics SDK whose set-up FingerprintAnimationApplication inlines
// (the SDK is not served here): writes to android.util.Log at or above the level, once enabled.
package analytics;

import android.util.Log;

public final class AnalyticsLog {
    public static boolean enabled;
    public static int level = Log.WARN;

    public static void log(int priority, String tag, String message) {
        if (enabled && priority >= level) {
            Log.println(priority, tag, message);
        }
    }
}
