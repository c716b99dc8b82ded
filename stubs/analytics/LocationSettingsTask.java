// Stand-in for a task of the analytics SDK whose set-up FingerprintAnimationApplication inlines (the
// SDK is not served here): applies the location module's reporting setting, which only logs.
package analytics;

import android.util.Log;

public final class LocationSettingsTask implements Runnable {
    public final LocationModule module;

    public LocationSettingsTask(LocationModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        AnalyticsLog.log(Log.INFO, "LocationProvider", "Location reporting " + (module.reportingEnabled ? "enabled" : "disabled"));
    }
}
