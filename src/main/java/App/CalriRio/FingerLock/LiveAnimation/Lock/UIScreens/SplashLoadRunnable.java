/*
 * Continues splash startup once the server status is known. A missing or false status closes the
 * splash with an error toast. Otherwise native ads are warmed up once per process, and then either
 * the splash interstitial is loaded with a timeout or the get-started button is shown. Ad settings
 * come from AppPrefs string keys, and native ads go through the NativeAdManager singleton. Every
 * path that gets past the status check ends by starting StartupTask on a new thread.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.ads.SplashAdListener;
import ads.interstitial.InterstitialAdsHelper;
import ads.AdFailureListener;
import ads.NativeAdLoadedHandler;
import ads.NativeAdManager;
import prefs.AppPrefs;
import tasks.StartupTask;
import app.util.AppUtils;
import common.CommonUtils;

public class SplashLoadRunnable implements Runnable {

  public final SplashActivity.ConfigCallback configCallback;
  public final Boolean userStatus;

  public SplashLoadRunnable(SplashActivity.ConfigCallback configCallback, Boolean userStatus) {
    this.configCallback = configCallback;
    this.userStatus = userStatus;
  }

  @Override
  public void run() {
    // Nothing is done for a splash screen that is already closing: no toast, no ad requests, no
    // timeout.
    if (configCallback.activity.isFinishing()) {
      return;
    }
    // A null status counts as failure, the same as false.
    if (userStatus == null || userStatus == false) {
      AppUtils.showToastWithDuration(configCallback.activity, "Error in server. Please try again later.", false);
      configCallback.activity.finish();
      return;
    }
    FingerprintAnimationApplication applicationInstance = FingerprintAnimationApplication.instance;
    if (applicationInstance != null) {
      NativeAdManager adManager = NativeAdManager.instance;
      // The singleton is created lazily from the application instance; the assignment after this
      // block leaves it pointing at the same object.
      if (adManager == null) {
        if (NativeAdManager.instance == null) {
          NativeAdManager.instance = new NativeAdManager(applicationInstance);
        }
        adManager = NativeAdManager.instance;
      }
      NativeAdManager.instance = adManager;
      if (adManager != null) {
        // Check if enabled is not already set
        if (!adManager.enabled) {
          // Set enabled to true
          adManager.enabled = true;
          if (FingerprintAnimationApplication.isAdsEnabled() && NativeAdManager.isNativeAdsActive()) {
            String adType = null;
            try {
              AppPrefs preferences = AppPrefs.getInstance(adManager.context);
              String nativeAdsType = preferences.sharedPreferences.getString("native_ads_type", "");
              // The setting holds '#'-separated entries and only the first one picks the source,
              // e.g. "ADM#X" gives "ADM". A failure here leaves adType null, which sends control
              // to the other branch.
              adType = nativeAdsType.split("#")[0];
            } catch (Exception e) {
              // Ignored
            }
            // Check if adType is valid
            boolean validAdType = !AppUtils.isNullOrBlank(adType);
            if (validAdType && adType.equals("ADM")) {
              adManager.reloadAdx();
            } else {
              // Native ads are only requested here for Play Store installs; other installs load
              // none in this branch.
              if (AppUtils.isInstalledFromPlayStore(adManager.context) && AppUtils.isInstalledFromPlayStore(adManager.context)) {
                adManager.admobAds.clear();
                AppPrefs adPrefs = AppPrefs.getInstance(adManager.context);
                String adId = adPrefs.sharedPreferences.getString("admob_native_id", "");
                // When no native unit id is stored, it falls back to reloadAdx instead of building
                // an AdLoader.
                if (AppUtils.isNullOrBlank(adId)) {
                  adManager.reloadAdx();
                } else {
                  // Create AdLoader builder
                  AdLoader.Builder adLoader = new AdLoader.Builder(adManager.context, adId);
                  // Set callback for successful ad load
                  adLoader.forNativeAd(new NativeAdLoadedHandler(adManager));
                  // Build video options
                  VideoOptions videoOptions = new VideoOptions.Builder()
                      .setStartMuted(false)
                      .build();
                  // Build native ad options with video options
                  NativeAdOptions adOptions = new NativeAdOptions.Builder()
                      .setVideoOptions(videoOptions)
                      .build();
                  // Set ad options
                  adLoader.withNativeAdOptions(adOptions);
                  // Build ad with listener
                  adLoader.withAdListener(new AdFailureListener(adManager)).build()
                      .loadAds(CommonUtils.newAdRequest(), adManager.getShowCount());
                }
              }
            }
          }
        }
      }
    }
    AppPrefs preferences = configCallback.activity.prefsHelper;
    String isSplashAdEnabled = preferences.sharedPreferences.getString("ad_splash", "");
    // Only the exact value "1" turns on the splash ad; any other value, including an unset key,
    // shows the get-started button at once.
    if (isSplashAdEnabled.equals("1")) {
      if (AppUtils.isInstalledFromPlayStore(configCallback.activity)) {
        if (!FingerprintAnimationApplication.isAdsEnabled()) {
          configCallback.activity.showGetStartedButton();
        } else {
          Log.i("Splash Screen", "Splash Screen :::: AdsLoadRequest");
          // getInstance returns the same helper each time, so the listener and adTypeList set
          // through one reference are what loadAds uses below.
          InterstitialAdsHelper adsHelper = InterstitialAdsHelper
              .getInstance(configCallback.activity);
          adsHelper.listener = new SplashAdListener(configCallback.activity);
          adsHelper = InterstitialAdsHelper
              .getInstance(configCallback.activity);
          preferences = configCallback.activity.prefsHelper;
          String adTypeList = preferences.sharedPreferences.getString("splash_ads_type_new", "");
          adsHelper.adTypeList = adTypeList;
          adsHelper = InterstitialAdsHelper
              .getInstance(configCallback.activity);
          adsHelper.loadAds(configCallback.activity);
          preferences = configCallback.activity.prefsHelper;
          String skipTime = preferences.sharedPreferences.getString("start_ads_skip_time", "");
          // 5000 ms stays in place when start_ads_skip_time is empty or not a number. For example,
          // "" throws and keeps 5000, while "3000" waits three seconds.
          int skipDurationInMillis = 5000; // Default value
          try {
            skipDurationInMillis = Integer.parseInt(skipTime);
          } catch (Exception e) {
            // Handle parsing errors
            e.printStackTrace();
          }
          // The timeout is not posted if the splash has already navigated on or is finishing, so
          // it can't fire on a screen that is gone.
          if (!configCallback.activity.isNavigating && !configCallback.activity.isFinishing()) {
            FingerprintAnimationApplication.mainHandler.postDelayed(configCallback.activity.adsTimeoutRunnable, skipDurationInMillis);
          }
        }
      } else {
        // Show get started button
        configCallback.activity.showGetStartedButton();
      }
    } else {
      configCallback.activity.showGetStartedButton();
    }
    // Start background thread
    try {
      // Any Exception or Error thrown while starting the thread is swallowed, so the splash flow
      // above is not affected.
      new Thread(new StartupTask()).start();
    } catch (Exception | Error e) {
      // Ignored
    }
  }
}
