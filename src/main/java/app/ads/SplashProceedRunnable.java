/*
 * Checks that the splash screen is not finishing, then hands a SplashStartTask to its UI thread.
 * runOnUiThread runs the task at once when it is already called on that thread.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

/**
 * Next splash step once the ad SDKs are ready: SplashStartTask (install referrer, then the user
 * check) runs on the UI thread, where the check observes its LiveData.
 */
public class SplashProceedRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashProceedRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new SplashStartTask(activity));
    }
}
