// Stand-in for the start-up step of the analytics SDK whose set-up FingerprintAnimationApplication
// inlines (the SDK is not served here): notes when the SDK started.
package analytics;

import android.os.SystemClock;

public final class SdkStartup {
    public static long startElapsedMillis;

    public static void prepare() {
        startElapsedMillis = SystemClock.elapsedRealtime();
    }
}
