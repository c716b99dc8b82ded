/*
 * Receives the outcome of an app-open ad load for one AdManagerAppOpenManager. On failure it
 * clears the manager's loading flag and stored ad, logs the error and reports a failure with code
 * 3. On success it stores the ad and clears the loading flag. It then attaches an
 * AdManagerAppOpenFullScreenCallback built from itself and reports a load.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdManagerAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    final public AdManagerAppOpenManager manager;

    public AdManagerAppOpenLoadCallback(AdManagerAppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error.
        manager.loading = false;
        manager.appOpenAd = null;

        try {
            String error = loadAdError.toString();
            Log.i(manager.getLogTag() + "", manager.getLogTag() + " ads: onAdFailedToLoad:" + error);
            AnalyticsHelper.logEvent("Advertise", "admanager_app_open", "AdFail : " + error);
        } catch (Exception | Error e) {

        }

        // Failure code 3 is passed for every load failure here, whatever the LoadAdError holds.
        manager.notifyFailed(AdManagerAppOpenManager.getAdTag(manager), 3);
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", manager.getLogTag() + " AppOpenAd loaded");

        manager.appOpenAd = appOpenAd;
        manager.loading = false;

        // The display callback reaches the manager through this object, so later show events
        // update the same manager.
        manager.appOpenAd.setFullScreenContentCallback(
                new AdManagerAppOpenFullScreenCallback(this));

        Log.i(manager.getLogTag(), manager.getLogTag() + " ads: onAdLoad");
        AnalyticsHelper.logEvent("Advertise", "admanager_app_open", manager.getLogTag() + " Ad Load");

        manager.notifyLoaded(AdManagerAppOpenManager.getAdTag(manager));
        super.onAdLoaded(appOpenAd);
    }
}
