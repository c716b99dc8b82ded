/*
 * Handles display events of an Ad Manager interstitial, acting on the shared
 * AdManagerInterstitialManager through the load callback's manager field. Dismissal and show
 * failure both clear the manager's interstitialAd and notify the listener of a close. A show
 * failure also logs the error to logcat and to analytics under the manager's placement. A show
 * logs an analytics event and then reports shown, and a click reports a click, each tagged with
 * getAdTag's value.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdManagerInterstitialFullScreenCallback extends FullScreenContentCallback {
    final public AdManagerInterstitialLoadCallback loadCallback;

    public AdManagerInterstitialFullScreenCallback(AdManagerInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.manager.notifyClicked(AdManagerInterstitialManager.getAdTag(loadCallback.manager));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("getLOG_TAG()", "The ad was dismissed.");
        loadCallback.manager.interstitialAd = null;

        Log.i(loadCallback.manager.getLogTag() + " onAdLoaded", loadCallback.manager.getLogTag() + " onAdClosed");

        loadCallback.manager.notifyClosed(AdManagerInterstitialManager.getAdTag(loadCallback.manager));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("getLOG_TAG()", "The ad failed to show.");
        loadCallback.manager.interstitialAd = null;

        // Any exception or error while logging is swallowed, so the listener still hears the
        // close.
        try {
            String error = adError.toString();

            Log.i(loadCallback.manager.getLogTag() + "", loadCallback.manager.getLogTag() + " ads: onAdFailedToLoad:" + error);

            // getPlacement also rewrites the manager's placement field from the current adTag
            // before returning it.
            AnalyticsHelper.logEvent("Advertise", loadCallback.manager.getPlacement(), "onAdFailedToShow : " + error);
        } catch (Exception | Error e) {

        }

        loadCallback.manager.notifyClosed(AdManagerInterstitialManager.getAdTag(loadCallback.manager));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AnalyticsHelper.logEvent("Advertise", loadCallback.manager.getPlacement(), loadCallback.manager.getLogTag() + " Ad Open");

        loadCallback.manager.notifyShown(AdManagerInterstitialManager.getAdTag(loadCallback.manager));
        super.onAdShowedFullScreenContent();
    }
}
