/*
 * Forwards the full-screen events of an AdMob app-open ad to the holder's listener, always tagged
 * "AM". A dismissal or a failure to show sets the holder's ad to null, so isAdAvailable turns
 * false after either event.
 */
package app.ads.appopen;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;

import android.util.Log;

import helpers.ViewInflater;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdMobFullScreenCallback extends FullScreenContentCallback {
    public final AdMobAppOpenHolder holder;

    public AdMobFullScreenCallback(AdMobAppOpenHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onAdClicked() {
        if (holder.listener!=null) {
            CustomAppOpenManager.logAdClick("appopen");
        }
        super.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        holder.ad = null;
        // holder.listener is read when the event arrives, so a listener set on the holder after
        // this callback was built is still notified. It must be a CustomAppOpenManager, or the
        // cast fails.
        if (holder.listener!=null) ((CustomAppOpenManager) holder.listener).onAdDismissed("AM");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        holder.ad = null;
        Log.i("AdMobAppOpen_", ViewInflater.newBuilder("onAdFailedToShowFullScreenContent :").append(adError.getMessage()).toString());
        if (holder.listener!=null) ((CustomAppOpenManager) holder.listener).onAdShowFailed(adError, "AM");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (holder.listener!=null) ((CustomAppOpenManager) holder.listener).onAdShown("AM");
    }

}
