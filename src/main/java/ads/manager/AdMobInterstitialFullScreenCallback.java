/*
 * Handles display events of an AdMob interstitial for the AdMobInterstitialManager held by its
 * AdMobInterstitialLoadCallback, and tags every listener call "AM". Dismissal and show failure
 * both clear the manager's interstitialAd and send a close. A show failure also logs the error to
 * logcat and to analytics under "admob". A show logs an analytics event and then reports shown,
 * and a click reports a click.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdMobInterstitialFullScreenCallback extends FullScreenContentCallback {
    final public AdMobInterstitialLoadCallback loadCallback;

    public AdMobInterstitialFullScreenCallback(AdMobInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.manager.notifyClicked("AM");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        loadCallback.manager.interstitialAd = null;

        Log.i("CustomAdsHelper Admob  onAdLoaded", "CustomAdsHelper Admob  onAdClosed");

        loadCallback.manager.notifyClosed("AM");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        loadCallback.manager.interstitialAd = null;

        // Exceptions and errors while formatting or logging are ignored, so the close below still
        // runs.
        try {
            String error = adError.toString();
            Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdFailedToLoad:" + error);
            AnalyticsHelper.logEvent("Advertise", "admob", "onAdFailedToShow : " + error);
        } catch (Exception | Error e) {

        }

        // A failed show is reported to the listener as a close rather than as a failure.
        loadCallback.manager.notifyClosed("AM");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AnalyticsHelper.logEvent("Advertise", "admob", "CustomAdsHelper Admob  Ad Open");
        loadCallback.manager.notifyShown("AM");
        super.onAdShowedFullScreenContent();
    }
}
