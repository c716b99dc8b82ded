/*
 * Drives interstitial and app-open ads from several networks through one lazily created helper
 * that listens to each network manager. Callers go through showInterstitial or showAdOrRedirect,
 * which store a pending redirect, apply a time and click frequency cap, and then either show the
 * loaded ad or redirect at once. Loading walks a "#"-separated list of "PREFIX_unitId" entries
 * from preferences; each load failure reported back calls loadAds again, which moves on to the
 * next entry, and running out of entries starts a 30 second cooldown. onAdClosed runs the stored
 * redirect. Static click and time counters persist across activities until clearObjects resets
 * them together with every manager singleton.
 */
package ads.interstitial;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import common.CommonUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import prefs.AppPrefs;
import app.util.AppUtils;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.sdk.utils.Logger;
import com.kaopiz.kprogresshud.KProgressHUD;

import ads.manager.AdManagerAppOpenLoadCallback;
import ads.manager.AdManagerInterstitialLoadCallback;
import ads.manager.AdManagerAppOpenManager;
import ads.manager.AdManagerInterstitialManager;
import ads.manager.AdMobAppOpenLoadCallback;
import adnetworks.AdMobAppOpenManager;
import ads.manager.AdMobInterstitialLoadCallback;
import ads.manager.AdMobInterstitialManager;
import ads.manager.AppLovinInterstitialListener;
import ads.manager.AppLovinInterstitialManager;
import ads.manager.IronSourceInterstitialListener;
import ads.manager.IronSourceInterstitialManager;

import java.util.Calendar;

/**
 * Singleton that implements AdsEventListener so each network manager it starts reports back here,
 * and it forwards events to an optional downstream listener.
 */
public class InterstitialAdsHelper implements AdsEventListener {
   /**
    * Single shared helper, created by getInstance and dropped by clearObjects.
    */
   public static InterstitialAdsHelper instance;
   /**
    * Activity to start once the ad closes, or at once when no ad is shown; cleared by
    * redirectToScreen.
    */
   public Intent redirectIntent;
   public Activity currentActivity;
   /**
    * Number of redirects made without an ad since the last ad opened; reaching the configured
    * count lifts the time cap.
    */
   public static int clickCount;
   /**
    * Time the last ad opened, in epoch milliseconds; 0 means none yet, and in that case the
    * frequency cap is skipped.
    */
   public static long lastAdShownMillis;
   public Context context;
   public boolean adOpened = false;
   public boolean finishAfterRedirect = false;
   /**
    * When true, redirectToScreen starts loading the next ad after redirecting.
    */
   public boolean loadAfterRedirect;
   /**
    * Number of times showAdOrRedirect decided to show an ad.
    */
   public int showCount = 0;
   /**
    * Cached "#"-separated list of "PREFIX_unitId" entries, read from preferences on first need.
    */
   public String adTypeList = "";
   public AdsEventListener listener;
   /**
    * Entry of the ad that reported loaded; null or blank when none is held.
    */
   public String loadedAdId = "";
   /**
    * Entry currently being loaded; also serves as the position in adTypeList from which the next
    * entry is chosen after a failure.
    */
   public String loadingAdId = "";
   /**
    * End of the load cooldown in epoch milliseconds; loadAds does nothing but restart the cooldown
    * before this time.
    */
   public long skipAdsTillMillis = 0;

   public InterstitialAdsHelper(Context context) {
      this.context = context;
   }

   /**
    * Passes a null intent to showAdOrRedirect, so nothing is started after the ad; only the finish
    * and reload options take effect, and onAdClosed then forwards the close to the listener.
    */
   public static void showInterstitialIgnoringIntent(Activity activity, Intent activityIntent, int flag, boolean loadAfterRedirect, boolean finishActivity) {
      getInstance(activity).showAdOrRedirect(activity, null, loadAfterRedirect, finishActivity);
   }

   /**
    * Shows an ad if one is ready and allowed, otherwise starts activityIntent straight away.
    */
   public static void showInterstitial(Activity activity, Intent activityIntent, boolean loadAfterRedirect, boolean finishActivity) {
      InterstitialAdsHelper.getInstance(activity).showAdOrRedirect(activity, activityIntent, loadAfterRedirect, finishActivity);
   }

