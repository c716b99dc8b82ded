/*
 * After the AppLovin SDK reports it is initialized, logs that. If the splash activity is not
 * finishing, it moves on by running a SplashProceedRunnable on the UI thread.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SplashSdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final SplashActivity activity;

    public SplashSdkInitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized( AppLovinSdkConfiguration configuration ) {

        Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Initialized");

        // Skip if the splash screen is already closing
        if (activity.isFinishing()) {
            return;
        }

        // The finishing check is repeated inside because the activity may start finishing between
        // posting and running. The inner runOnUiThread runs at once, since the code is already on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new SplashProceedRunnable(activity));
            }
        });
    }
}
