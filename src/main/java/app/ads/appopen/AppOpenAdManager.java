/*
 * Loads AdMob app-open ads for one manager and keeps the loaded ad and the network name that tags
 * callbacks and log lines. loadAd picks the ad unit, refuses to start while an ad is still held,
 * records the listener and network, then starts an asynchronous portrait load whose callback
 * stores the ad. AdManagerFullScreenCallback later clears the ad, which lets loading start again.
 */
package app.ads.appopen;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.util.Log;

import app.util.AppUtils;

import helpers.TextJoiner;
import common.CommonUtils;

import prefs.AppPrefs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager {
    public AppOpenAd ad = null;
    public final FingerprintAnimationApplication application;
    public AppOpenListener listener = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public String networkName = "ADM";

    /**
     * This static method also changes the manager: a null or blank networkName is replaced with
     * "ADM" before it is returned. For example, after loadAd(listener, unit, null) the load
     * callback reports "ADM".
     */
    public static String getNetworkName(AppOpenAdManager manager){
        if (AppUtils.isNullOrBlank(manager.networkName)) {
            manager.networkName = "ADM";
        }
        return manager.networkName;
    }

    public AppOpenAdManager(FingerprintAnimationApplication application) {
        this.application = application;
    }

    public final String logPrefix(){
        // Falls back to "AppOpen_" when networkName is null or blank. Otherwise the prefix is
        // built from networkName, "_" and "AppOpen_".
        return AppUtils.isNullOrBlank(this.networkName)?"AppOpen_":TextJoiner.join(new StringBuilder(), this.networkName, "_", "AppOpen_");
    }

    public boolean loadAd(final AppOpenListener listener, String adUnit, String network) {

        String adUnitApp = "";
        if (application==null) return false;

        AppPrefs prefs = AppPrefs.getInstance(application);
        try {
            // An adUnit passed by the caller is used first. The stored "admanager_open_ads_id"
            // preference is only the fallback for a null or blank adUnit, and if reading it
            // throws, whatever was read so far is used, possibly "".
            adUnitApp = prefs.preferences.getString("admanager_open_ads_id", "");
            if (AppUtils.isNullOrBlank(adUnit)) adUnit = adUnitApp;
        } catch (Exception e) { adUnit = adUnitApp;}

        if (AppUtils.isNullOrBlank(adUnit)) return false;

        // Do not load an ad if an unused one is still available.
        if (isAdAvailable()) return false;
        // These fields are set only after both early returns, so a rejected call keeps the
        // previous network name and listener.
        this.networkName = network;
        this.listener = listener;

        // A new callback is made for each call. It captures this call's listener parameter rather
        // than the field, so a later loadAd does not redirect this load's notifications.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
                Log.i("Application", logPrefix() + " AppOpenAd loaded");
                ad = appOpenAd;
                if (listener!=null) ((CustomAppOpenManager) listener).onAdLoaded(getNetworkName(AppOpenAdManager.this));
                super.onAdLoaded(appOpenAd);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
                Log.i("Application", logPrefix() + " Error : " + loadAdError.toString());
                if (listener!=null) ((CustomAppOpenManager) listener).onAdFailedToLoad(loadAdError, getNetworkName(AppOpenAdManager.this));
                super.onAdFailedToLoad(loadAdError);
            }
        };
        AdRequest request = CommonUtils.newAdRequest();
        AppOpenAd.load(application, adUnit, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        return true;
    }

    public boolean isAdAvailable() {
        return ad != null;
    }
}
