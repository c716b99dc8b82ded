/*
 * Reacts to full-screen display events of an Ad Manager app-open ad, reaching the shared
 * AdManagerAppOpenManager through the load callback that created it. Dismissal and show failure
 * both clear the manager's stored appOpenAd and report a close to the listener. A show logs an
 * analytics event and reports shown, and a click reports a click. Each listener call uses the tag
 * from getAdTag, which resets a blank tag to "ADM".
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdManagerAppOpenFullScreenCallback extends FullScreenContentCallback {
    final public AdManagerAppOpenLoadCallback loadCallback;

    public AdManagerAppOpenFullScreenCallback(AdManagerAppOpenLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.manager.notifyClicked(AdManagerAppOpenManager.getAdTag(loadCallback.manager));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Drops the reference to the shown ad, so a later successful load stores a fresh one.
        loadCallback.manager.appOpenAd = null;

        Log.i(loadCallback.manager.getLogTag() + " onAdLoaded", loadCallback.manager.getLogTag() + " onAdClosed");

        loadCallback.manager.notifyClosed(AdManagerAppOpenManager.getAdTag(loadCallback.manager));
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        Log.d("TAG", "The ad failed to show.");
        loadCallback.manager.appOpenAd = null;

        // Any exception or error while building or logging the message is swallowed, so the close
        // notice below still runs.
        try {
            String error = adError.toString();
            Log.i(loadCallback.manager.getLogTag() + "", loadCallback.manager.getLogTag() + " ads: onAdFailedToLoad:" + error);
            AnalyticsHelper.logEvent("Advertise", "admanager_app_open", "onAdFailedToShow : " + error);
        } catch (Exception | Error e) {

        }

        // A failed show reaches the listener through notifyClosed, the same call a dismissal
        // makes.
        loadCallback.manager.notifyClosed(AdManagerAppOpenManager.getAdTag(loadCallback.manager));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AnalyticsHelper.logEvent("Advertise", "admanager_app_open", loadCallback.manager.getLogTag() + " Ad Open");

        loadCallback.manager.notifyShown(AdManagerAppOpenManager.getAdTag(loadCallback.manager));
        super.onAdShowedFullScreenContent();
    }
}
