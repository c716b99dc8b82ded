/*
 * Drives the splash screen from interstitial ad events. A loaded or failed ad cancels the ads
 * timeout and shows the Get Started button. An opened ad sets the static adsEnabled flag, and a
 * closed ad moves on through openNextScreen. Closing and failure both detach this listener from
 * the InterstitialAdsHelper instance and clear its objects.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import ads.interstitial.AdsEventListener;
import ads.interstitial.InterstitialAdsHelper;
import app.util.AppUtils;

public class SplashAdListener implements AdsEventListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdLoaded(String unitId) {
        SplashActivity.removeAdsTimeout(activity);
        activity.showGetStartedButton();
        Log.i("Custom onAdLoaded", "Custom Splash onAdLoaded");
        AnalyticsHelper.logEvent("Splash_Page", "admob", "onAdLoaded");
    }

    @Override
    public void onAdClosed(String unitId) {
        // The listener is detached and the objects cleared before navigating, so the helper holds
        // no listener when openNextScreen runs.
        InterstitialAdsHelper.getInstance(activity).listener = null;
        InterstitialAdsHelper.clearObjects();
        Log.d("TAG", "The ad was dismissed.");
        activity.openNextScreen();
        Log.i("Custom onAdLoaded", "Custom onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(String reason, int code, String typeName) {
        InterstitialAdsHelper.getInstance(activity).listener = null;
        InterstitialAdsHelper.clearObjects();
        SplashActivity.removeAdsTimeout(activity);
        try {
            // A null or blank type name is replaced by a fixed text before logging. Logging
            // failures are swallowed, so the Get Started button is still shown.
            if (AppUtils.isNullOrBlank(typeName)) {
                typeName = "Fail to load Ads";
            }
            Log.i("Custom", "Custom ads: onAdFailedToLoad:" + typeName);
            AnalyticsHelper.logEvent("Splash_Page", "admob", "onAdFailedToLoad:" + typeName);
        } catch (Exception | Error ignored) {

        }
        activity.showGetStartedButton();
    }

    @Override
    public void onAdOpenSuccess(String typeName) {
        // Opening also removes the timeout; adsEnabled is a static field on the application class,
        // so it stays set for the rest of the process.
        FingerprintAnimationApplication.adsEnabled = true;
        SplashActivity.removeAdsTimeout(activity);
        AnalyticsHelper.logEvent("Splash_Page", "admob", "onAdOpen");
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdClick(String adId) {
    }
}