   /**
    * Resets the shared counters and detaches and drops each network manager singleton along with
    * its cached ad, so the next load starts from fresh managers.
    */
   public static void clearObjects() {
      Log.i("CustomAdsHelper ", "CustomAdsHelper  clearObjects");
      Log.i("CustomAdsHelper ", "CustomAdsHelper  clearOldValue");

      lastAdShownMillis = 0L;
      clickCount = 0;

      if (instance != null) {
         instance.showCount = 0;
      }

      if(instance != null){
         instance.adOpened = false;
      }

      // Clear AdMob Interstitial
      if (AdMobInterstitialManager.instance != null) {
         AdMobInterstitialManager.instance.listener = null;
         AdMobInterstitialManager.instance.interstitialAd = null;
         AdMobInterstitialManager.instance = null;
      }

      // Clear Ad Manager Interstitial
      if (AdManagerInterstitialManager.instance != null) {
         AdManagerInterstitialManager.instance.listener = null;
         AdManagerInterstitialManager.instance.interstitialAd = null;
         AdManagerInterstitialManager.instance = null;
      }

// Clear Ad Manager App Open
      if (AdManagerAppOpenManager.instance != null) {
         AdManagerAppOpenManager.instance.listener = null;
         AdManagerAppOpenManager.instance.appOpenAd = null;
         AdManagerAppOpenManager.instance = null;
      }

// Clear AdMob App Open
      if (AdMobAppOpenManager.instance != null) {
         AdMobAppOpenManager.instance.listener = null;
         AdMobAppOpenManager.instance.appOpenAd = null;
         AdMobAppOpenManager.instance = null;
      }

      // Clear IronSource Interstitial
      if (IronSourceInterstitialManager.instance != null) {
         IronSourceInterstitialManager.instance.listener = null;
         try{
            // Wrapped in a catch of Exception and Error so a failure inside the IronSource SDK
            // does not stop the remaining managers from being cleared.
            IronSource.removeInterstitialListener();
         }catch (Exception | Error e){

         }
         IronSourceInterstitialManager.instance = null;
      }

      // Clear AppLovin Interstitial
      if (AppLovinInterstitialManager.instance != null) {
         AppLovinInterstitialManager.instance.listener = null;
         if (AppLovinInterstitialManager.instance.interstitial != null) {
            AppLovinInterstitialManager.instance.interstitial = null;
         }
         AppLovinInterstitialManager.instance = null;
      }


      if (InterstitialAdsHelper.instance != null) {
         InterstitialAdsHelper.instance.adOpened = false;
      }

      // With the singleton gone, the next getInstance builds a new helper with empty ids, an
      // unread ad list and no cooldown.
      InterstitialAdsHelper.instance = null;
   }

   /**
    * Lazily creates the singleton; the context of the first caller is kept and later contexts are
    * ignored.
    */
   public static InterstitialAdsHelper getInstance(Context context) {
      if (instance == null) {
         instance = new InterstitialAdsHelper(context);
      }
      return instance;
   }

   /**
    * Called by showAdOrRedirect each time it redirects without showing an ad.
    */
   public static void increaseClick() {
      Log.i("CustomAdsHelper ", "CustomAdsHelper  increaseClick");
      ++clickCount;
      Log.i("click_count", "Click Count: " + clickCount);
   }

   /**
    * Starts a new capping window: clicks back to 0 and the current time stored as the last show.
    */
   public static void resetAdClick() {
      Log.i("CustomAdsHelper ", "CustomAdsHelper  resetAdClick");
      clickCount = 0;
      lastAdShownMillis = Calendar.getInstance().getTimeInMillis();
   }

   @Override
   public void onAdLoaded(String adID) {
      Log.i("CustomAdsHelper ", "CustomAdsHelper onAdLoaded : " + adID);
      // A fresh load means nothing is on screen yet; loadedAdId is what isAdReady and showLoadedAd
      // dispatch on.
      adOpened = false;
      loadedAdId = adID;

      if (listener != null) {
         listener.onAdLoaded(adID);
      }
   }

   @Override
   public void onAdOpenSuccess(String adID) {
      Log.i("CustomAdsHelper ", "CustomAdsHelper onAdOpenSuccess : " + adID);
      adOpened = true;
      // Opening an ad restarts the frequency cap window.
      resetAdClick();

      if (listener != null) {
         listener.onAdOpenSuccess(adID);
      }


      // Records the same open time in CustomAppOpenManager.adShownTimeMillis; onAdClosed sets it
      // back to 0.
      CustomAppOpenManager.adShownTimeMillis = Calendar.getInstance().getTimeInMillis();
   }

