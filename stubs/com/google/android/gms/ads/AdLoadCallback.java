// Stand-in for Google Mobile Ads' AdLoadCallback (the SDK is not served here), the base of the
// full-screen ads' load callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    /**
     * The stand-in's load: on the main looper, a blank ad unit id fails with an error and any
     * other id hands the ad to the callback.
     */
    public static <AdT> void deliver(final String adUnitId, final AdT ad, final AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.trim().isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }
}
