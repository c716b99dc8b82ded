/*
 * Carries a splash activity into a deferred step: when run, it logs a GoAheadAfterCallBack event
 * and then calls initFirebaseConfig, doing neither once that activity is finishing.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import androidx.lifecycle.AnalyticsHelper;

public class GoAheadRunnable implements Runnable {
    public final SplashActivity activity;

    public GoAheadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        // Moves on to initFirebaseConfig only while the splash activity is still active.
        if (!this.activity.isFinishing()) {
            // The event is logged before initFirebaseConfig runs, so it is recorded even if that
            // call throws.
            AnalyticsHelper.logEvent("ConsentManager", "Action", "GoAheadAfterCallBack");
            this.activity.initFirebaseConfig();
        }
    }
}
