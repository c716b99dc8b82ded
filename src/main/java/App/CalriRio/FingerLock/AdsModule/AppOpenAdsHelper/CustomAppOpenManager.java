/*
 * Decides when an app-open ad may be shown and keeps one loaded from a configurable list of
 * networks. The lifecycle onStart method checks the current activity, manual flags, enable
 * switches, any open interstitial and a minimum time gap, then shows the first ready ad from three
 * holders. The activity callbacks keep currentActivity set, and onStart and isOwnActivity rely on
 * it. loadAd walks a '#'-separated list of entries of the form PREFIX_unitId read from preferences
 * and starts a load on the network the prefix selects. The AppOpenListener callbacks record load
 * and show results in shared state (adShown, lastAdShownTime, loadedAdId, pendingAdType) and call
 * loadAd again after a dismiss or a failure.
 */
package App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.AnalyticsHelper;

import app.ads.appopen.AdManagerFullScreenCallback;
import app.ads.appopen.AdMobAppOpenHolder;
import app.ads.appopen.AdMobFullScreenCallback;
import app.ads.appopen.AdMobLoadCallback;
import app.ads.appopen.AppLovinAdListener;
import app.ads.appopen.AppLovinAppOpenHolder;
import app.ads.appopen.AppOpenAdManager;
import app.ads.appopen.AppOpenListener;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.interstitial.InterstitialAdsHelper;

import app.util.AppUtils;
import prefs.AppPrefs;
import common.CommonUtils;
import common.TimeUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Serves three roles at once: a lifecycle observer whose onStart shows an ad, activity callbacks
 * that track the foreground activity, and the AppOpenListener that the holder classes are given
 * when loadAd starts a load.
 */
public class CustomAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenListener {
    /**
     * Suppresses exactly one show: onStart clears it after skipping, so the next start behaves
     * normally again.
     */
    public static boolean skipAdsManually = false;
    /**
     * Unlike skipAdsManually, onStart never clears this, so shows stay blocked until other code
     * sets it back to false.
     */
    public static boolean stopAdsManually = false;

    /**
     * True from onAdShown until onAdDismissed, or until a show failure with no other ad loaded;
     * onStart will not show another ad while it is set.
     */
    public static boolean adShown = false;
    /**
     * Wall-clock time of the last show, used by logAdClick to bucket the delay before a click;
     * zeroed on dismiss and after logAdClick handles a click, so one show times at most one click.
     */
    public static long adShownTimeMillis = 0;
    /**
     * Last started activity whose class name is in the configured list; static so the static
     * logAdClick can read its class name.
     */
    public static Activity ownActivity = null;
    public FingerprintAnimationApplication application;
    public Activity currentActivity;

    /**
     * Value of TimeUtils.currentTime() at the last show, compared with the frequency window in
     * onStart; it is reset to 0 when FingerAnimationList is destroyed.
     */
    public long lastAdShownTime = 0;
    /**
     * Created lazily by loadAd for entries starting with AM, with ADM or 1ADM, and with APPLOVIN
     * respectively; onStart and isAnyAdLoaded try them in this order, and all three are dropped
     * when FingerAnimationList is destroyed.
     */
    public AdMobAppOpenHolder admobManager = null;
    public AppOpenAdManager admManager = null;
    public AppLovinAppOpenHolder applovinManager = null;

    /**
     * Cached '#'-separated entry list from the appopen_new_ads_type preference; once non-blank it
     * is reused and the preference is not read again.
     */
    public String newAdsType = "";

    /**
     * Name reported by the last onAdLoaded; while non-blank, loadAd uses it directly as the entry
     * to load instead of walking the list.
     */
    public String loadedAdId = "";
    /**
     * Entry most recently chosen by loadAd; on the next call it marks where in the list to resume,
     * so a failed load moves on to the following entry.
     */
    public String pendingAdType = "";

