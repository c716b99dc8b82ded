/*
 * Handles the AppLovin MAX events of an app-open ad: load results, display, hide, display failure
 * and clicks. Each is reported to the listener passed to the constructor, tagged "APPLOVIN". A
 * hide or a display failure sets the holder's ad to null, so isAdReady returns false until the
 * holder is given a new ad. Unlike the AdMob classes, one listener here serves both loading and
 * showing.
 */
package app.ads.appopen;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;

import android.util.Log;

import helpers.ViewInflater;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class AppLovinAdListener implements MaxAdListener {
    public final AppLovinAppOpenHolder holder;
    public final AppOpenListener listener;

    public AppLovinAdListener(AppLovinAppOpenHolder holder, AppOpenListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A click is only logged when a listener exists, and the listener itself gets no click
        // callback.
        if (listener !=null) CustomAppOpenManager.logAdClick("appopen");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("TAG", "The ad failed to show.");
        holder.ad = null;
        Log.i("AppLovinAppOpen_", ViewInflater.newBuilder("onAdFailedToShowFullScreenContent :").append(error.getMessage()).toString());
        if (listener!=null) ((CustomAppOpenManager) listener).onAdShowFailed(null, "APPLOVIN");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (listener!=null) ((CustomAppOpenManager) listener).onAdShown("APPLOVIN");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        holder.ad = null;
        if (listener!=null) ((CustomAppOpenManager) listener).onAdDismissed("APPLOVIN");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AppLovinAppOpen_" + " Error : " + error.toString());
        // A MaxError goes here where the AdMob path passes a LoadAdError, so onAdFailedToLoad in
        // CustomAppOpenManager has to accept both. The holder's ad is left unchanged on a load
        // failure.
        if (listener!=null) ((CustomAppOpenManager) listener).onAdFailedToLoad(error, "APPLOVIN");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AppLovinAppOpen_" + " AppOpenAd loaded");
        holder.ad = this.holder.ad;
        if (listener!=null) ((CustomAppOpenManager) listener).onAdLoaded("APPLOVIN");
    }
}
