/*
 * Handles display events of an AdMob app-open ad, acting on the manager held by its
 * AdMobAppOpenLoadCallback. Every listener call uses the fixed tag "OPENAM". Dismissal and show
 * failure both clear the manager's appOpenAd and report a close. A show failure also logs the
 * error to logcat and to analytics under "admob_app_open". A successful show logs an analytics
 * event before reporting shown.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdMobAppOpenFullScreenCallback extends FullScreenContentCallback {
    final public AdMobAppOpenLoadCallback loadCallback;

    public AdMobAppOpenFullScreenCallback(AdMobAppOpenLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.manager.notifyClicked("OPENAM");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Clears the used ad so the manager no longer holds it once it has been dismissed.
        loadCallback.manager.appOpenAd = null;

        Log.i("CustomAdsHelper AdMobAppOpen  onAdLoaded", "CustomAdsHelper AdMobAppOpen  onAdClosed");

        loadCallback.manager.notifyClosed("OPENAM");
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        Log.d("TAG", "The ad failed to show.");
        loadCallback.manager.appOpenAd = null;

        // Swallowing any exception or error here keeps the close notice below reachable.
        try {
            String error = adError.toString();
            Log.i("CustomAdsHelper AdMobAppOpen ", "CustomAdsHelper AdMobAppOpen  ads: onAdFailedToLoad:" + error);
            AnalyticsHelper.logEvent("Advertise", "admob_app_open", "onAdFailedToShow : " + error);
        } catch (Exception | Error e) {

        }

        // A show failure reaches the listener as a close, the same notice a dismissal sends.
        loadCallback.manager.notifyClosed("OPENAM");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AnalyticsHelper.logEvent("Advertise", "admob_app_open", "CustomAdsHelper AdMobAppOpen  Ad Open");

        loadCallback.manager.notifyShown("OPENAM");
        super.onAdShowedFullScreenContent();
    }
}
