/*
 * Load callback for the app open ad. It writes the result into the shared AdMobAppOpenManager,
 * clears the loading flag and logs the event, then calls the manager's notify method under the
 * "OPENAM" tag.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adnetworks.AdMobAppOpenManager;

/**
 * Handles load results for the AdMob app open ad, under the "OPENAM" tag.
 */
public class AdMobAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    final public AdMobAppOpenManager manager;

    public AdMobAppOpenLoadCallback(AdMobAppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The stored ad is dropped on failure, so no earlier ad remains to be shown when
        // notifyFailed reports the failure.
        manager.loading = false;
        manager.appOpenAd = null;
        try {
            String error = loadAdError.toString();
            Log.i("CustomAdsHelper AdMobAppOpen ", "CustomAdsHelper AdMobAppOpen  ads: onAdFailedToLoad:" + error);
            AnalyticsHelper.logEvent("Advertise", "admob_app_open", "AdFail : " + error);
        } catch (Exception | Error e) {
        }
        manager.notifyFailed("OPENAM", 3);
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        // The ad, flag and full-screen callback are set before notifyLoaded, so a listener can show
        // the ad at once.
        manager.appOpenAd = appOpenAd;
        manager.loading = false;
        manager.appOpenAd.setFullScreenContentCallback(new AdMobAppOpenFullScreenCallback(this));
        AnalyticsHelper.logEvent("Advertise", "admob_app_open", "CustomAdsHelper AdMobAppOpen  Ad Load");
        manager.notifyLoaded("OPENAM");
        super.onAdLoaded(appOpenAd);
    }
}
