// Stand-in for the module registry of the analytics SDK whose set-up FingerprintAnimationApplication
// inlines (the SDK is not served here): each module keeps the settings it is given.
package analytics;

import android.util.Log;

import java.util.Map;

public final class ModuleRegistry {
    public static ModuleRegistry instance;

    public final LocationModule locationModule = new LocationModule();
    public final Module sessionModule = new Module(), deviceModule = new Module(), networkModule = new Module(),
            reportingModule = new Module(), userModule = new Module(), eventModule = new Module(),
            errorModule = new Module(), demographicsModule = new Module(), consentModule = new Module(),
            appStateModule = new Module(), performanceModule = new Module(), crashModule = new Module(),
            pushModule = new Module(), attributionModule = new Module();

    public static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    public static class Module {
        public Map<String, Object> config;
        public boolean active;

        public void applyConfig(Map<String, Object> config) {
            this.config = config;
        }

        /** Reads its settings again: logs that it did. */
        public void refresh() {
            AnalyticsLog.log(Log.DEBUG, "ModuleRegistry", "Module refreshed with " + config);
        }
    }
}