    public CustomAppOpenManager(FingerprintAnimationApplication application) {
        this.application = application;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the lifecycle reaches ON_START.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Only an activity named in app_open_activity_names can get an ad, and a match is
        // remembered in ownActivity for click logging.
        boolean isOwnActivity = isOwnActivity();
        if (isOwnActivity) {
            ownActivity = currentActivity;
        } else {
            Log.i("AppOpen_", "AppOpen_Activity is not OWN.");
            return;
        }

        // A skip consumes the flag, so only this one start goes without an ad.
        if (skipAdsManually) {
            Log.i("AppOpen_", "AppOpen_ Skip Ads Manually.");
            skipAdsManually = false;
            return;
        }

        if (stopAdsManually) {
            Log.i("AppOpen_", "AppOpen_ Stop Ads Manually.");
            return;
        }

        boolean isTimeToShowOpenAds = true;
        if (isOwnActivity()) {
            if (application != null) {
                try {
                    // An exception while reading the switch is ignored, and the checks then
                    // continue as if the switch were on.
                    boolean isAppOpenAdEnable = FingerprintAnimationApplication.isAppOpenAdEnabled();
                    if (!isAppOpenAdEnable) {
                        Log.i("Application", "AppOpen_OpenAds Enable :: false");
                        Log.i("AppOpen_", "AppOpen_onStart");
                        return;
                    }
                } catch (Exception ignored) {}

                // No app-open ad is shown while an interstitial reports itself open.
                if (application != null && InterstitialAdsHelper.instance != null && InterstitialAdsHelper.instance.adOpened) {
                    Log.i("AppOpen_", "AppOpen_InterstitialAds Showing.");
                    Log.i("AppOpen_", "AppOpen_onStart");
                    return;
                }

                if (application != null && !isOwnActivity()) {
                    Log.i("AppOpen_", "AppOpen_onStart");
                    return;
                }

                if (!adShown) {

                    long freqTime = -1, dateDifference = -1;
                    try {
                        if (application != null) {
                            // The preference holds the minimum gap between shows as text; a
                            // missing, blank or non-numeric value makes parseLong throw, which
                            // leaves freqTime at -1.
                            String OpenAdsfreq = AppPrefs.getInstance(application).sharedPreferences.getString("ad_open_freq_time", "");
                            freqTime = Long.parseLong(OpenAdsfreq);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Just in case if above code fails and freqTime is 0
                    if (freqTime <= 0) {
                        // Fallback gap of 30000 for an unusable or non-positive setting; for
                        // example both "0" and "abc" end up here.
                        freqTime = 30 * 1000L;
                    }

                    dateDifference = TimeUtils.currentTime() - lastAdShownTime;
                    // Strict comparison: with freqTime 30000 and lastAdShownTime 100000, a current
                    // time of 130000 gives exactly 30000 and no ad, while 130001 allows one.
                    isTimeToShowOpenAds = dateDifference > freqTime;

                    Log.i("Application", "AppOpen_freqTime : " + freqTime);
                    Log.i("Application", "AppOpen_dateDifference : " + dateDifference);
                    Log.i("Application", "AppOpen_isTimeToShowOpenAds : " + isTimeToShowOpenAds);

                    if (isTimeToShowOpenAds) {
                        Log.i("AppOpen_", "Will show ad.");

                        // Show the first loaded ad, but not on an activity that is finishing.
                        if (admobManager != null && admobManager.isAdAvailable()) {
                            // Adjusts the shared interstitial click counter and timestamp before
                            // the ad is shown; see updateClickCount.
                            updateClickCount();
                            AdMobAppOpenHolder holder = admobManager;
                            Activity activity = currentActivity;
                            // Availability is checked again on the local copy, and nothing is
                            // shown when the holder has no application.
                            if (holder.application != null) {
                                if (holder.isAdAvailable()) {
                                    Log.i("AdMobAppOpen_", "Will show ad.");
                                    AdMobFullScreenCallback callback = new AdMobFullScreenCallback(holder);
                                    try {
                                        // Only a finishing activity is skipped; a null activity is
                                        // still passed to show(). Exceptions from show are printed
                                        // so onStart can run to its end.
                                        if (activity == null || !activity.isFinishing()) {
                                            holder.ad.setFullScreenContentCallback(callback);
                                            holder.ad.show(activity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.i("AdMobAppOpen_", "Can not show ad.");
                                }
                            }
                        } else if (admManager != null && admManager.isAdAvailable()) {
                            updateClickCount();
                            AppOpenAdManager manager = admManager;
                            Activity activity = currentActivity;
                            if (manager.application != null) {
                                if (manager.isAdAvailable()) {
                                    Log.i(manager.logPrefix(), "Will show ad.");
                                    AdManagerFullScreenCallback callback = new AdManagerFullScreenCallback(manager);
                                    try {
                                        // Same show sequence as the AM branch: the callback is
                                        // attached before show() so it is in place for the first
                                        // full-screen event.
                                        if (activity == null || !activity.isFinishing()) {
                                            manager.ad.setFullScreenContentCallback(callback);
                                            manager.ad.show(activity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.i(manager.logPrefix(), "Can not show ad.");
                                }
                            }
                        } else if (applovinManager != null && applovinManager.isAdReady()) {
                            updateClickCount();
                            AppLovinAppOpenHolder holder = applovinManager;
                            Activity activity = currentActivity;
                            if (holder.application != null) {
                                if (holder.isAdReady()) {
                                    Log.i("AppLovinAppOpen_", "Will show ad.");
                                    try {
                                        // showAd takes no activity, so currentActivity here serves
                                        // only for the finishing check.
                                        if (activity == null || !activity.isFinishing()) {
                                            holder.ad.showAd();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.i("AppLovinAppOpen_", "Can not show ad.");
                                }
                            }
                        }
                    } else {
                        Log.i("AppOpen_", "Can not show ad.");
                    }
                } else {
                    Log.i("AppOpen_", "Can not show ad.");
                }
            }

        } else {
            // Reached when isOwnActivity returns false on this second check although the first
            // check at the top passed.
            Log.i("AppOpen_", "AppOpen_ avoid to show ads");
            return;
        }

        Log.i("AppOpen_", "AppOpen_onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracks the most recently started activity for isOwnActivity and onStart.
        currentActivity = activity;

        boolean isOwnActivity = isOwnActivity();
        if (isOwnActivity) {
            ownActivity = currentActivity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Also set on resume, so currentActivity is whichever activity last started or resumed.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Only destroying FingerAnimationList tears the manager down: the callbacks are
            // unregistered and every holder, cached id and the cached type list are cleared, so
            // the list is read from preferences again on a later load.
            boolean isAppClass = activity != null && activity instanceof FingerAnimationList;
            if (isAppClass) {
                application.unregisterActivityLifecycleCallbacks(this);

                admobManager = null;
                admManager = null;
                applovinManager = null;

                loadedAdId = null;
                pendingAdType = null;
                newAdsType = null;
                lastAdShownTime = 0;
                ownActivity = null;
            }
        }catch (Exception ignored) {}

        Log.i("AppOpen_", ("AppOpen_DestroyAct "+ activity.getLocalClassName()));
        // Cleared whichever activity was destroyed, so isOwnActivity returns false until the next
        // start or resume.
        currentActivity = null;
    }

    /**
     * Starts loading the next app-open ad. Returns true when an ad is already loaded or a request
     * was issued, and false when ads are off or no usable entry or unit id is found; for ADM
     * entries it returns whatever AppOpenAdManager.loadAd returns.
     */
    public boolean loadAd()
    {
        if(application == null) return false;

        // Both the global ads switch and the app-open switch must be on before anything is
        // requested.
        boolean isAdsEnable = FingerprintAnimationApplication.isAdsEnabled();
        if(!isAdsEnable) {
            Log.i("Application", "AppOpen_OpenAds AllAds Enable :: false");
            return false;
        }
        else {
            Log.i("Application", "AppOpen_OpenAds AllAds Enable :: true");
        }

        boolean isAppOpenAdEnable = FingerprintAnimationApplication.isAppOpenAdEnabled();
        if(!isAppOpenAdEnable) {
            Log.i("Application", "AppOpen_OpenAds Enable :: false");
            return false;
        }
        else {
            Log.i("Application", "AppOpen_OpenAds Enable :: true");
        }

        // Nothing new is requested while any holder still has an ad ready.
        boolean isAnyAdLoaded = isAnyAdLoaded();
        if(isAnyAdLoaded)
        {
            return true;
        }

        String adId = "";

        // A non-blank loadedAdId is used as-is, which skips the list walk below.
        if (!AppUtils.isNullOrBlank(loadedAdId)) {
            adId = loadedAdId;
        }
        else {
            // The last requested entry is consumed here and set again further down once an entry
            // has been chosen.
            adId = pendingAdType;
            pendingAdType = "";

            if(!AppUtils.isNullOrBlank(newAdsType)) {
                newAdsType = newAdsType;
            }
            else {
                if(application != null) {
                    String newAdsTypeTemp = "";

                    try {
                        FingerprintAnimationApplication app = FingerprintAnimationApplication.instance;
                        if (app != null)
                            newAdsTypeTemp = AppPrefs.getInstance(app).sharedPreferences.getString("appopen_new_ads_type", "");
                    }catch (Exception ignored) {}

                    newAdsType = newAdsTypeTemp;
                }
                if (AppUtils.isNullOrBlank(newAdsType))
                    newAdsType = "";
            }

            // Entries are separated by '#', for example "AM_x#ADM_y#APPLOVIN_z".
            String[] adsTypes = newAdsType.split("#");

            // Move on to the ad type that follows the last used one.
            if (!AppUtils.isNullOrBlank(adId)) {
                boolean foundAdType = false;
                for (int i = 0; i < adsTypes.length; i++) {
                    String adsType = adsTypes[i];
                    if (foundAdType) {
                        adId = adsType;
                        break;
                    } else {
                        if (adsType.equals(adId)) {
                            foundAdType = true;
                            adId = "";
                        }
                    }
                }
            }
            else {
                // With no previous entry the first one is taken; an empty list splits into a
                // single empty string, which leads to the false return below.
                adId = adsTypes[0];
            }
        }

        if(AppUtils.isNullOrBlank(adId))
            return false;

        // The prefix selects the network and the text after the first underscore is the unit id;
        // "ADM" and "1ADM" entries do not start with "AM", so the order of these tests does not
        // hide any branch.
        if (adId.startsWith("AM")) {
            if(admobManager == null)
                admobManager = new AdMobAppOpenHolder(application);

            // Recorded before the unit id checks, so even an early false return makes the next
            // call move past this entry.
            pendingAdType = adId;

            // An entry without an underscore, such as "AM", gets an empty id from getAdUnitId and
            // falls back to the admob_open_ads_id preference.
            String adUnitId = getAdUnitId(adId);

            AdMobAppOpenHolder holder = admobManager;
            if (holder.application == null)
                return false;

            AppPrefs prefs = AppPrefs.getInstance(holder.application);
            String defaultAdUnitId = "";
            try {
                defaultAdUnitId = prefs.sharedPreferences.getString("admob_open_ads_id", "");
                if (AppUtils.isNullOrBlank(adUnitId))
                    adUnitId = defaultAdUnitId;
            } catch (Exception e) {
                adUnitId = defaultAdUnitId;
            }

            if (AppUtils.isNullOrBlank(adUnitId))
                return false;

            // The load request is made only when the holder has no ad; the listener and load
            // callback are attached before load() so they are in place when the result arrives.
            if (!holder.isAdAvailable()) {
                holder.listener = this;
                holder.loadCallback = new AdMobLoadCallback(holder, this);
                AdRequest request = CommonUtils.newAdRequest();
                AppOpenAd.load(holder.application, adUnitId, request, 1, holder.loadCallback);
            }
        }
        else if (adId.startsWith("ADM")) {
            if(admManager == null)
                admManager = new AppOpenAdManager(application);

            pendingAdType = adId;

            // ADM and 1ADM entries are handed to AppOpenAdManager with the part before the first
            // underscore as the network name and the part after it as the unit id.
            String networkName = getAdNetworkName(adId);
            String adUnitId = getAdUnitId(pendingAdType);

            return admManager.loadAd(this, adUnitId, networkName);
        }
        else if (adId.startsWith("1ADM")) {
            if(admManager == null)
                admManager = new AppOpenAdManager(application);

            pendingAdType = adId;

            String networkName = getAdNetworkName(adId);
            String adUnitId = getAdUnitId(pendingAdType);

            return admManager.loadAd(this, adUnitId, networkName);
        }
        else if (adId.startsWith("APPLOVIN")) {
            if(applovinManager == null)
                applovinManager = new AppLovinAppOpenHolder(application);

            pendingAdType = adId;

            String adUnitId = getAdUnitId(adId);

            AppLovinAppOpenHolder holder = applovinManager;
            if (holder.application == null)
                return false;

            AppPrefs prefs = AppPrefs.getInstance(holder.application);
            String defaultAdUnitId = "";
            try {
                defaultAdUnitId = prefs.sharedPreferences.getString("applovin_open_ads_id", "");
                if (AppUtils.isNullOrBlank(adUnitId))
                    adUnitId = defaultAdUnitId;
            } catch (Exception e) {
                adUnitId = defaultAdUnitId;
            }

            // Unlike the AM branch, a missing unit id or an ad that is already ready makes this
            // branch return false.
            if (AppUtils.isNullOrBlank(adUnitId) || holder.isAdReady())
                return false;

            // Each load builds a new MaxAppOpenAd, which replaces any earlier one held by the
            // holder.
            holder.ad = new MaxAppOpenAd(adUnitId, holder.application.getApplicationContext());
            holder.ad.setListener(new AppLovinAdListener(holder, this));
            holder.ad.loadAd();
        }
        else {
            return false;
        }

        return true;
    }

    /**
     * Returns the text before the first underscore, for example "ADM" from "ADM_abc"; the result
     * is empty whenever newAdsType is blank, whatever adId is.
     */
    public final String getAdNetworkName(String adId) {
        boolean isAdsTypeExist = !AppUtils.isNullOrBlank(newAdsType);
        if(isAdsTypeExist) {

            String[] adsIdList = adId.split("_");
            String adType = "";

            try { adType = adsIdList[0]; } catch (Exception e) { e.printStackTrace(); }

            return adType;
        }

        return "";
    }

    /**
     * Returns the second underscore-separated part: "ADM_abc" and "ADM_abc_x" both give "abc",
     * while "ADM" gives "" after the index error is caught and printed.
     */
    public final String getAdUnitId(String adId) {
        boolean isAdsTypeExist = !AppUtils.isNullOrBlank(newAdsType);
        if(isAdsTypeExist) {

            String[] adsIdList = adId.split("_");
            String adUnitId = "";

            try { adUnitId = adsIdList[1]; } catch (Exception e) { e.printStackTrace(); }

            return adUnitId;
        }

        return "";
    }

    /**
     * True only when ads are enabled, currentActivity is set and not finishing, and its
     * lower-cased simple class name appears wrapped in '#' in app_open_activity_names. The list
     * must therefore begin and end with '#': "#a#b#" matches b, but "#a#b" does not. Any Exception
     * or Error gives false.
     */
    public final boolean isOwnActivity() {
        try {

            if (!FingerprintAnimationApplication.isAdsEnabled())
                return false;

            if (currentActivity != null && !currentActivity.isFinishing()) {
                AppPrefs mSharedPrefs = AppPrefs.getInstance(currentActivity);
                String activityNames = mSharedPrefs.sharedPreferences.getString("app_open_activity_names", "");
                if(!AppUtils.isNullOrBlank(activityNames)) {
                    if (activityNames.toLowerCase().contains("#" + currentActivity.getClass().getSimpleName().toLowerCase() + "#"))
                        return true;
                    else
                        return false;
                } else {
                    return false;
                }
            }

        } catch (Exception | Error ignored) {
        }

        return false;
    }

    /**
     * Checks the three holders in the same order onStart uses; an exception in a check leaves the
     * value found up to that point.
     */
    public final boolean isAnyAdLoaded() {
        boolean isAdAvailable = false;
        try {
            isAdAvailable = admobManager != null && admobManager.isAdAvailable();

            if(!isAdAvailable)
                isAdAvailable =admManager != null && admManager.isAdAvailable();

            if(!isAdAvailable)
                isAdAvailable = applovinManager != null && applovinManager.isAdReady();
        }catch (Exception ignored) {}

        return isAdAvailable;
    }

    @Override
    public void onAdShown(String adNetworkName) {
        adShown = true;
        // adShownTimeMillis uses Calendar wall time for logAdClick, while lastAdShownTime uses
        // TimeUtils.currentTime() for the frequency window in onStart.
        adShownTimeMillis = Calendar.getInstance().getTimeInMillis();

        lastAdShownTime = TimeUtils.currentTime();

        if(!AppUtils.isNullOrBlank(adNetworkName)) {
            try {
                AnalyticsHelper.logEvent("OpenAd","OpenAds",adNetworkName+"_AdShown");
            } catch (Exception ee) { }
        }
    }

    @Override
    public void onAdDismissed(String adNetworkName) {
        adShown = false;

        // Clearing both ids makes the following loadAd start again from the head of the list
        // instead of after the entry just shown.
        loadedAdId = null;
        pendingAdType = null;

        adShownTimeMillis = 0;

        if(!AppUtils.isNullOrBlank(adNetworkName)) {
            try {
                AnalyticsHelper.logEvent("OpenAd","OpenAds",adNetworkName+"_AdDismissed");
            } catch (Exception ee) { }
        }

        // Requests the next ad straight away, so one can be ready for the next start.
        loadAd();
    }

    @Override
    public void onAdShowFailed(AdError adError, String adNetworkName) {

        if(!AppUtils.isNullOrBlank(adNetworkName)) {
            try {
                AnalyticsHelper.logEvent("OpenAd","OpenAds",adNetworkName+"_ShowFail");
            } catch (Exception ee) { }

            // State is reset and a reload started only when no holder still has an ad ready; a
            // blank network name skips all of this, the reload included.
            boolean isAnyAdLoaded = isAnyAdLoaded();
            if(!isAnyAdLoaded)
            {
                adShown = false;

                loadedAdId = null;
                pendingAdType = null;

                loadAd();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(Object adError, String adNetworkName) {

        // loadedAdId is cleared but pendingAdType is kept, so the retry moves on to the entry
        // after the failed one; after the last entry loadAd returns false and the retries stop.
        loadedAdId = null;

        if(!AppUtils.isNullOrBlank(adNetworkName)) {
            try {
                AnalyticsHelper.logEvent("OpenAd","OpenAds",adNetworkName+"_AdFailToLoad");
            } catch (Exception ignore) { }
        }

        // Retries happen only while FingerAnimationList.instance is set.
        if(FingerAnimationList.instance != null) {
            loadAd();
        }

    }

    @Override
    public void onAdLoaded(String adNetworkName) {
        // The reported name is what loadAd treats as the entry to use while it stays non-blank.
        this.loadedAdId = adNetworkName;

        if(!AppUtils.isNullOrBlank(adNetworkName)) {
            try {
                AnalyticsHelper.logEvent("OpenAd","OpenAds",adNetworkName+"_AdLoaded");
            } catch (Exception ignore) { }
        }
    }

    /**
     * Runs just before each app-open show and winds back the interstitial click counter. With
     * ad_freq_count 5 and clickCount 4, 5 minus 4 is 1, which is at most 2, so the slow path cuts
     * the count to 2 and stamps lastAdShownMillis with the current time. With ad_freq_count 5 and
     * clickCount 2 the difference is 3, so only the checks in the else branch run.
     */
    public final void updateClickCount() {
        boolean isSlowReLoadNeeded = false;

        if(application != null) {
            try {
                int adFreqCount = Integer.parseInt(AppPrefs.getInstance(application.getApplicationContext()).sharedPreferences.getString("ad_freq_count", ""));
                // A missing or non-numeric ad_freq_count throws and leaves the slow path off.
                isSlowReLoadNeeded = adFreqCount - InterstitialAdsHelper.clickCount <= 2;
            } catch (Exception e) {
                isSlowReLoadNeeded = false;
            }
        }

        if(isSlowReLoadNeeded)
        {
            Log.i("AdsAdmob", ":::::::::: AppOpen Step1");
            if (InterstitialAdsHelper.clickCount > 2)
            {
                InterstitialAdsHelper.clickCount = InterstitialAdsHelper.clickCount - 2;
                InterstitialAdsHelper.lastAdShownMillis = Calendar.getInstance().getTimeInMillis();
                Log.i("AdsAdmob", ":::::::::: New ClickCount : " + InterstitialAdsHelper.clickCount);
                Log.i("AdsAdmob", ":::::::::: New Time : " + InterstitialAdsHelper.lastAdShownMillis);
            }
            else if (InterstitialAdsHelper.clickCount == 0)
            {
                InterstitialAdsHelper.resetAdClick();
                Log.i("AdsAdmob", ":::::::::: New1 ClickCount : " + InterstitialAdsHelper.clickCount);
                Log.i("AdsAdmob", ":::::::::: New1 Time : " + InterstitialAdsHelper.lastAdShownMillis);
            }
            else
            {
                // Any other count, such as 1 or 2, is zeroed before resetAdClick.
                InterstitialAdsHelper.clickCount = 0;
                InterstitialAdsHelper.resetAdClick();
                Log.i("AdsAdmob", ":::::::::: New2 ClickCount : " + InterstitialAdsHelper.clickCount);
                Log.i("AdsAdmob", ":::::::::: New2 Time : " + InterstitialAdsHelper.lastAdShownMillis);
            }
        }
        else
        {
            // Outside the slow path the counter is reset only when no interstitial time has been
            // recorded or no clicks have been counted.
            if(application != null && InterstitialAdsHelper.lastAdShownMillis == 0)
            {
                InterstitialAdsHelper.resetAdClick();
                Log.i("AdsAdmob", ":::::::::: Step2 ClickCount : "+InterstitialAdsHelper.clickCount);
                Log.i("AdsAdmob", ":::::::::: Step2 Time : "+InterstitialAdsHelper.lastAdShownMillis);
            }
            else if(application != null && InterstitialAdsHelper.clickCount == 0)
            {
                InterstitialAdsHelper.resetAdClick();
                Log.i("AdsAdmob", ":::::::::: Step2 ClickCount : "+InterstitialAdsHelper.clickCount);
                Log.i("AdsAdmob", ":::::::::: Step2 Time : "+InterstitialAdsHelper.lastAdShownMillis);
            }
        }
    }

    /**
     * Logs how long after the last show a click happened, using the ad type text to pick the
     * event: "inter", "banner" or app-open by default. Delays of 0 to 5 seconds are sent as the
     * number, 6 to 9 as "6+" and 10 or more as "10+". For example, a show at 1000 ms and a click
     * at 8500 ms give 7 s, which is logged as "6+". Nothing is logged when ownActivity is null or
     * is the splash screen.
     */
    public static void logAdClick(String adTypeData) {
        if(ownActivity != null && !(ownActivity instanceof SplashActivity)) {
            try {
                String className = ownActivity.getClass().getSimpleName();

                long currentCal = Calendar.getInstance().getTimeInMillis();
                // Requires a recorded show and a strictly later clock, so diffSec cannot be
                // negative here.
                if (adShownTimeMillis > 0 && currentCal > adShownTimeMillis) {
                    long diff = currentCal - adShownTimeMillis;
                    long diffSec = TimeUnit.MILLISECONDS.toSeconds(diff);

                    String eventAllAds = "Ads_AppOpenClick";
                    if(adTypeData.equals("inter"))
                        eventAllAds = "Ads_InterClick";
                    else if(adTypeData.equals("banner"))
                        eventAllAds = "Ads_BannerClick";

                    if(diffSec >= 0) {
                        if (diffSec >= 10) {
                            AnalyticsHelper.logEvent(eventAllAds, className, "10+");
                        } else if (diffSec >= 6) {
                            AnalyticsHelper.logEvent(eventAllAds, className, "6+");
                        } else {
                            AnalyticsHelper.logEvent(eventAllAds, className, "" + diffSec);
                        }
                    }
                }

            } catch (Exception | Error e) {}

            // Cleared even when nothing was logged, so a second click is not timed against the
            // same show.
            adShownTimeMillis = 0;
        }
    }
}
