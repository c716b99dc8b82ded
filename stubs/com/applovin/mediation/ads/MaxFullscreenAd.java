// Part of the stand-in for AppLovin MAX's full-screen ads (the AppLovin SDK is not served here):
// on the main looper a blank ad unit id fails the load and any other makes the ad ready; showing a
// ready ad reports displayed, then hidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public abstract class MaxFullscreenAd {
    public final String adUnitId;
    public MaxAdListener listener;
    public MaxAd ad;

    public MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.trim().isEmpty()) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "Invalid ad unit id"));
                    return;
                }
                ad = new MaxAd();
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (shown == null) {
                    listener.onAdDisplayFailed(null, new MaxError(-24, "Ad is not ready"));
                    return;
                }
                // Nothing is drawn here and hidden follows displayed at once; AppLovin's
                // full-screen ads report hidden only when the user closes the shown ad.
                listener.onAdDisplayed(shown);
                listener.onAdHidden(shown);
            }
        });
    }
}
