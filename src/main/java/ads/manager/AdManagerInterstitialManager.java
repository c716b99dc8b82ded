/*
 * Lazily created, process-wide holder for the current Ad Manager interstitial, its loading flag
 * and its listener. adTag feeds three derived names: the listener tag ("ADM" when blank), the log
 * tag prefixed with "CustomAdsHelper  ", and the analytics placement built from "admanager".
 * onLoadFailed resets state and reports the failure.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import helpers.ViewInflater;
import app.util.AppUtils;

public class AdManagerInterstitialManager extends AdsBaseManager {
    static public AdManagerInterstitialManager instance;
    public InterstitialAd interstitialAd;

    public String placement = "admanager";
    public String adTag = "ADM";

    /**
     * When the tag is set, rebuilds placement from "admanager" and adTag on every call. With a
     * blank tag it returns the last stored value, which starts as "admanager".
     */
    public final String getPlacement() {
        if (!AppUtils.isNullOrBlank(adTag))
            placement = ViewInflater.newBuilder("admanager").append(adTag).toString();
        return placement;
    }

    public final String getLogTag() {
        if (AppUtils.isNullOrBlank(adTag))
            return "CustomAdsHelper" + "  ";
        else return ViewInflater.newBuilder("CustomAdsHelper" + "  ").append(adTag).toString();
    }

    static public String getAdTag(AdManagerInterstitialManager manager) {

        if (AppUtils.isNullOrBlank(manager.adTag))
            manager.adTag = "ADM";

        return manager.adTag;
    }

    static public AdManagerInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdManagerInterstitialManager();
        }

        return instance;
    }

    public final void onLoadFailed(LoadAdError loadAdError) {
        loading = false;
        interstitialAd = null;

        // A null error skips only the logging; the state reset and the failure notice still
        // happen.
        if (loadAdError != null) {
            try {
                String error = loadAdError.toString();

                Log.i(getLogTag() + "", getLogTag() + " ads: onAdFailedToLoad:" + error);
                AnalyticsHelper.logEvent("Advertise", getPlacement(), "AdFail : " + error);
            } catch (Exception | Error e) {

            }
        }

        if (AppUtils.isNullOrBlank(adTag))
            adTag = "ADM";

        // Error code 3 is sent for every failure, regardless of the LoadAdError.
        notifyFailed(adTag, 3);
    }
}
