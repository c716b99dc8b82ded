/*
 * Receives AdMob interstitial load results for one AdMobInterstitialManager. A failure is passed
 * to the manager's onLoadFailed. A success stores the ad, clears the loading flag, attaches an
 * AdMobInterstitialFullScreenCallback wrapping this object, logs the load and notifies the
 * listener with tag "AM".
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {

    final public AdMobInterstitialManager manager;

    public AdMobInterstitialLoadCallback(AdMobInterstitialManager manager) {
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

        manager.interstitialAd = interstitialAd;
        manager.loading = false;

        // Linking the display callback at load time routes every later show event of this ad to
        // the same manager.
        manager.interstitialAd.setFullScreenContentCallback(new AdMobInterstitialFullScreenCallback(this));

        Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdLoad");
        AnalyticsHelper.logEvent("Advertise", "admob", "CustomAdsHelper Admob  Ad Load");

        manager.notifyLoaded("AM");
        super.onAdLoaded(interstitialAd);
    }
}
