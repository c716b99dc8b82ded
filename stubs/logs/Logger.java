// Stand-in for an SDK internal (a crash reporter's logger) that app.ads.MultiCallback names under
// this renamed package; the SDK is not served here. Writes to android.util.Log.
package logs;

import android.util.Log;

public final class Logger {
    public static final Logger instance = new Logger("FirebaseCrashlytics");

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
