/*
 * Lazily created, process-wide holder for the current AdMob interstitial; getInstance logs once
 * when it builds the instance. onLoadFailed clears the loading flag and the stored ad and logs a
 * non-null error to logcat and analytics. It then reports failure code 3 under tag "AM".
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdMobInterstitialManager extends AdsBaseManager {
    static public AdMobInterstitialManager instance;
    public InterstitialAd interstitialAd;

    static public AdMobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdMobInterstitialManager();
            Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 1");

        }

        return instance;
    }

    public final void onLoadFailed(LoadAdError loadAdError) {
        loading = false;
        interstitialAd = null;

        // A null error skips only the logging; the reset and the notification still run.
        if (loadAdError != null) {
            try {
                String error = loadAdError.toString();

                Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdFailedToLoad:" + error);
                AnalyticsHelper.logEvent("Advertise", "admob", "AdFail : " + error);
            } catch (Exception | Error e) {

            }
        }

        notifyFailed("AM", 3);
    }
}
