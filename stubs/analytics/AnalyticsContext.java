// Stand-in for the context holder of the analytics SDK whose set-up FingerprintAnimationApplication
// inlines (the SDK is not served here).
package analytics;

import android.content.Context;

public final class AnalyticsContext {
    public static Context appContext;
}
