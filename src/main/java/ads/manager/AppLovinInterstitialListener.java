/*
 * Receives AppLovin MAX interstitial events for one AppLovinInterstitialManager and turns them
 * into listener notices under the tag "APPLOVIN". A load failure clears the loading flag and the
 * manager's interstitial, logs the error and reports failure code 3. A load only clears the flag
 * and reports loaded, because the MaxInterstitialAd itself is not stored here. Display, hide and
 * click map to shown, closed and clicked, and a display failure drops the interstitial and reports
 * a close.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class AppLovinInterstitialListener implements MaxAdListener {

    final public AppLovinInterstitialManager manager;

    public AppLovinInterstitialListener(AppLovinInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked(MaxAd ad) {

        manager.notifyClicked("APPLOVIN");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError adError) {
        manager.loading = false;
        // Nulling the interstitial makes the manager's isAdReady return false until a new one is
        // assigned.
        manager.interstitial = null;

        try {
            String error = adError.toString();

            Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdFailedToLoad:" + error);

            AnalyticsHelper.logEvent("Advertise", "applovin", "AdFail : " + error);
        } catch (Exception | Error e) {

        }

        // Failure code 3 is used for every load failure, whatever the MaxError says.
        manager.notifyFailed("APPLOVIN", 3);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        manager.loading = false;

        Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdLoad");

        AnalyticsHelper.logEvent("Advertise", "applovin", "CustomAdsHelper AppLovin  Ad Load");

        manager.notifyLoaded("APPLOVIN");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AnalyticsHelper.logEvent("Advertise", "applovin", "CustomAdsHelper AppLovin  Ad Open");

        manager.notifyShown("APPLOVIN");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("TAG", "The ad was dismissed.");

        Log.i("CustomAdsHelper AppLovin  onAdLoaded", "CustomAdsHelper AppLovin  onAdClosed");

        // Hiding leaves the interstitial in place, unlike a display failure, so isAdReady then
        // depends on the ad's own isReady.
        manager.notifyClosed("APPLOVIN");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError adError) {
        Log.d("TAG", "The ad failed to show.");
        // Dropping the ad here means a later show attempt needs a newly assigned interstitial.
        manager.interstitial = null;

        try {
            String error = adError.toString();

            Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdFailedToLoad:" + error);

            AnalyticsHelper.logEvent("Advertise", "applovin", "onAdFailedToShow : " + error);
        } catch (Exception | Error e) {

        }

        manager.notifyClosed("APPLOVIN");
    }
}
