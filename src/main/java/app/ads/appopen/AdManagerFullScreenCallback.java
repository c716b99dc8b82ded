/*
 * Relays the full-screen lifecycle events of an app-open ad held by an AppOpenAdManager to that
 * manager's listener, and tags each event with the manager's network name. A dismissal or a
 * failure to show sets the manager's ad to null, so isAdAvailable returns false and loadAd can
 * fetch another ad. A click is logged under "appopen" only when a listener is set.
 */
package app.ads.appopen;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;

import android.util.Log;

import helpers.ViewInflater;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdManagerFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AdManagerFullScreenCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked() {
        if (manager.listener!=null) {
            AppOpenAdManager.getNetworkName(manager);
            CustomAppOpenManager.logAdClick("appopen");
        }
        super.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is cleared before the listener is told, so a listener that calls loadAd from
        // onAdDismissed gets past the isAdAvailable check.
        manager.ad = null;
        // The listener must be a CustomAppOpenManager, or this cast throws ClassCastException.
        if (manager.listener!=null) ((CustomAppOpenManager) manager.listener).onAdDismissed(AppOpenAdManager.getNetworkName(manager));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.ad = null;
        Log.i(manager.logPrefix(), ViewInflater.newBuilder("onAdFailedToShowFullScreenContent :").append(adError.getMessage()).toString());
        if (manager.listener!=null) ((CustomAppOpenManager) manager.listener).onAdShowFailed(adError, AppOpenAdManager.getNetworkName(manager));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (manager.listener!=null) ((CustomAppOpenManager) manager.listener).onAdShown(AppOpenAdManager.getNetworkName(manager));
    }

}
