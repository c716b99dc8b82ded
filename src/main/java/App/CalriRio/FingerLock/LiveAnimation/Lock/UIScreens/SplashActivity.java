/*
 * Runs the app's launch screen: it records navigation-bar facts in preferences, resets shared ad
 * state, moves old wallpapers into the current wallpaper folder, and then starts the ad chain if
 * the device is online. With ads allowed by consent, initFirebaseConfig fetches remote config,
 * copies it into preferences and hands off to initGoogleAdsSdk, which starts the Google Mobile Ads
 * SDK and then AppLovin; a 10-second runnable starts the ads SDK anyway if the fetch stalls.
 * openNextScreen then picks the intro, a ready interstitial or the main list. The flags isPaused
 * and pendingAdsSkip hold back navigation while the screen is paused, and the other boolean flags
 * make each stage run at most once.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.AnalyticsHelper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.lock.fingerprint.animation.live.R;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.util.HashMap;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import prefs.AppPrefs;
import base.BaseActivity;
import viewmodel.AnimationViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import spinkit.SpinKitDrawable;
import helpers.FileHelper;
import app.api.ApiClient;
import app.api.SplashResponseHandler;
import app.ads.MultiCallback;
import app.ads.RestartClickListener;
import app.ads.ExceptionProceedTask;
import app.ads.SplashSdkInitListener;
import app.ads.SplashNavigationRunnable;
import app.util.AppUtils;
import app.util.Constants;
import app.util.GlideCacheClearTask;
import app.util.CustomAlertDialog;
import util.ConsentManager;
import ads.NativeAdManager;
import ads.interstitial.InterstitialAdsHelper;

public class SplashActivity extends BaseActivity {
    public static final int ADS_TIMEOUT_FLAG = 0;
    /**
     * Set in onPause and cleared in onResume; while true, navigation requests are parked in
     * pendingAdsSkip instead of starting an activity.
     */
    public boolean isPaused = false;
    /**
     * A navigation request that arrived while paused; onResume clears it and replays
     * openNextScreen once.
     */
    public boolean pendingAdsSkip = false;
    public AppPrefs prefsHelper;
    /**
     * Set just before the list screen is started, so every later openNextScreen call (timeout,
     * resume, button) returns at once.
     */
    public boolean isNavigating = false;
    /**
     * Set when the intro is launched so a second openNextScreen call cannot open it again while it
     * is showing.
     */
    public boolean isIntroLaunching = false;
    public ConsentManager consentManager;
    public com.android.installreferrer.api.InstallReferrerClient referrerClient;
    public View getStartedRlButton;
    public LinearLayout getStartedLlButton;
    public ProgressBar spinKit;
    /**
     * isFirebaseDebug is true when no "response_splash_api" string is stored and gates the
     * FirebaseData analytics events; isFirebaseStarted lets initFirebaseConfig start only one
     * fetch.
     */
    public boolean isFirebaseDebug = false, isFirebaseStarted = false;
    /**
     * Posted 10 seconds after the fetch starts; initGoogleAdsSdk removes it and is guarded by
     * isAdsInitialized, so whichever of the fetch result or this timeout comes first starts the
     * ads SDK and the other is ignored.
     */
    public Runnable firebaseTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFirebaseDebug) {
                AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "RunnableCall");
            }
            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Runnable Call");
            initGoogleAdsSdk();
        }
    };
    /**
     * Guard that lets initGoogleAdsSdk initialize the SDKs only once, even when the timeout and
     * the fetch listeners both call it.
     */
    public boolean isAdsInitialized = false;

    /**
     * Receives the intro's result: RESULT_OK marks the intro as seen and continues, any other
     * result closes the splash screen.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> introLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.activity.result.ActivityResultCallback() {
        @Override
        public void onActivityResult(Object o) {
            androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
            if (result.getResultCode() == Activity.RESULT_OK) {
                findViewById(R.id.tv_this_action).setVisibility(View.VISIBLE);
                getStartedLlButton.setVisibility(View.GONE);
                spinKit.setVisibility(View.VISIBLE);
                // Committed synchronously so that openNextScreen, called just below, already sees
                // IntroDisplayed as true and takes the interstitial or list branch instead of
                // relaunching the intro.
                prefsHelper.sharedPreferences.edit().putBoolean("IntroDisplayed", true).commit();
                if (SplashActivity.this.isPaused) {
                    pendingAdsSkip = true;
                    Log.i("admob onAdLoaded", "Avoid to Show Ads");
                } else {
                    openNextScreen();
                }
            } else {
                finish();
            }
        }
    });

    /**
     * Cancels a pending ads timeout for the given activity; it does nothing when the shared
     * handler or the runnable is null.
     */
    public static void removeAdsTimeout(SplashActivity activity) {
        if (FingerprintAnimationApplication.mainHandler == null) return;
        if (activity.adsTimeoutRunnable == null) return;
        FingerprintAnimationApplication.mainHandler.removeCallbacks(activity.adsTimeoutRunnable);
    }

    /**
     * Logs the package that installed the app, or "other" when it is null or blank; any exception
     * is printed and ignored.
     */
    public static void logInstallerPackage(SplashActivity activity) {
        try {
            String installerPackageName = activity.getPackageManager()
                    .getInstallerPackageName(activity.getPackageName());
            AnalyticsHelper.logEvent("InstallerPkg", "InstallerPkg", AppUtils.isNullOrBlank(installerPackageName) ? "other" : installerPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When run, forces navigation whatever the ad state is; openNextScreen removes it from the
     * main handler, so it fires at most once per navigation.
     */
    public Runnable adsTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("Splash Screen", "Splash Screen :::: AdsTimeOut Skip");
            openNextScreen();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SplashPage", "Splash Page Open");
        setContentView(R.layout.splash_activity);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefsHelper = AppPrefs.getInstance(this);
        boolean hasNavBar = false;
        Resources resources = getResources();
        // The system resource id is 0 when the platform does not define config_showNavigationBar;
        // the fallback assumes a software bar when there is neither a permanent menu key nor a
        // hardware back key.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavBar = resources.getBoolean(id);
        } else {
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasNavBar = !hasMenuKey && !hasBackKey;
        }
        if (hasNavBar) {
            int realScreenHeight = AppUtils.getRealScreenHeight(SplashActivity.this);
            // The bar height is the real screen height minus the usable height. For example, 2400
            // minus 2274 gives 126, which is stored and counts as a bar. A difference of 15 still
            // counts as a bar but stores 0, and 5 counts as no bar.
            int navigationBarHeight = realScreenHeight - getResources().getDisplayMetrics().heightPixels;
            hasNavBar = (navigationBarHeight > 10);
            if (navigationBarHeight > 20) {
                FileHelper.putInt(prefsHelper.sharedPreferences, "NAVIGATION_BAR_HEIGHT", navigationBarHeight);
            } else {
                FileHelper.putInt(prefsHelper.sharedPreferences, "NAVIGATION_BAR_HEIGHT", 0);
            }
        }
        // Written for other screens to read; on a device that has no bar, NAVIGATION_BAR_HEIGHT is
        // left unchanged.
        prefsHelper.sharedPreferences.edit().putBoolean("HAS_NAVIGATION_BAR", hasNavBar).commit();
        FingerprintAnimationApplication.adsEnabled = false;
        getStartedRlButton = findViewById(R.id.rlGetStartedButton);
        getStartedLlButton = findViewById(R.id.llGetStartedButton);
        spinKit = findViewById(R.id.spin_kit);
        // Starting UI state: the spinner and its message show, and the Get Started button stays
        // hidden until showGetStartedButton decides there is an intro to start.
        getStartedLlButton.setVisibility(View.GONE);
        findViewById(R.id.tv_this_action).setVisibility(View.VISIBLE);
        spinKit.setIndeterminateDrawable(new SpinKitDrawable());
        // A non-blank stored "privacy_policy" value replaces the built-in address; a failure to
        // open a browser shows a toast instead of crashing the screen.
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String default_url = "https://site.example/privacy";
                    String privacy_url = prefsHelper.sharedPreferences.getString("privacy_policy", "");
                    if (!AppUtils.isNullOrBlank(privacy_url)) {
                        default_url = privacy_url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(default_url));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToastWithDuration(SplashActivity.this, "Error in opening link", false);
                } catch (Error error) {
                    error.printStackTrace();
                    AppUtils.showToastWithDuration(SplashActivity.this, "Error in opening link", false);
                }
            }
        });
        // Reset the native ad state and make sure the shared instance exists
        NativeAdManager nativeAdManager = NativeAdManager.instance;
        // Clears retry and loading state left over from an earlier session and sets both shared
        // indices back to -1 before any new native ad load.
        if (nativeAdManager != null) {
            nativeAdManager.retryCount = 0;
            nativeAdManager.isLoading = false;
        }
        NativeAdManager.selectedIndex = -1;
        NativeAdManager.loadedIndex = -1;
        if (NativeAdManager.instance == null) {
            // Built with the application context, so the shared instance does not keep this
            // activity alive after it finishes.
            NativeAdManager.instance = new NativeAdManager(getApplicationContext());
        }

        CustomAppOpenManager.stopAdsManually = false;
        InterstitialAdsHelper.clearObjects();
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        // Move wallpapers from the old folder into the current wallpaper directory
        try {
            File srcDir = new File(Environment.getExternalStorageDirectory(), "BlackWallpapers");
            File destDir = new File(AppUtils.getWallpaperDirectory());
            if (srcDir.exists() && destDir.exists()) {
                String files[] = srcDir.list();
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i];
                    String srcFile = srcDir.getAbsolutePath() + "/" + fileName;
                    String destFile = destDir.getAbsolutePath() + "/" + fileName;
                    if (new File(srcFile).exists())
                        new File(srcFile).renameTo(new File(destFile));
                }
                AppUtils.scanMediaFile(FingerprintAnimationApplication.instance, destDir.getAbsolutePath());
                AppUtils.scanMediaFile(FingerprintAnimationApplication.instance, srcDir.getAbsolutePath());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Without a network the ad chain is never started and only the retry dialog is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                Log.i("ConsentMsg", "ConsentMsg::::: Called");
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(this.getApplicationContext());
                }
                consentManager = ConsentManager.instance;
                Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds0 : " + consentManager.canRequestAds());
                // If consent already allows ad requests, the Firebase fetch starts right away;
                // otherwise the consent form flow runs and MultiCallback carries the flow on from
                // its result.
                if (consentManager.canRequestAds()) {
                    if (!isFinishing()) {
                        initFirebaseConfig();
                        AnalyticsHelper.logEvent("ConsentManager", "Action", "CanRequestAdsDirect");
                    }
                } else {
                    AnalyticsHelper.logEvent("ConsentManager", "Action", "CanNotRequestAdsDirect");
                    consentManager.requestConsentInfo(this, new MultiCallback(this, 0));
                }
            } catch (Exception e) {
                // Any failure in the consent step hands over to ExceptionProceedTask on the UI
                // thread, unless the activity is already closing.
                if (!isFinishing())
                    runOnUiThread(new ExceptionProceedTask(SplashActivity.this));
            }
        } else {

            // Not cancelable by back or an outside tap, so the RE-TRY button and its
            // RestartClickListener are the only way forward.
            CustomAlertDialog alertDialog = new CustomAlertDialog(SplashActivity.this);
            TextView tv_title = alertDialog.contentView.findViewById(R.id.tv_title);
            tv_title.setText("Internet error");
            tv_title.setIncludeFontPadding(false);
            alertDialog.contentView.findViewById(R.id.ll_title_view).setVisibility(View.VISIBLE);
            alertDialog.contentView.findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
            ((TextView) alertDialog.contentView.findViewById(R.id.tv_alert_title)).setText("Please connect with your internet or wifi and Click on 'RE-TRY'");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "RE-TRY", new RestartClickListener(SplashActivity.this));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setView(null);
            alertDialog.show();
        }
        try {
            // Clears the Glide cache off the main thread; a failure to start the thread is
            // ignored.
            new Thread(new GlideCacheClearTask(this)).start();
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPaused is cleared before the replay so that openNextScreen runs fully instead of being
        // deferred again.
        isPaused = false;
        if (pendingAdsSkip) {
            pendingAdsSkip = false;
            openNextScreen();
        }
    }

    /**
     * Sends the user check request and observes its result. The handler fills the userStatus
     * LiveData, and ConfigCallback reacts to it while this activity's lifecycle is active.
     */
    public final void checkUserStatus() {
        AnimationViewModel model = new AnimationViewModel(getApplication());
        ApiClient apiClient = ApiClient.getInstance();
        Context applicationContext = model.application.getApplicationContext();
        MutableLiveData<Boolean> userStatus = new MutableLiveData<>();
        FingerprintAnimationApplication app = FingerprintAnimationApplication.instance;
        String checkUserUrl;
        // Fall back to the built-in address when no valid one is stored
        if (app == null || AppUtils.isNullOrBlank(checkUserUrl = AppPrefs.getInstance(app).sharedPreferences.getString("check_user", "")) || !checkUserUrl.contains("http")) {
            checkUserUrl = Constants.DEFAULT_CHECK_USER_URL;
        }
        apiClient.sendRequest(applicationContext, checkUserUrl, new SplashResponseHandler(apiClient, applicationContext, userStatus));
        model.userStatus = userStatus;
        // Bound to this activity's lifecycle, so results are delivered only while it is started
        // and the observer is removed when it is destroyed.
        userStatus.observe(this, new ConfigCallback(this));
    }

    /**
     * Observer of the user check's result; SplashLoadRunnable carries on from it.
     */
    public static class ConfigCallback implements Observer {
        /**
         * The splash screen that the posted SplashLoadRunnable continues on.
         */
        public final SplashActivity activity;

        public ConfigCallback(SplashActivity activity) {
            this.activity = activity;
        }

            /**
             * Drops the result if the splash screen is closing; otherwise it posts
             * SplashLoadRunnable to the UI thread with this callback and the received status.
             */
            @Override
            public void onChanged(Object o) {
                Boolean status = (Boolean) o;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new SplashLoadRunnable(this, status));
                }
            }
    }

    /**
     * Every path out of this method, whether fetch completion, fetch failure, an outer exception
     * or error, or the timeout, ends in initGoogleAdsSdk, and that method's guard lets only the
     * first call take effect.
     */
    public final void initFirebaseConfig() {
        try {
            // The pending timeout is removed before the started check, so a repeat call cancels
            // the timeout and then returns, leaving the fetch listeners to move the flow on.
            if (firebaseTimeoutRunnable != null) {
                Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Runnable Stop");
                FingerprintAnimationApplication.mainHandler.removeCallbacks(firebaseTimeoutRunnable);
            }
            if (isFirebaseStarted) {
                return;
            }
            isFirebaseStarted = true;
            // 10 * 1000 ms is 10 seconds, the longest the splash screen waits for remote config
            // before moving on.
            FingerprintAnimationApplication.mainHandler.postDelayed(firebaseTimeoutRunnable, 10 * 1000);
            try {
                AppPrefs prefsHelper = AppPrefs.getInstance(this);
                isFirebaseDebug = AppUtils.isNullOrBlank(prefsHelper.sharedPreferences.getString("response_splash_api", ""));
            } catch (Exception e) {

            }
            final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Clears locally held config before the new settings are applied and the fetch begins.
            mFirebaseRemoteConfig.reset();
            long cacheExpiration = 3600;
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // The fetch timeout is 5000 seconds, so in practice the 10-second runnable above is
            // what bounds the wait.
            settingsBuilder.setFetchTimeoutInSeconds(5000L);
            // A minimum fetch interval of 3600 seconds, which is one hour.
            settingsBuilder.setMinimumFetchIntervalInSeconds(cacheExpiration);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
            if (isFirebaseDebug)
                AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "Calling");
            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Started");
            // Registered with the activity, so the complete listener is dropped if the activity
            // stops before the task finishes.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (isFirebaseDebug)
                                AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "Completed");
                            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig onComplete");
                            // The Boolean result only says whether newly fetched values were
                            // activated; it is only logged here.
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                Log.d("RemoteConfig", "Firebase ::: updated: " + updated);
                            }
                            try {
                                // Any exception while reading or copying the values is logged, and
                                // the flow still reaches initGoogleAdsSdk below.
                                HashMap<String, FirebaseRemoteConfigValue> hashMap = (HashMap<String, FirebaseRemoteConfigValue>) FirebaseRemoteConfig.getInstance().getAll();
                                if (hashMap.size() > 0) {
                                    if (isFirebaseDebug)
                                        AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "DataReceived_" + hashMap.size());
                                    AppPrefs prefsHelper = AppPrefs.getInstance(SplashActivity.this);
                                    // Store every remote config value in the preferences under its key
                                    for (String key : hashMap.keySet()) {
                                        Log.i("Splash Screen", "Firebase ::: key : " + key);
                                        hashMap.get(key).asString();
                                        if (hashMap.get(key) != null)
                                            prefsHelper.putString(key, hashMap.get(key).asString());
                                    }
                                } else {
                                    if (isFirebaseDebug)
                                        AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "DataNotReceived");
                                }

                            } catch (Exception e) {
                                if (isFirebaseDebug)
                                    AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "ExceptOnComplete");
                            }
                            // Resets again after copying, so the values from then on are read from
                            // preferences and not from the remote config object.
                            mFirebaseRemoteConfig.reset();
                            initGoogleAdsSdk();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            try {
                                String msg = e.getMessage();
                                if (!AppUtils.isNullOrBlank(msg)) {
                                    // Messages longer than 25 characters are cut to their first
                                    // 24: a 30-character message logs 24 characters, while a
                                    // 25-character one is logged whole.
                                    if (msg.length() > 25) {
                                        msg = msg.substring(0, 24);
                                    }
                                    if (isFirebaseDebug)
                                        AnalyticsHelper.logEvent("FirebaseData", "FirebaseFailMsg", msg);
                                }
                            } catch (Exception e1) {

                            }
                            if (isFirebaseDebug)
                                AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "onFailure");
                            Log.i("Splash Screen", "Splash Screen :: FirebaseRemoteConfig onFailure");
                            initGoogleAdsSdk();
                        }
                    });
        } catch (Exception e) {
            // Even a setup failure before the fetch starts still moves on to the ads SDK, so the
            // splash screen never waits on Firebase forever.
            initGoogleAdsSdk();
            if (isFirebaseDebug)
                AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "OuterException");
        } catch (Error e) {
            initGoogleAdsSdk();
            if (isFirebaseDebug)
                AnalyticsHelper.logEvent("FirebaseData", "FirebaseConfig", "OuterError");
        }
    }

    /**
     * Cancels the Firebase timeout and, once per activity, starts the Google Mobile Ads SDK. After
     * it finishes, AppLovin gets MAX as its mediation provider on the UI thread; AppLovin is then
     * initialized with SplashSdkInitListener, or, if it is already initialized,
     * SplashNavigationRunnable is posted straight away.
     */
    public final void initGoogleAdsSdk() {
        if (firebaseTimeoutRunnable != null) {
            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Runnable Stop");
            FingerprintAnimationApplication.mainHandler.removeCallbacks(firebaseTimeoutRunnable);
        }
        if (isAdsInitialized) {
            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig initAlreadyProccedd");
            return;
        }
        if (isFinishing())
            return;
        // Set before the asynchronous call, so a timeout or listener firing while initialization
        // is running returns early.
        isAdsInitialized = true;
        Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig initGoogleAdsSDK");
        Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Started");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Complete");
                // The init callback can arrive after the user has left, so closing is checked here
                // and again inside the posted runnable.
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing())
                            return;

                        AppLovinSdk.getInstance(SplashActivity.this).setMediationProvider(AppLovinMediationProvider.MAX);
                        Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Started");
                        if (!AppLovinSdk.getInstance(SplashActivity.this).isInitialized()) {
                            AppLovinSdk.initializeSdk(SplashActivity.this, new SplashSdkInitListener(SplashActivity.this));
                        } else {
                            Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Already Init");
                            if (!isFinishing())
                                runOnUiThread(new SplashNavigationRunnable(SplashActivity.this));
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses the next step in a fixed order: the intro on first run, else a ready interstitial,
     * else the main list with forwarded extras.
     */
    public final void openNextScreen() {
        if (isNavigating)
            return;
        if (isFinishing())
            return;
        // Navigation is happening now, so a pending ads timeout must not trigger a second call.
        if (FingerprintAnimationApplication.mainHandler != null && adsTimeoutRunnable != null)
            FingerprintAnimationApplication.mainHandler.removeCallbacks(adsTimeoutRunnable);
        if (!prefsHelper.sharedPreferences.getBoolean("IntroDisplayed", false)) {
            // Returns while the intro is already launching, so repeated triggers cannot stack
            // intro screens; introLauncher's result carries the flow on.
            if (isIntroLaunching)
                return;
            isIntroLaunching = true;
            Intent intent = new Intent(this, MainIntroActivityNew.class);
            introLauncher.launch(intent, null);
        } else if (InterstitialAdsHelper.getInstance(this).isAdReady()) {
            // Shows the loaded interstitial; isNavigating stays false here, so a later call can
            // still reach the list branch.
            InterstitialAdsHelper.getInstance(this).showLoadedAd(SplashActivity.this);
        } else {
            isNavigating = true;
            Intent intent = new Intent(SplashActivity.this, FingerAnimationList.class);
            Bundle extra = getIntent().getExtras();
            // Opened from a push notification: forward only the notification data
            if (extra != null && extra.containsKey("google.message_id")) {
                String folder_path = extra.getString("folder_path", "");
                extra = new Bundle();
                extra.putString("is_from_noti", "1");
                if (!AppUtils.isNullOrBlank(folder_path))
                    try {
                        extra.putString("post", folder_path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            intent.putExtras(extra != null ? extra : new Bundle());
            startActivity(intent);
            // Finished so the back button from the list does not return to the splash screen.
            finish();
        }
    }

    /**
     * After the intro has been seen, it navigates at once (or defers while paused). On first run
     * it swaps the spinner for the Get Started button, whose click leads to openNextScreen and the
     * intro.
     */
    public final void showGetStartedButton() {
        if (isFinishing())
            return;
        if (prefsHelper.sharedPreferences.getBoolean("IntroDisplayed", false)) {
            if (isPaused) {
                pendingAdsSkip = true;
                Log.i("admob onAdLoaded", "Avoid to Show Ads");
            } else {
                openNextScreen();
            }
        } else {
            spinKit.setVisibility(View.GONE);
            findViewById(R.id.tv_this_action).setVisibility(View.GONE);
            getStartedLlButton.setVisibility(View.VISIBLE);
            getStartedRlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (SplashActivity.this.isPaused) {
                        pendingAdsSkip = true;
                        Log.i("admob onAdLoaded", "Avoid to Show Ads");
                    } else {
                        openNextScreen();
                    }

                }
            });
        }
    }
}