   @Override
   public void onAdFailedToLoad(String adID, int errorCode, String msg) {
      Log.i("CustomAdsHelper ", "CustomAdsHelper onAdFailedToLoad : " + adID);
      Log.i("CustomAdsHelper ", "CustomAdsHelper MSG: " + msg);

      // loadingAdId is left as is so the next loadAds finds the failed entry in the list and picks
      // the one after it.
      loadedAdId = null;
      adOpened = false;

      // Without a stored activity, falls back to FingerAnimationList.instance so the fallback load
      // can still run.
      if (currentActivity == null && FingerAnimationList.instance != null) {
         currentActivity = FingerAnimationList.instance;
      }

      if (currentActivity != null) {
         // Tries the next network in the list; the listener hears of the failure only when a
         // cooldown starts.
         loadAds(currentActivity);
      } else {
         skipAdsTemporarily("");
      }
   }

   @Override
   public void onAdClick(String adID) {
      Log.i("CustomAdsHelper ", "CustomAdsHelper onAdClick : " + adID);
      if (listener != null) {
         listener.onAdClick(adID);
      }

      CustomAppOpenManager.logAdClick("inter");
   }

   @Override
   public void onAdClosed(String adID) {
      Log.i("CustomAdsHelper ", "CustomAdsHelper onAdClosed : " + adID);
      loadedAdId = null;
      loadingAdId = null;
      adOpened = false;
      // Captured before redirectToScreen clears redirectIntent, so the close is forwarded to the
      // listener only when no redirect was pending.
      Intent intent = redirectIntent;
      redirectToScreen();
      if (intent == null) {
         if (listener != null) {
            listener.onAdClosed(adID);
         }
      }

      CustomAppOpenManager.adShownTimeMillis = 0;

   }

