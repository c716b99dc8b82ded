// Stand-in for IronSource's IronSource facade (the IronSource SDK is not served here): on the main
// looper a load fails while the SDK has no app key and otherwise makes the interstitial ready;
// showing a ready one reports opened, show succeeded, then closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Loading here needs only a non-blank app key and makes no network request, unlike IronSource's
 * SDK, which also needs its init to complete.
 */
public class IronSource {
    public enum AD_UNIT { INTERSTITIAL }

    public static String appKey;
    public static InterstitialListener interstitialListener;
    public static boolean interstitialReady;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = interstitialListener;
                if (appKey == null || appKey.trim().isEmpty()) {
                    if (listener != null) listener.onInterstitialAdLoadFailed(new IronSourceError(508, "Init failed - missing app key"));
                    return;
                }
                interstitialReady = true;
                if (listener != null) listener.onInterstitialAdReady();
            }
        });
    }

    public static void showInterstitial() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = interstitialListener;
                if (listener == null) return;
                if (!ready) {
                    listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                    return;
                }
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                // The close is reported at once, unlike IronSource's SDK, which reports it only
                // when the user dismisses the ad.
                listener.onInterstitialAdClosed();
            }
        });
    }
}
