// Stand-in for the configuration of the analytics SDK whose set-up FingerprintAnimationApplication
// inlines (the SDK is not served here): one settings map per module.
package analytics;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsConfig {
    public static AnalyticsConfig instance;

    public final Map<String, Object> locationConfig = new HashMap<>(), sessionConfig = new HashMap<>(),
            deviceConfig = new HashMap<>(), networkConfig = new HashMap<>(), reportingConfig = new HashMap<>(),
            userConfig = new HashMap<>(), eventConfig = new HashMap<>(), errorConfig = new HashMap<>(),
            demographicsConfig = new HashMap<>(), consentConfig = new HashMap<>(), appStateConfig = new HashMap<>(),
            performanceConfig = new HashMap<>(), crashConfig = new HashMap<>(), pushConfig = new HashMap<>(),
            attributionConfig = new HashMap<>();
}