   /**
    * Returns the text before the first "_" of an entry, e.g. "ADM_x" gives "ADM"; an entry without
    * "_" is returned whole, and "" comes back while adTypeList is blank.
    */
   public final String getAdTypePrefix(String adId) {
      if (!AppUtils.isNullOrBlank(adTypeList)) {
         String[] split = adId.split("_");
         try {
            return split[0];
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      return "";
   }

   /**
    * Returns the text between the first and second "_", e.g. "AM_x" gives "x"; without "_" the
    * index error is caught and "" is returned, as it is while adTypeList is blank.
    */
   public final String getAdIdSuffix(String adId) {
      if (!AppUtils.isNullOrBlank(adTypeList)) {
         String[] split = adId.split("_");
         try {
            return split[1];
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      return "";
   }

   /**
    * Looks up the manager matching the prefix of loadedAdId and asks whether it still holds a
    * showable ad; the SDK object, not the stored id, decides.
    */
   public boolean isAdReady() {
      if (!AppUtils.isNullOrBlank(loadedAdId)) {
         Log.i("CustomAdsHelper ", "CustomAdsHelper " + loadedAdId + " Already Loaded");

         if (loadedAdId.startsWith("AM")) {
            InterstitialAd ad = AdMobInterstitialManager.getInstance().interstitialAd;
            return ad != null;
         }
         else if (loadedAdId.startsWith("ADM") || loadedAdId.startsWith("1ADM")) {
            InterstitialAd ad = AdManagerInterstitialManager.getInstance().interstitialAd;
            return ad != null;
         }
         else if (loadedAdId.startsWith("OPENADM") || loadedAdId.startsWith("1OPENADM")) {
            AppOpenAd ad = AdManagerAppOpenManager.getInstance().appOpenAd;
            return ad != null;
         }
         else if (loadedAdId.startsWith("OPENAM")) {
            AppOpenAd ad = AdMobAppOpenManager.getInstance().appOpenAd;
            return ad != null;
         }
         else if (loadedAdId.startsWith("IS")) {
            IronSourceInterstitialManager.getInstance();
            return IronSource.isInterstitialReady();
         }
         else if (loadedAdId.startsWith("APPLOVIN")) {
            AppLovinInterstitialManager manager = AppLovinInterstitialManager.getInstance();
            return manager.isAdReady();
         }


      }

      // Also reached when loadedAdId has a prefix none of the branches knows.
      Log.i("CustomAdsHelper ", "CustomAdsHelper No Any Ad loaded");
      return false;
   }

   /**
    * Picks the next entry from adTypeList and starts that network's load with this helper as the
    * listener; does nothing when an ad is ready or a load is running, and starts a cooldown when
    * ads are disabled, the app was not installed from the store, the cooldown is active or no
    * entry remains.
    */
   public void loadAds(Activity activity) {
      currentActivity = activity;
      Log.i("CustomAdsHelper ", "CustomAdsHelper Load Ads Call");

      boolean fromPlayStore = AppUtils.isInstalledFromPlayStore(activity);
      Log.i("CustomAdsHelper ", "CustomAdsHelper FromGooglePlayStore :: " + fromPlayStore);
      if (!fromPlayStore) {
         skipAdsTemporarily("");
         return;
      }


      if (!FingerprintAnimationApplication.isAdsEnabled()) {
         Log.i("CustomAdsHelper ", "CustomAdsHelper Ad Not Enable");
         skipAdsTemporarily("");
         return;
      }


      if (isAdReady()) {
         return;
      }

      boolean isLoading = false;
      // A stored loadingAdId only blocks a new load while its manager still reports loading.
      if (!AppUtils.isNullOrBlank(loadingAdId)) {
         Log.i("CustomAdsHelper ", "CustomAdsHelper " + loadingAdId + " Already Loading");

         if (loadingAdId.startsWith("AM")) {
            isLoading = AdMobInterstitialManager.getInstance().loading;
         } else if (loadingAdId.startsWith("ADM") || loadingAdId.startsWith("1ADM")) {
            isLoading = AdManagerInterstitialManager.getInstance().loading;
         } else if (loadingAdId.startsWith("OPENADM") || loadingAdId.startsWith("1OPENADM")) {
            isLoading = AdManagerAppOpenManager.getInstance().loading;
         } else if (loadingAdId.startsWith("OPENAM")) {
            isLoading = AdMobAppOpenManager.getInstance().loading;
         } else if (loadingAdId.startsWith("IS")) {
            isLoading = IronSourceInterstitialManager.getInstance().loading;
         } else if (loadingAdId.startsWith("APPLOVIN")) {
            isLoading = AppLovinInterstitialManager.getInstance().loading;
         } else {
            Log.i("CustomAdsHelper ", "CustomAdsHelper No Any Ad loading..");
         }
      } else {
         Log.i("CustomAdsHelper ", "CustomAdsHelper No Any Ad loading..");
      }


      if (isLoading) {
         return;
      }

      // Negative while the cooldown is active, e.g. skipAdsTillMillis 30000 ms in the future gives
      // -30000 and restarts the cooldown.
      long difference = Calendar.getInstance().getTimeInMillis() - skipAdsTillMillis;
      if (difference < 0) {
         Log.i("CustomAdsHelper ", "CustomAdsHelper SkipAds difference : " + difference);

         skipAdsTemporarily("");
         return;
      }

      skipAdsTillMillis = 0;


      // Detaches every manager so only the network chosen below, which gets setListener(this),
      // reports back to this helper.
      AdMobInterstitialManager.getInstance().listener = null;
      IronSourceInterstitialManager.getInstance().listener = null;
      AppLovinInterstitialManager.getInstance().listener = null;
      AdManagerInterstitialManager.getInstance().listener = null;
      AdManagerAppOpenManager.getInstance().listener = null;
      AdMobAppOpenManager.getInstance().listener = null;
      Log.i("CustomAdsHelper ", "CustomAdsHelper " + "RemoveAllListeners");

      String adTypeId = "";
      // An entry that reported loaded but is no longer ready is reloaded as is rather than
      // skipped.
      if (!AppUtils.isNullOrBlank(loadedAdId)) {
         adTypeId = loadedAdId;
      } else {
         adTypeId = loadingAdId;
         // Cleared so that loadingAdId is set again only by the branch that starts a load.
         loadingAdId = "";


         // An empty preference leaves adTypeList "", which splits into a single "" entry and ends
         // in a cooldown below.
         if (AppUtils.isNullOrBlank(adTypeList)) {
            if (context != null) {
               AppPrefs prefs = AppPrefs.getInstance(context);
               adTypeList = prefs.preferences.getString("interstitial_ads_type", "");
            }
            if (AppUtils.isNullOrBlank(adTypeList)) {
               adTypeList = "";
            }
         }

         // "#"-separated list of ad types; take the entry after the last attempted one
         String[] split = adTypeList.split("#");

         // After a failure, chooses the entry that follows the failed one, e.g. list
         // "AM_a#IS_b#APPLOVIN_c" with "AM_a" failed gives "IS_b"; when the failed entry is the
         // last one adTypeId ends as "", and when it is not in the list at all it stays unchanged
         // and is tried again.
         if (!AppUtils.isNullOrBlank(adTypeId)) {
            boolean getNext = false;
            for (int i = 0; i < split.length; i++) {
               String entry = split[i];
               if (getNext) {
                  adTypeId = entry;
                  break;
               } else if (entry.equals(adTypeId)) {
                  getNext = true;
                  adTypeId = "";
               }
            }
         } else {
            // No previous attempt, so loading starts with the first entry.
            adTypeId = split[0];
         }


      }

      Log.i("CustomAdsHelper ", "CustomAdsHelper adsType : " + adTypeId);


      if (!AppUtils.isNullOrBlank(adTypeId)) {

         Log.i("CustomAdsHelper ", "CustomAdsHelper " + "Loading : " + adTypeId);
         if (adTypeId.startsWith("AM")) {
            loadingAdId = adTypeId;
            String adsId = getAdIdSuffix(adTypeId);

            AdMobInterstitialManager.getInstance().setListener(this);
            AdMobInterstitialManager manager = AdMobInterstitialManager.getInstance();
            Application app = FingerprintAnimationApplication.instance;
            if (app != null) {
               Context appContext = app.getApplicationContext();
               Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 4");
               AppPrefs prefs = AppPrefs.getInstance(appContext);
               if (!manager.loading && manager.interstitialAd == null) {
                  AdRequest request = CommonUtils.newAdRequest();
                  // A blank suffix or one containing "=" switches to the
                  // "admob_interstitial_id_multiple" preference, whose first "="-separated id is
                  // used.
                  if (AppUtils.isNullOrBlank(adsId) || adsId.contains("=")) {
                     String multipleIds = AppPrefs.getInstance(appContext).preferences
                           .getString("admob_interstitial_id_multiple", "");
                     if (!AppUtils.isNullOrBlank(multipleIds) && multipleIds.contains("=")) {
                        adsId = multipleIds.split("=")[0];
                     } else {
                        adsId = "";
                     }
                     // With no multiple list, falls back to the single "admob_interstitial_id"
                     // preference.
                     if (AppUtils.isNullOrBlank(adsId)) {
                        adsId = prefs.preferences.getString("admob_interstitial_id", "");
                     } else {
                        // Rotate the "="-separated ids so the first one moves to the end
                        AppPrefs rotatePrefs = AppPrefs.getInstance(appContext);
                        String storedIds = rotatePrefs.preferences.getString("admob_interstitial_id_multiple", "");
                        if (!AppUtils.isNullOrBlank(storedIds) && storedIds.contains("=")) {
                           String[] ids = storedIds.split("=");
                           String rest = "";
                           String first = "";
                           // Rebuilds the stored list with the first id moved to the end, e.g.
                           // "a=b=c" uses "a" now and is stored as "b=c=a" for the next load.
                           for (int index = 0; index < ids.length; index++) {
                              if (index == 0) {
                                 first = ids[index];
                              } else if (AppUtils.isNullOrBlank(rest)) {
                                 rest = ids[index];
                              } else {
                                 rest = rest + "=" + ids[index];
                              }
                           }
                           if (!AppUtils.isNullOrBlank(rest) && !AppUtils.isNullOrBlank(first)) {
                              rotatePrefs.putString("admob_interstitial_id_multiple", rest + "=" + first);
                           }
                        }
                     }
                  }
                  // No id at all is reported through the manager's failure path, which leads back
                  // to onAdFailedToLoad and the next entry.
                  if (AppUtils.isNullOrBlank(adsId)) {
                     manager.onLoadFailed(null);
                  } else {
                     // Set before the asynchronous load so a second loadAds call sees it as
                     // running.
                     manager.loading = true;
                     InterstitialAd.load(appContext, adsId, request, new AdMobInterstitialLoadCallback(manager));
                     Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 5");
                  }
               }
            }
         }
         else if ((adTypeId.startsWith("ADM") || adTypeId.startsWith("1ADM"))) {
            loadingAdId = adTypeId;
            String adTag = getAdTypePrefix(adTypeId);  // ADM, 1ADM etc.
            String adsId = getAdIdSuffix(loadingAdId);

            AdManagerInterstitialManager.getInstance().setListener(this);
            AdManagerInterstitialManager manager = AdManagerInterstitialManager.getInstance();
            Application app = FingerprintAnimationApplication.instance;
            if (app != null) {
               // The prefix ("ADM" or "1ADM") is kept on the manager and used in its log tag.
               manager.adTag = adTag;
               Context appContext = app.getApplicationContext();
               Log.i(manager.getLogTag(), manager.getLogTag() + " ads: 4");
               AppPrefs prefs = AppPrefs.getInstance(appContext);
               if (!manager.loading && manager.interstitialAd == null) {
                  AdRequest request = CommonUtils.newAdRequest();
                  // The "admanager_interstitial_id" preference covers entries without a unit id.
                  String defaultId = prefs.preferences.getString("admanager_interstitial_id", "");
                  if (AppUtils.isNullOrBlank(adsId)) {
                     adsId = defaultId;
                  }
                  if (AppUtils.isNullOrBlank(adsId)) {
                     manager.onLoadFailed(null);
                  } else {
                     manager.getLogTag();
                     manager.getLogTag();
                     manager.loading = true;
                     InterstitialAd.load(appContext, adsId, request, new AdManagerInterstitialLoadCallback(manager));
                     Log.i(manager.getLogTag(), manager.getLogTag() + " ads: 5");
                  }
               }
            }
         }
         else if ((adTypeId.startsWith("OPENADM") || adTypeId.startsWith("1OPENADM"))) {
            loadingAdId = adTypeId;
            String adTag = getAdTypePrefix(adTypeId);  // OPENADM, 1OPENADM
            String adsId = getAdIdSuffix(loadingAdId);

            AdManagerAppOpenManager.getInstance().setListener(this);
            AdManagerAppOpenManager manager = AdManagerAppOpenManager.getInstance();
            if (FingerprintAnimationApplication.instance != null) {
               manager.adTag = adTag;
               Log.i(manager.getLogTag(), manager.getLogTag() + " ads: 4");
               FingerprintAnimationApplication app = FingerprintAnimationApplication.instance;
               if (!manager.loading && manager.appOpenAd == null) {
                  // An entry without a unit id is failed at once through notifyFailed, with "ADM"
                  // as tag when the entry had none.
                  if (AppUtils.isNullOrBlank(adsId)) {
                     manager.loading = false;
                     manager.appOpenAd = null;
                     if (AppUtils.isNullOrBlank(manager.adTag)) {
                        manager.adTag = "ADM";
                     }
                     manager.notifyFailed(manager.adTag, 3);
                  } else {
                     manager.loading = true;
                     manager.loadCallback = new AdManagerAppOpenLoadCallback(manager);
                     AppOpenAd.load(app, adsId, CommonUtils.newAdRequest(), manager.loadCallback);
                  }
               }
            }
         }
         else if (adTypeId.startsWith("OPENAM")) {
            loadingAdId = adTypeId;
            String adsId = getAdIdSuffix(adTypeId);

            AdMobAppOpenManager.getInstance().setListener(this);
            AdMobAppOpenManager manager = AdMobAppOpenManager.getInstance();
            Application app = FingerprintAnimationApplication.instance;
            if (app != null) {
               Context appContext = app.getApplicationContext();
               Log.i("CustomAdsHelper AdMobAppOpen ", "CustomAdsHelper AdMobAppOpen  ads: 4");
               AppPrefs.getInstance(appContext);
               FingerprintAnimationApplication application = FingerprintAnimationApplication.instance;
               if (!manager.loading && manager.appOpenAd == null) {
                  if (AppUtils.isNullOrBlank(adsId)) {
                     manager.loading = false;
                     manager.appOpenAd = null;
                     manager.notifyFailed("OPENAM", 3);
                  } else {
                     manager.loading = true;
                     manager.loadCallback = new AdMobAppOpenLoadCallback(manager);
                     // App open ads from this entry are requested in portrait orientation.
                     AppOpenAd.load(application, adsId, CommonUtils.newAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, manager.loadCallback);
                  }
               }
            }
         }
         else if (adTypeId.startsWith("IS")) {
            loadingAdId = adTypeId;
            // IronSource loads without a unit id from the entry, so the suffix is not used.
            getAdIdSuffix(adTypeId);

            IronSourceInterstitialManager.getInstance().setListener(this);
            IronSourceInterstitialManager manager = IronSourceInterstitialManager.getInstance();
            // Any earlier IronSource listener is removed before the new one is set below.
            try {
               IronSource.removeInterstitialListener();
            } catch (Exception | Error e) {
            }
            if (FingerprintAnimationApplication.instance != null) {
               Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  ads: 4");
               if (!manager.loading) {
                  manager.loading = true;
                  IronSource.setInterstitialListener(new IronSourceInterstitialListener(manager));
                  // When the SDK already holds an interstitial, success is reported at once
                  // instead of requesting another load.
                  if (IronSource.isInterstitialReady()) {
                     manager.loading = false;
                     AnalyticsHelper.logEvent("Advertise", "adIS", "SDKx-AdLoaded");
                     manager.notifyLoaded("IS");
                     Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  Already InterstitialLoaded");
                  } else {
                     IronSource.loadInterstitial();
                  }
               }
            }
         }
         else if (adTypeId.startsWith("APPLOVIN")) {
            loadingAdId = adTypeId;
            String adsId = getAdIdSuffix(adTypeId);

            AppLovinInterstitialManager.getInstance().setListener(this);
            AppLovinInterstitialManager manager = AppLovinInterstitialManager.getInstance();
            Application app = FingerprintAnimationApplication.instance;
            if (app != null) {
               Context appContext = app.getApplicationContext();
               Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: 4");
               AppPrefs prefs = AppPrefs.getInstance(appContext);
               if (!manager.loading && !manager.isAdReady()) {
                  String adUnitId;
                  // A unit id from the entry is used unless it is blank or contains "="; otherwise
                  // the "applovin_interstitial_id" preference is used.
                  if (!AppUtils.isNullOrBlank(adsId) && !adsId.contains("=")) {
                     adUnitId = adsId;
                  } else {
                     adUnitId = prefs.preferences.getString("applovin_interstitial_id", "");
                  }
                  Logger.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  Selected adUnitId : " + adUnitId);
                  Logger.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  UnitId: " + adsId);
                  // A new MaxInterstitialAd is created for each load and tied to the calling
                  // activity.
                  MaxInterstitialAd ad = manager.interstitial = new MaxInterstitialAd(adUnitId, activity);
                  manager.loading = true;
                  ad.setListener(new AppLovinInterstitialListener(manager));
                  Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: 5");
                  manager.interstitial.loadAd();
               } else if (manager.isAdReady()) {
                  manager.loading = false;
                  Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdLoad");
                  manager.notifyLoaded("APPLOVIN");
               }
            }
         }

         // Blank here when the chosen entry matched no known prefix and no earlier step set an id,
         // so a cooldown starts.
         if (AppUtils.isNullOrBlank(loadingAdId)) {
            skipAdsTemporarily("");
         }


      } else {
         skipAdsTemporarily("");
      }

   }


   /**
    * Starts a 30 second cooldown, drops both ids, the reload flag and the opened flag, and reports
    * a failure with code 0 to the listener.
    */
   public void skipAdsTemporarily(String adId) {

      skipAdsTillMillis = Calendar.getInstance().getTimeInMillis() + 30 * 1000;
      Log.i("CustomAdsHelper ", "CustomAdsHelper " + "All Ads Not available : " + "skipAdsTillTime : " + skipAdsTillMillis);

      loadAfterRedirect = false;
      loadedAdId = null;
      loadingAdId = null;
      adOpened = false;


      if (listener != null) {
         listener.onAdFailedToLoad(adId, 0, "");
      }

   }


   /**
    * Starts the stored intent and optionally finishes the activity, then optionally loads the next
    * ad, and last clears all three pending options so a later close cannot repeat them.
    */
   public final void redirectToScreen() {
      Log.i("CustomAdsHelper ", "CustomAdsHelper  redirectToScreen Method Called");
      if (currentActivity != null && redirectIntent != null) {
         currentActivity.startActivity(redirectIntent);
      }
      if (currentActivity != null && finishAfterRedirect) {
         currentActivity.finish();
      }

      // loadAds runs before the flag is cleared; if it starts a cooldown, that also clears the
      // flag.
      if (loadAfterRedirect) {
         loadAds(currentActivity);
      }

      loadAfterRedirect = false;
      redirectIntent = null;
      finishAfterRedirect = false;
   }


   /**
    * Only shows the ad; the stored redirect runs when the manager later reports onAdClosed.
    */
   public void showLoadedAd(Activity activity) {
      adOpened = false;
      if (!AppUtils.isNullOrBlank(loadedAdId)) {
         if (loadedAdId.startsWith("AM")) {
            InterstitialAd ad = AdMobInterstitialManager.getInstance().interstitialAd;
            if (ad != null) {
               ad.show(activity);
            }
         }
         else if (loadedAdId.startsWith("ADM") || loadedAdId.startsWith("1ADM")) {
            InterstitialAd ad = AdManagerInterstitialManager.getInstance().interstitialAd;
            if (ad != null) {
               ad.show(activity);
            }
         }
         else if (loadedAdId.startsWith("OPENADM") || loadedAdId.startsWith("1OPENADM")) {
            AppOpenAd ad = AdManagerAppOpenManager.getInstance().appOpenAd;
            if (ad != null) {
               ad.show(activity);
            }
         }
         else if (loadedAdId.startsWith("OPENAM")) {
            AppOpenAd ad = AdMobAppOpenManager.getInstance().appOpenAd;
            if (ad != null) {
               ad.show(activity);
            }
         }
         else if (loadedAdId.startsWith("IS")) {
            IronSourceInterstitialManager.getInstance();
            if (IronSource.isInterstitialReady()) {
               IronSource.showInterstitial();
            }
         }
         else if (loadedAdId.startsWith("APPLOVIN")) {
            AppLovinInterstitialManager manager = AppLovinInterstitialManager.getInstance();
            if (manager.isAdReady()) {
               manager.interstitial.showAd();
            }
         }
      }

   }


   /**
    * Stores the redirect options first, because onAdClosed and redirectToScreen read them after
    * the ad.
    */
   public void showAdOrRedirect(Activity activity, Intent intent, boolean loadAfterRedirect, boolean finishActivity) {

      currentActivity = activity;
      redirectIntent = intent;
      this.loadAfterRedirect = loadAfterRedirect;
      finishAfterRedirect = finishActivity;


      Log.i("CustomAdsHelper ", "CustomAdsHelper  showInterstitial Method Called");
      if (isAdReady()) {
         long currentTime = Calendar.getInstance().getTimeInMillis();
         boolean showAds = true;
         // Capping applies only after a first ad has opened; the first ready ad is always shown.
         if (lastAdShownMillis != 0) {
            int AD_TIME_INTERVAL_MILLIS = 30 * 1000;
            int AD_CLICK_INTERVAL = 3;
            try {
               AppPrefs prefs = AppPrefs.getInstance(FingerprintAnimationApplication.instance);
               // Both values are strings in preferences; if either one is missing or not a number,
               // both go back to 30000 ms and 3 clicks.
               AD_TIME_INTERVAL_MILLIS = Integer.parseInt(prefs.preferences.getString("ad_freq_time", ""));
               AD_CLICK_INTERVAL = Integer.parseInt(prefs.preferences.getString("ad_freq_count", ""));
            } catch (Exception e) {
               e.printStackTrace();
               AD_TIME_INTERVAL_MILLIS = 30 * 1000;
               AD_CLICK_INTERVAL = 3;
            }

            Log.i("CustomAdsHelper ", "CustomAdsHelper " + " :::::::::: click_count::" + clickCount + " / " + AD_CLICK_INTERVAL);
            Log.i("CustomAdsHelper ", "CustomAdsHelper " + " :::::::::: Interval ::" + (currentTime - lastAdShownMillis) + " / " + AD_TIME_INTERVAL_MILLIS);

            Log.i("AdsAdmob", ":::::::::: AdClickInterval:" + AD_CLICK_INTERVAL + " : AdTimeInterval:" + AD_TIME_INTERVAL_MILLIS);

            // An ad shows when more time than the interval has passed or the click count has
            // reached the limit, e.g. with 30000 ms and 3, 10 s after the last ad and 2 clicks it
            // is held back, that redirect raises clicks to 3, and the next call shows one.
            if (currentTime - lastAdShownMillis > AD_TIME_INTERVAL_MILLIS) {
               showAds = true;
               Log.i("AdsAdmob", ":::::::::: ActiveTime True");
            } else if (clickCount < AD_CLICK_INTERVAL) {
               showAds = false;
               Log.i("AdsAdmob", ":::::::::: Active False");
            } else {
               Log.i("AdsAdmob", ":::::::::: ActiveClick True");
            }
         }
         if (showAds) {
            ++showCount;
            AppPrefs prefs = AppPrefs.getInstance(activity);
            String loaderEnable = prefs.preferences.getString("ads_show_loader_enable", "");

            // The loader is used only when a redirect is pending and the "ads_show_loader_enable"
            // preference is exactly "1".
            if (intent != null && !AppUtils.isNullOrBlank(loaderEnable) && loaderEnable.equals("1")) {
               KProgressHUD progressDialog = new KProgressHUD(activity);
               progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
               progressDialog.setCancellable(false);
               progressDialog.setDimAmount(0.5f);
               progressDialog.show();

               // Returns without showing here; ShowAdRunnable receives the activity and dialog
               // after a one second delay.
               FingerprintAnimationApplication.mainHandler.postDelayed(new ShowAdRunnable(this, activity, progressDialog), 1000);
               return;
            }
            showLoadedAd(activity);

            return;
         }
      }
      // Reached when no ad is ready or the frequency cap held it back; the redirect counts as a
      // click toward the cap.
      increaseClick();
//     redirect directly if interstitial is not supposed to be shown
      redirectToScreen();
   }
}
