/*
 * Lazily created holder for the AppLovin MAX interstitial. isAdReady needs a stored interstitial
 * whose own isReady returns true; a null field short-circuits to false.
 */
package ads.manager;

import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;

public class AppLovinInterstitialManager extends AdsBaseManager {
    static public AppLovinInterstitialManager instance;
    public MaxInterstitialAd interstitial;

    static public AppLovinInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AppLovinInterstitialManager();
            Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: 1");
        }

        return instance;
    }

    public boolean isAdReady() {
        return interstitial != null && interstitial.isReady();
    }
}
