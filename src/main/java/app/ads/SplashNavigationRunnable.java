/*
 * Continues past the splash screen. Unless the activity is finishing, it hands a
 * SplashProceedRunnable to the UI thread, so it can be run from any thread.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

public class SplashNavigationRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new SplashProceedRunnable(activity));
    }
}
