// Stand-in for an SDK internal (a transport logger) that app.ads.MultiCallback names under this
// renamed package; the SDK is not served here. Writes to android.util.Log.
package logging;

import android.util.Log;

public final class Logging {

    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void verbose(String tag, String format, Object arg) {
        Log.v(tag, String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
