/*
 * Carries a splash activity into a deferred step: when run, it logs an ExceptionMain event and
 * then starts initFirebaseConfig, doing neither if that activity is already finishing.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import androidx.lifecycle.AnalyticsHelper;

public class ExceptionProceedTask implements Runnable {
    /**
     * A plain final field, so the task holds the activity strongly until the task itself is
     * released.
     */
    public final SplashActivity activity;

    public ExceptionProceedTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        // Same step as GoAheadRunnable, recorded under the ExceptionMain action.
        if (!this.activity.isFinishing()) {
            AnalyticsHelper.logEvent("ConsentManager", "Action", "ExceptionMain");
            this.activity.initFirebaseConfig();
        }
    }
}
