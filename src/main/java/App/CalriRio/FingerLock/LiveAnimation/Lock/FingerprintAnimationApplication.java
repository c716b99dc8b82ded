/*
 * Application subclass that keeps a static instance and static checks that decide which ads may
 * show, based on strings stored in AppPrefs. onCreate sets the instance first, then gives non-main
 * processes their own WebView data directory on Android P and later. It then starts the analytics
 * SDK once, when analytics is enabled, and initializes AppLovin with MAX mediation. The static
 * helpers return false or do nothing until onCreate has run. applyWallpaper records the chosen
 * wallpaper type and adds the animation to the recently used list.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import analytics.AnalyticsAgent;
import analytics.AnalyticsConfig;
import analytics.AnalyticsContext;
import analytics.AnalyticsLog;
import analytics.LocationModule;
import analytics.LocationSettingsTask;
import analytics.ModuleRegistry;
import analytics.SdkStartup;
import analytics.SessionSettings;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.AnalyticsHelper;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.storage.AnimationDbHelper;

import helpers.FileHelper;

import java.util.ArrayList;

import modules.AnalyticsModule;

import prefs.AppPrefs;

import utils.AppHelper;
import app.util.AppUtils;

public class FingerprintAnimationApplication extends Application {

    /**
     * Assigned at the start of onCreate; every static helper here checks it for null before use.
     */
    public static FingerprintAnimationApplication instance;
    /**
     * Handler bound to the main looper, for posting work onto the UI thread from other threads.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean adsEnabled = false;

    public static boolean interstitialShown = false;
    public boolean isStarted = false;
    /**
     * Incremented only through incrementResumeCount.
     */
    public int resumeCount = 0;
    public CustomAppOpenManager appOpenManager;
    public static int typeSingle = 1;
    public static int typeDouble =2;
    public ArrayList<String> openActivityNames = new ArrayList<>();
    /** full_img of the wallpapers marked favourite on the wallpaper screen, kept in step with the DB. */
    public ArrayList<String> favoriteImages = new ArrayList<>();
    /**
     * Silently does nothing before the application instance exists.
     */
    public static void incrementResumeCount() {
        if (instance != null) {
            instance.resumeCount++;
        }
    }
    /**
     * Ads count as enabled only when "ad_disable" is exactly "0". A missing or blank value, "1",
     * any other string or an exception all give false.
     */
    public static boolean isAdsEnabled() {
        try {
            if (instance == null)
                return false;
            Context context = instance.getApplicationContext();
            Log.i("Admob","ADMOB ads: "+ 4);
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            String adDisable = appPrefs.prefs.getString("ad_disable", "");
            if (AppUtils.isNullOrBlank(adDisable) || !adDisable.equals("0")) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }
    public AppHelper helper;
    /**
     * True only when all of these hold: ads are enabled, the network is available,
     * "app_open_activity_names" is not blank, and "open_ads_active" is exactly "1".
     */
    public static boolean isAppOpenAdEnabled() {
        try {
            if (!isAdsEnabled())
                return false;
            if (instance == null)
                return false;
            if (!AppUtils.isNetworkAvailable(instance))
                return false;
            AppPrefs appPrefs = AppPrefs.getInstance(instance);
            String openAdsActivityNames = appPrefs.prefs.getString("app_open_activity_names", "");
            if (AppUtils.isNullOrBlank(openAdsActivityNames))
                return false;
            String openAdsActive = appPrefs.prefs.getString("open_ads_active", "");
            if (AppUtils.isNullOrBlank(openAdsActive) || !openAdsActive.equals("1")) {
                return false;
            }
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }
    /**
     * Beyond the switch, network and global ad checks, at least one of the three rectangle-banner
     * ad IDs must be non-blank. Example: the switch is true and online, but the AdMob, AdX and
     * AppLovin IDs are all blank, so the result is false.
     */
    public static boolean isRectBannerEnabled() {
        if (instance == null)
            return false;
        try {
            AppPrefs appPrefs = AppPrefs.getInstance(instance);
            String adEnabled = appPrefs.prefs.getString("rect_banner_ad_enable", "");
            boolean bannerIsEnabled = AppUtils.isNetworkAvailable(FingerprintAnimationApplication.instance)
                    && FingerprintAnimationApplication.isAdsEnabled()
                    && AppUtils.isTrue(adEnabled);

            boolean validbannerIsEnabled = bannerIsEnabled;

            if (bannerIsEnabled) {
                String admobAdId = appPrefs.prefs.getString("admob_rect_banner_id", "");
                String adxAdId = appPrefs.prefs.getString("adx_rect_banner_id", "");
                String appLovinId = appPrefs.prefs.getString("applovin_rect_banner_id", "");
                if (AppUtils.isNullOrBlank(admobAdId) && AppUtils.isNullOrBlank(adxAdId) && AppUtils.isNullOrBlank(appLovinId))
                    validbannerIsEnabled = false;
            }
            return validbannerIsEnabled;
        } catch (Exception ignored) {
        }
        return false;
    }
    /**
     * Same gate as isRectBannerEnabled but with its own switch key and no ad-ID check.
     */
    public static boolean isWaitDialogBannerEnabled() {
        if (instance == null)
            return false;
        try {
            AppPrefs appPrefs = AppPrefs.getInstance(instance);
            String adEnabled = appPrefs.prefs.getString("rect_banner_ad_enable_for_wait_dialog", "");
            boolean bannerIsEnabled = AppUtils.isNetworkAvailable(FingerprintAnimationApplication.instance)
                    && FingerprintAnimationApplication.isAdsEnabled()
                    && AppUtils.isTrue(adEnabled);

            return bannerIsEnabled;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * True only when "need_to_go_ahead_after_banner_ad_fail" is exactly "1"; anything else,
     * including a missing instance, gives false.
     */
    public static boolean shouldContinueAfterBannerFail() {
        try {
            Application app = instance;
            if (app == null)
                return false;
            Context context = app.getApplicationContext();
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            String continueAfterFail = appPrefs.prefs.getString("need_to_go_ahead_after_banner_ad_fail", "");
            if (AppUtils.isNullOrBlank(continueAfterFail) || !continueAfterFail.equals("1")) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }
    public FirebaseAnalytics analytics;
    /**
     * The instance is assigned before any other step so that static helpers called during startup
     * see it.
     */
    @Override
    public void onCreate() {
        instance = this;
        helper = new AppHelper(this);
        try {
            // From Android P onward, WebView needs a separate data directory for each process that
            // uses it. The suffix is set only when this process name differs from the package
            // name, which is the main process name. Any failure in this lookup is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // create the data directory suffix with the enclosed application process name
                String processName = null;
                try {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                        if (process.pid == android.os.Process.myPid()) {
                            processName = process.processName;
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                if (!getPackageName().equals(processName))
                    WebView.setDataDirectorySuffix(processName); //process-based WebView data directory
            }
        }
        catch (Exception ignored) {
        }

        // Replaces the VM policy with a builder default that enables no detections or penalties.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ArrayList<AnalyticsModule> analyticsModules = new ArrayList<>();
        // The analytics SDK is set up only when analytics is enabled, and an empty API key stops
        // startup with an exception.
        if (AnalyticsHelper.isAnalyticsEnabled()) {
            if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                throw new IllegalArgumentException("API key not specified");
            }
            Context context = this;
            AnalyticsContext.appContext = context.getApplicationContext();
            SessionSettings.getInstance().apiKey = "YOUR_FLURRY_API_KEY";
            // Initialize Flurry SDK
            AnalyticsAgent agent = AnalyticsAgent.getInstance();
            // The shared initialized flag is set true only at the end of this branch, so a later
            // call only logs and skips the setup.
            if (AnalyticsAgent.initialized.get()) {
                AnalyticsLog.log(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            }
            else {
                AnalyticsLog.log(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                // Initialize Flurry
                if (AnalyticsAgent.initialized.get()) {
                    AnalyticsLog.log(2, "FlurryAgentImpl", "Overridden call to register. Flurry is already initialized");
                }

                // The module list is empty at this point, so the register task receives no extra
                // modules.
                agent.modules = analyticsModules;
                SdkStartup.prepare();
                agent.submit(new AnalyticsAgent.RegisterModulesTask(agent, context, analyticsModules));
                // Set config values
                AnalyticsConfig config;
                // The shared config is created lazily under the class lock, so concurrent callers
                // end up with one instance.
                synchronized (AnalyticsConfig.class) {
                    if (AnalyticsConfig.instance == null) {
                        AnalyticsConfig.instance = new AnalyticsConfig();
                    }
                    config = AnalyticsConfig.instance;
                }
                ModuleRegistry flurryModuleManager = ModuleRegistry.getInstance();
                // Each config section is applied to the module of the same name in the registry.
                if (flurryModuleManager != null) {
                    flurryModuleManager.locationModule.applyConfig(config.locationConfig);
                    flurryModuleManager.sessionModule.applyConfig(config.sessionConfig);
                    flurryModuleManager.deviceModule.applyConfig(config.deviceConfig);
                    flurryModuleManager.networkModule.applyConfig(config.networkConfig);
                    flurryModuleManager.reportingModule.applyConfig(config.reportingConfig);
                    flurryModuleManager.userModule.applyConfig(config.userConfig);
                    flurryModuleManager.eventModule.applyConfig(config.eventConfig);
                    flurryModuleManager.errorModule.applyConfig(config.errorConfig);
                    flurryModuleManager.demographicsModule.applyConfig(config.demographicsConfig);
                    flurryModuleManager.consentModule.applyConfig(config.consentConfig);
                    flurryModuleManager.appStateModule.applyConfig(config.appStateConfig);
                    flurryModuleManager.performanceModule.applyConfig(config.performanceConfig);
                    flurryModuleManager.crashModule.applyConfig(config.crashConfig);
                    flurryModuleManager.pushModule.applyConfig(config.pushConfig);
                    flurryModuleManager.attributionModule.applyConfig(config.attributionConfig);
                }
                // Fall back to the configured API key
                SessionSettings sessionSettings = SessionSettings.getInstance();
                // The active key falls back to the configured key only when none has been set yet.
                if (TextUtils.isEmpty(sessionSettings.activeApiKey)) {
                    sessionSettings.activeApiKey = sessionSettings.apiKey;
                }
                ModuleRegistry.getInstance().demographicsModule.refresh();
                LocationModule locationManager = ModuleRegistry.getInstance().locationModule;
                // Location reporting is switched off before the location settings task is
                // submitted.
                locationManager.reportingEnabled = false;
                AnalyticsLog.log(5, "LocationProvider",
                        "Location analytics report is disabled, please enable it to improve your Flurry analytics metrics.");
                locationManager.submit(new LocationSettingsTask(locationManager));
                ModuleRegistry.getInstance().userModule.active = true;
                // Initialize log level
                AnalyticsLog.enabled = true;
                AnalyticsLog.level = 5;
                // The session timeout is 10000 ms, that is 10 seconds. The remaining startup tasks
                // are submitted to the agent after it.
                agent.submit(new AnalyticsAgent.SessionTimeoutTask(agent, 10000L, null));
                agent.submit(new AnalyticsAgent.LoggingTask(agent, true, false));
                agent.submit(new AnalyticsAgent.StartupTask(agent, 0, this));
                agent.submit(new AnalyticsAgent.ProcessPendingTask(agent, false));
                AnalyticsAgent.initialized.set(true);
            }
        }
        // The mediation provider is set to "max" before initializeSdk; the completion callback
        // only logs.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        Log.i("AppLovinSdk","AppLovinSdk ::: Started");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.i("AppLovinSdk","AppLovinSdk ::: Initialized");
            }
        });
        // The superclass onCreate runs last, after all of the setup above.
        super.onCreate();
    }
    /**
     * Does nothing before the application instance exists. Otherwise it stores the type under
     * "current_wallpaper_set_type" and, for a non-null animation, adds it to the recently used
     * table, ignoring any database exception or error.
     */
    public static void applyWallpaper(int type, AnimationPkg animationPkg) {
        if (instance != null) {
            AppPrefs appPrefs = AppPrefs.getInstance(instance);
            FileHelper.putInt(appPrefs.prefs, "current_wallpaper_set_type", type);
            if (animationPkg != null) {
                try {
                    new AnimationDbHelper(instance).addRecentlyUsed(animationPkg);
                }
                catch (Exception|Error ignored) {
                }
            }
        }
    }
}
