/*
 * Turns ironSource interstitial callbacks into listener notices on one
 * IronSourceInterstitialManager, all tagged "IS". When an ad is ready it clears the loading flag
 * and reports loaded. A load failure clears the flag, logs, reports failure code 3 and then
 * detaches the global interstitial listener. Open reports shown and click reports clicked. Close
 * and show failure both detach the global listener and report a close, so this object gets no more
 * events until a listener is set on IronSource again.
 */
package ads.manager;

import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceInterstitialListener implements InterstitialListener {

    final public IronSourceInterstitialManager manager;

    public IronSourceInterstitialListener(IronSourceInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInterstitialAdReady() {
        manager.loading = false;
        AnalyticsHelper.logEvent("Advertise", "adIS", "SDKx-AdLoaded");

        manager.notifyLoaded("IS");
        Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialLoaded");
    }


    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        manager.loading = false;
        manager.loading = false;

        try {
            String error = ironSourceError.toString();
            Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialFailed::" + error);

            AnalyticsHelper.logEvent("Advertise", "adIS", "SDKx-AdFail " + error);
        } catch (Exception | Error e) {

        }

        // Failure code 3 is sent for every load failure, whatever the IronSourceError holds.
        manager.notifyFailed("IS", 3);

        // The detach has its own guard, so a throw there cannot affect the notice already sent.
        try {
            IronSource.removeInterstitialListener();
        } catch (Exception | Error e) {

        }
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialShown");
        AnalyticsHelper.logEvent("Advertise", "adIS", "SDKx-AdOpen");
        manager.notifyShown("IS");
    }

    @Override
    public void onInterstitialAdClosed() {
        try {
            IronSource.removeInterstitialListener();
        } catch (Exception | Error e) {

        }

        Log.i("CustomAdsHelper AdsIS  onAdLoaded", "CustomAdsHelper AdsIS  onAdClosed");
        Log.d("TAG", "The ad was dismissed.");
        manager.notifyClosed("IS");
    }

    /**
     * A successful show sends nothing; the shown notice comes from onInterstitialAdOpened.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

        try {
            IronSource.removeInterstitialListener();
        } catch (Exception | Error e) {

        }

        Log.i("CustomAdsHelper AdsIS  onAdLoaded", "CustomAdsHelper AdsIS  onAdClosed");
        Log.d("TAG", "The ad failed to show.");
        // A failed show is reported as a close, matching what onInterstitialAdClosed sends.
        manager.notifyClosed("IS");
    }

    @Override
    public void onInterstitialAdClicked() {
        manager.notifyClicked("IS");
    }
}
