/*
 * Receives the result of an AdMob app-open load. On success it stores the ad in the holder, and in
 * both cases it notifies the listener passed to the constructor, tagged "AM". This listener is
 * kept apart from holder.listener, which only the full-screen callback reads.
 */
package app.ads.appopen;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdMobLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobAppOpenHolder holder;
    public final AppOpenListener listener;

    public AdMobLoadCallback(AdMobAppOpenHolder holder, AppOpenListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AdMobAppOpen_ AppOpenAd loaded");
        // The ad is stored before the listener is notified, so onAdLoaded in the listener already
        // sees isAdAvailable as true.
        holder.ad = appOpenAd;
        if (listener!=null) ((CustomAppOpenManager) listener).onAdLoaded("AM");
        super.onAdLoaded(appOpenAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AdMobAppOpen_" + " Error : " + loadAdError.toString());
        if (listener!=null) ((CustomAppOpenManager) listener).onAdFailedToLoad(loadAdError, "AM");
        super.onAdFailedToLoad(loadAdError);
    }

}
