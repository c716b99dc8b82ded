/*
 * Receives interstitial load results for one AdManagerInterstitialManager. Failures are handed to
 * the manager's onLoadFailed. A success stores the ad, clears the loading flag, attaches an
 * AdManagerInterstitialFullScreenCallback wrapping this object, logs the load and notifies the
 * listener.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManagerInterstitialLoadCallback extends InterstitialAdLoadCallback {

    final public AdManagerInterstitialManager manager;

    public AdManagerInterstitialLoadCallback(AdManagerInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error.
        super.onAdFailedToLoad(loadAdError);
        manager.onLoadFailed(loadAdError);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {

        // The ad is stored first because the next lines read it back from the manager.
        manager.interstitialAd = interstitialAd;
        manager.loading = false;

        // The callback is attached at load time, so every later show event of this ad reaches the
        // same manager.
        manager.interstitialAd.setFullScreenContentCallback(
                new AdManagerInterstitialFullScreenCallback(this));

        Log.i(manager.getLogTag(), manager.getLogTag() + " ads: onAdLoad");
        AnalyticsHelper.logEvent("Advertise", manager.getPlacement(), manager.getLogTag() + " Ad Load");

        manager.notifyLoaded(AdManagerInterstitialManager.getAdTag(manager));
        super.onAdLoaded(interstitialAd);
    }
}
