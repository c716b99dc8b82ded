// Stand-in for Google Mobile Ads' BaseAdView (the SDK is not served here): a plain, empty view whose
// load reports to its listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A blank ad unit id fails the load; any other loads. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener == null) return;
                if (adUnitId == null || adUnitId.trim().isEmpty()) {
                    listener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
                } else {
                    // The load succeeds without any network request, unlike the SDK.
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Empty in this stub; in the SDK, pause and resume stop and restart the view's extra ad
     * processing.
     */
    public void pause() {}

    public void resume() {}

    /** A destroyed view reports nothing more. */
    public void destroy() {
        adListener = null;
    }
}
