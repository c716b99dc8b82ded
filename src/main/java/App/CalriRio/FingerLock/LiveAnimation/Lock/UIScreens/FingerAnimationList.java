/*
 * Main screen: six tabbed fragments in a ViewPager driven by a bottom TabLayout. onCreate checks a
 * stored version code for updates and, on a fresh start, sets up interstitial and app-open ads and
 * reads launch extras. It also re-applies the wallpaper when the recorded service is not running,
 * then builds or reattaches the fragments. The animation list comes from the static cachedInfo on
 * restore, otherwise from an ApiClient request observed through PkgObserver. loadAnimationList
 * hands the package to AnimationListLoader on a worker thread and, for a post id from the launch
 * intent, searches for that post and opens its detail screen.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule.FingerLockVideoWallpaperService;
import App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule.VideoWallpaperService;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.lock.fingerprint.animation.live.R;

import ads.interstitial.InterstitialAdsHelper;
import app.api.AnimationListResponseHandler;
import app.api.ApiClient;
import base.BaseActivity;
import app.ads.FadeOutAnimatorListener;
import app.ads.ListViewUpdater;
import app.ads.PermissionListener;
import app.ads.PkgObserver;
import callbacks.UpdateClickListener;
import app.dialog.ExitDialogHelper;
import dialogs.HelpDialog;
import app.animation.list.AnimationListFragment;
import app.animation.list.AnimationGridFragment;
import app.animation.list.FingerAnimationListFragment;
import app.animation.list.LiveWallpaperListFragment;
import app.animation.list.SettingsFragment;
import app.animation.list.WallpaperGridFragment;
import spinkit.SpinKitDrawable;
import prefs.AppPrefs;
import tutorial.ContentDialog;
import utils.ApiUrls;
import app.util.AppUtils;
import viewmodel.AnimationViewModel;

public class FingerAnimationList extends BatteryOptimizationActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public AnimationPagerAdapter pagerAdapter;

    /**
     * Held so the pager adapter returns these exact instances; filled either by setupViewPager or,
     * after recreation, by scanning the FragmentManager in onCreate.
     */
    public AnimationListFragment firstTabFragment;
    public AnimationGridFragment secondTabFragment;
    public FingerAnimationListFragment thirdTabFragment;
    public WallpaperGridFragment wallpaperGridFragment;
    public LiveWallpaperListFragment liveWallpaperFragment;
    public SettingsFragment sixthTabFragment;

    /**
     * Static update state is stored only by showUpdateDialog with forceUpdate true; onResume shows
     * the dialog again while forceUpdate is set and updateDialog is null.
     */
    public static boolean forceUpdate;
    public static String updateLink;
    public static String updateMessage;
    /**
     * Every button handler in showUpdateDialog sets this back to null, which is how onResume tells
     * that no update dialog is open.
     */
    public static AlertDialog updateDialog;

    /**
     * Written on the post-search worker thread and read on the UI thread that opens the detail
     * screen.
     */
    public AnimationPkg selectedPkg;
    /**
     * When true, loadAnimationList hides the spinner and returns without starting
     * AnimationListLoader or the post search.
     */
    public boolean restored = false;
    /**
     * Set from launch extras; AnimationListLoader sorts by folder number only when it is set, and
     * ListUpdateRunnable passes it to the first two tabs.
     */
    public boolean fromNotification = false;
    public String postId;
    public ObjectAnimator fadeAnimator;
    /**
     * Static: survives activity recreation while the process lives; AnimationListLoader writes it
     * after every load.
     */
    public static FingerAnimationInfoPkg cachedInfo;

    public static FingerAnimationList instance;

    /**
     * Fade-in length in milliseconds used by fadeInView.
     */
    public long fadeDuration = 1000L;

    /** ViewPager Tab Page Index and Position in Bottom Bar */
    public int homeTabIndex = 1;
    /**
     * onPageSelected loads thirdTabFragment's animations for this index.
     */
    public int tabIndexTwo = 2;

    /**
     * onPageSelected loads the live wallpaper list (liveWallpaperFragment) for this index, not
     * wallpaperGridFragment.
     */
    public int tabIndexThree = 3;

    /**
     * onPageSelected loads the wallpaper grid (wallpaperGridFragment) for this index.
     */
    public int tabIndexFour = 4;

    /**
     * Six pages on each side of the current one covers all six tabs, so the ViewPager keeps every
     * fragment created.
     */
    public int offscreenPageLimit = 6;

    /**
     * Order in onCreate matters: the pager must exist before the page listener is attached, and
     * fragment references must be restored before setupViewPager so it keeps the recreated
     * instances.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;

        instance = this;
        // onBackPressed uses activityReference to build the exit dialog.
        activityReference = new WeakReference<>(this);

        setContentView(R.layout.activity_animation_list);

        try {
            // On API 28 and up the window may draw into a display cutout on the short edges; any
            // failure here is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignored) {
        }

        // action - update now
        TextView tvUpdateNow = findViewById(R.id.tvUpdateNow);

        // Update check: with a stored "version_code" of "42" and an installed versionCode of 40,
        // 42 > 40 takes the update path. A "needToForceUpdate" of "1" hides the update link and
        // shows a non-cancelable dialog; otherwise the link is shown. Equal or lower codes, or no
        // stored code, hide the link.
        boolean isUpdateMandatory = false;
        String strVersionCode = appPrefs.prefs.getString("version_code", "");
        if (!TextUtils.isEmpty(strVersionCode)) {
            int versionCode = Integer.parseInt(strVersionCode);
            int currentVersionCode = 0;
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                currentVersionCode = pInfo.versionCode;
                if (versionCode > currentVersionCode) {
                    String needToForceUpdate = appPrefs.prefs.getString("needToForceUpdate", "");
                    String version_update_msg = appPrefs.prefs.getString("version_update_msg", "");
                    String update_redirect_link = appPrefs.prefs.getString("update_redirect_link", "");
                    if (needToForceUpdate.equals("1")) {
                        isUpdateMandatory = true;
                        tvUpdateNow.setVisibility(View.GONE);
                        showUpdateDialog(this, isUpdateMandatory, version_update_msg, update_redirect_link);
                    } else {
                        tvUpdateNow.setVisibility(View.VISIBLE);
                        tvUpdateNow.setOnClickListener(new UpdateClickListener(this, update_redirect_link));
                        // Posted to the view's queue, so ListViewUpdater runs after the current
                        // pass rather than inside onCreate.
                        tvUpdateNow.post(new ListViewUpdater(this, tvUpdateNow));
                    }
                }else {
                    tvUpdateNow.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            tvUpdateNow.setVisibility(View.GONE);
        }

        // The help icon stays hidden while a mandatory update is pending.
        if (!isUpdateMandatory) {
            findViewById(R.id.ivHelp).setVisibility(View.VISIBLE);
            findViewById(R.id.ivHelp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(FingerAnimationList.this);
                }
            });
        }else{
            findViewById(R.id.ivHelp).setVisibility(View.GONE);
        }

        setupToolbar(null);

        // Ad setup runs only on a fresh start, so recreation does not reset click counts or load
        // ads again.
        if (savedInstanceState == null) {
            InterstitialAdsHelper.clearObjects();
            InterstitialAdsHelper.getInstance(this).adTypeList = appPrefs.prefs.getString("interstitial_ads_type", "");

            if (FingerprintAnimationApplication.adsEnabled) {
                InterstitialAdsHelper.resetAdClick();
                InterstitialAdsHelper.getInstance(this).loadAds(this);
            } else {
                // With ads disabled, a positive "default_click_for_ads" value, e.g. "3", sets
                // clickCount to 3 and loads ads; an empty or unparsable value leaves 0 and loads
                // nothing.
                int clickNo = 0;
                try {
                    clickNo = Integer.parseInt(appPrefs.prefs.getString("default_click_for_ads", ""));
                } catch (Exception e) {
                }
                if (clickNo > 0) {
                    InterstitialAdsHelper.resetAdClick();
                    InterstitialAdsHelper.clickCount = clickNo;
                    InterstitialAdsHelper.getInstance(this).loadAds(this);
                }
            }

            if(FingerprintAnimationApplication.instance!=null){
                if(FingerprintAnimationApplication.isAppOpenAdEnabled()){
                    FingerprintAnimationApplication mApp = FingerprintAnimationApplication.instance;
                    // The app-open manager is created once on the application and its application
                    // field filled in if missing. It is then registered for activity lifecycle
                    // callbacks and process lifecycle events before its first ad load.
                    if(mApp.appOpenManager==null){
                        mApp.appOpenManager=new CustomAppOpenManager(mApp);
                    }
                    CustomAppOpenManager appOpenManager = mApp.appOpenManager;
                    if (appOpenManager.application == null) {
                        appOpenManager.application = mApp;
                    }
                    Application application = appOpenManager.application;
                    if (application != null) {
                        // Register the manager for activity and app lifecycle events
                        application.registerActivityLifecycleCallbacks(appOpenManager);
                        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
                    }
                    FingerprintAnimationApplication.instance.appOpenManager.loadAd();
                }
            }
        }

        // Becomes 1 only when a non-blank post id arrives; it then skips the wallpaper check
        // below.
        int selectedTab = -1;
        Bundle extras = getIntent().getExtras();
        // Extras are read only on a fresh start, so recreation does not repeat the toast or the
        // post lookup.
        if (savedInstanceState == null && extras != null) {
            // A "post" extra takes precedence over "is_from_noti"; both can set fromNotification.
            if (extras.containsKey("post")) {
                postId = extras.getString("post", "");
                if (!AppUtils.isNullOrBlank(postId)) {
                    try {
                        fromNotification = true;
                        AppUtils.showToastWithDuration(this, getResources().getString(R.string.txt_Please_Wait), true);
                    } catch (Exception e) {
                    }
                    selectedTab = 1;
                }
            } else if (extras.containsKey("is_from_noti")) {
                try {
                    String is_from_noti = extras.getString("is_from_noti", "0");
                    fromNotification = AppUtils.isTrue(is_from_noti);
                } catch (Exception e) {
                }
            }
        }


        /** Detect when the wallpaper service that was set is not running */
        if (selectedTab != 1) {
            // "current_wallpaper_set_type" of 0 skips the check. For typeDouble the service counts
            // as running when VideoWallpaperService.instance is set or the current live
            // wallpaper's component is that class; typeSingle does the same with
            // FingerLockVideoWallpaperService. Any exception leaves wallpaperNotApplied false.
            boolean wallpaperNotApplied = false;
            FingerprintAnimationApplication mApp = FingerprintAnimationApplication.instance;
            if (mApp != null) {
                try {
                    WallpaperManager wm = WallpaperManager.getInstance(mApp);
                    WallpaperInfo wallpaperInfo = wm.getWallpaperInfo();
                    int currentWallpaperSetType = AppPrefs.getInstance(mApp).prefs.getInt("current_wallpaper_set_type", 0);
                    if (currentWallpaperSetType != 0) {
                        if (currentWallpaperSetType == FingerprintAnimationApplication.typeDouble) {
                            boolean runningDoubleService = VideoWallpaperService.instance != null || (wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName()));
                            wallpaperNotApplied = !runningDoubleService;
                        } else if (currentWallpaperSetType == FingerprintAnimationApplication.typeSingle) {
                            boolean runningSingleService = FingerLockVideoWallpaperService.instance != null || (wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(FingerLockVideoWallpaperService.class.getCanonicalName()));
                            wallpaperNotApplied = !runningSingleService;
                        }
                    }
                } catch (Exception e) {
                }
            }

            // A missing service triggers applyWallpaper, a synchronous commit of the dialog flag,
            // and the help dialog.
            if (wallpaperNotApplied) {
                FingerprintAnimationApplication.applyWallpaper(0, null);
                appPrefs.prefs.edit().putBoolean("wallpaper_not_working_dialog_displayed", true).commit();
                showDialog(this);
            }
        }

        FragmentManager mFragmentManager = getSupportFragmentManager();

        if (savedInstanceState == null) {
            setupViewPager();
        } else {
            // FragmentPagerAdapter looks up existing fragments by tag before calling getItem.
            // Reassigning the recreated instances here keeps the fields pointing at the fragments
            // actually attached, instead of fresh ones setupViewPager would otherwise create.
            List<Fragment> fragmentList = mFragmentManager.getFragments();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof AnimationListFragment) {
                    firstTabFragment = (AnimationListFragment) fragmentList.get(i);
                } else if (fragmentList.get(i) instanceof AnimationGridFragment) {
                    secondTabFragment = (AnimationGridFragment) fragmentList.get(i);
                } else if (fragmentList.get(i) instanceof FingerAnimationListFragment) {
                    thirdTabFragment = (FingerAnimationListFragment) fragmentList.get(i);
                } else if (fragmentList.get(i) instanceof WallpaperGridFragment) {
                    wallpaperGridFragment = (WallpaperGridFragment) fragmentList.get(i);
                } else if (fragmentList.get(i) instanceof LiveWallpaperListFragment) {
                    liveWallpaperFragment = (LiveWallpaperListFragment) fragmentList.get(i);
                } else if (fragmentList.get(i) instanceof SettingsFragment) {
                    sixthTabFragment = (SettingsFragment) fragmentList.get(i);
                }
            }
            setupViewPager();
        }

        // Tabs 2, 3 and 4 load lazily on first selection; each returns early when its data and
        // adapter already exist or a load is running. Selecting index 4 with an empty wallpaper
        // list and isLoading false calls loadWallpapers once.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageSelected(int position) {

                if(position==tabIndexFour){
                    // Wallpaper Section Loading...
                    if(wallpaperGridFragment!=null){
                        if((wallpaperGridFragment.wallpapers!=null && wallpaperGridFragment.wallpapers.size()!=0 && wallpaperGridFragment.adapter!=null) || wallpaperGridFragment.isLoading){
                            return;
                        }
                        wallpaperGridFragment.loadWallpapers();
                    }
                    return;
                }else if(position==tabIndexThree){
                    // Live wallpaper Section Loading...
                    if(liveWallpaperFragment!=null){
                        if((liveWallpaperFragment.wallpapers!=null && liveWallpaperFragment.wallpapers.size()!=0 && liveWallpaperFragment.adapter!=null) || liveWallpaperFragment.loading){
                            return;
                        }
                        liveWallpaperFragment.loadWallpapers();
                    }
                    return;
                }

                if(position==tabIndexTwo){
                    // Animation Section Loading...
                    if(thirdTabFragment!=null){
                        if((thirdTabFragment.animations!=null && thirdTabFragment.animations.size()!=0 && thirdTabFragment.adapter!=null) || thirdTabFragment.loading){
                            return;
                        }
                        thirdTabFragment.loadAnimations();
                    }

                    return;
                }
            }
        });

        // The saved JSON is parsed only when restored and the static cachedInfo is null, as after
        // the process was recreated. A parse failure leaves it null, so the network fetch below
        // runs.
        String respJson = AppPrefs.getInstance(this).prefs.getString("response_animation_list", "");
        if (restored && cachedInfo == null) {
            if (!AppUtils.isNullOrBlank(respJson)) {
                try {
                    Gson gson = new Gson();
                    cachedInfo = gson.fromJson(respJson, FingerAnimationInfoPkg.class);
                } catch (Exception e) {
                }
            }
        }

        // On restore, loadAnimationList only hides the spinner, because restored is true.
        if (restored && cachedInfo != null) {
            loadAnimationList(cachedInfo);
        } else {
            try {
                ProgressBar progressBar = findViewById(R.id.spin_kit);
                progressBar.setIndeterminateDrawable(new SpinKitDrawable());
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }

            // The response handler is given resultLiveData, and PkgObserver observes it with this
            // activity as lifecycle owner, so delivery stops once the activity is destroyed.
            AnimationViewModel mAnimationViewModel = new AnimationViewModel(getApplication());
            ApiClient apiClient = ApiClient.getInstance();
            Context applicationContext = mAnimationViewModel.application.getApplicationContext();
            MutableLiveData<FingerAnimationInfoPkg> resultLiveData = new MutableLiveData<>();
            // Use the remotely configured list URL when it is a valid link
            FingerprintAnimationApplication mApp = FingerprintAnimationApplication.instance;
            String listUrl;
            // The remote URL is used only when the application instance exists and the pref is
            // non-blank and contains "http". A null instance short-circuits before listUrl is
            // read, and 442 then assigns the default.
            if (mApp == null || AppUtils.isNullOrBlank(listUrl = AppPrefs.getInstance(mApp).prefs.getString("get_finger_lock_wallpapers_with_ago_time", ""))
                    || !listUrl.contains("http")) {
                listUrl = ApiUrls.animationListUrl;
            }
            apiClient.sendRequest(applicationContext, listUrl, new AnimationListResponseHandler(apiClient, applicationContext, resultLiveData));
            mAnimationViewModel.resultLiveData = resultLiveData;
            resultLiveData.observe(this, new PkgObserver(this));
        }

        findViewById(R.id.ivFavoriteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myAppIntent = new Intent(FingerAnimationList.this, ScreenFavoriteList.class);
                startActivity(myAppIntent);
            }
        });

        findViewById(R.id.ivRecentList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myAppIntent = new Intent(FingerAnimationList.this, ScreenRecentlyUsed.class);
                startActivity(myAppIntent);
            }
        });

        // On API 33 and up the notification permission request is recorded in prefs and requested
        // through Dexter; on older versions the hint is shown directly.
        if(savedInstanceState==null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                appPrefs.putString("notification_permission_asked","1");

                String[] permissions = {android.Manifest.permission.POST_NOTIFICATIONS};
                Dexter.withContext(this)
                        .withPermissions(permissions)
                        .withListener(new PermissionListener(this)).check();
            }else {
                showHintOnce();
            }
        }
    }

    /**
     * Static and typed to BaseActivity so other screens can open the same help dialog; the
     * transparent window background leaves only the dialog's own layout visible.
     */
    public static void showDialog(BaseActivity activity) {
        Dialog dialog = new HelpDialog(activity);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Shows the update dialog and returns the static updateDialog, which keeps its earlier value
     * if building the dialog throws. The forced variant cannot be cancelled by back or outside
     * touch, and its Cancel button also finishes the activity.
     */
    public static AlertDialog showUpdateDialog(Activity activity, boolean forceUpdate, String message, String link) {
        if (forceUpdate) {
            updateLink = link;
            updateMessage = message;
            FingerAnimationList.forceUpdate = forceUpdate;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));

            DialogInterface.OnClickListener updateClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String packageName = activity.getPackageName();
                        if (link.contains(packageName)) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException anfe) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        } else {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(link));
                                activity.startActivity(i);
                            } catch (Exception e) {
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (Exception ex) {
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                    } catch (Exception exe) {
                                        exe.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared after every Update Now click, so a forced update is shown again by
                    // onResume when the user returns.
                    updateDialog = null;
                }
            };

            // set positive button
            builder.setPositiveButton("Update Now", updateClickListener);
            // set negative button
            if (!forceUpdate) {
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateDialog = null;
                    }
                };
                builder.setNegativeButton("Later", cancelListener);
            } else {
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateDialog = null;
                        activity.finish();
                    }
                };
                builder.setNegativeButton("Cancel", cancelListener);
            }
            // set title
            updateDialog = builder.create();
            updateDialog.setTitle("App Update Alert");
            updateDialog.setMessage(message);
            updateDialog.setCancelable(!forceUpdate);
            updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface shownDialog) {
                    // Button views are read from the shown dialog, so the recolouring happens in
                    // the show listener.
                    Button btnNegative = ((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                    Button btnNeutral = ((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_NEUTRAL);
                    Button btnPositive = ((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_POSITIVE);

                    btnNeutral.setTextColor(activity.getResources().getColor(R.color.color_dark_gray));
                    btnPositive.setTextColor(activity.getResources().getColor(R.color.screen_bg_color));
                    btnNegative.setTextColor(activity.getResources().getColor(R.color.color_dark_gray));

                    btnNegative.invalidate();
                    btnNeutral.invalidate();
                    btnPositive.invalidate();
                }
            });
            updateDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateDialog;
    }

    /**
     * Alpha goes from 0 to 1 over fadeDuration; the animator is stored on the activity so it can
     * be reached after start.
     */
    public static void fadeInView(FingerAnimationList activity, View v) {
        activity.fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", new float[]{0.0f, 1.0f});
        activity.fadeAnimator.setDuration(activity.fadeDuration);
        activity.fadeAnimator.addListener(new FadeOutAnimatorListener(activity, v));
        activity.fadeAnimator.start();
    }

    /**
     * Sets up the view pager and the bottom tab bar
     */
    public final void setupViewPager() {

        if (firstTabFragment == null) {
            firstTabFragment = new AnimationListFragment();
        }
        if (secondTabFragment == null) {
            secondTabFragment = new AnimationGridFragment();
        }
        if (thirdTabFragment == null) {
            thirdTabFragment = new FingerAnimationListFragment();
        }
        if (wallpaperGridFragment == null) {
            wallpaperGridFragment = new WallpaperGridFragment();
        }
        if (liveWallpaperFragment == null) {
            liveWallpaperFragment = new LiveWallpaperListFragment();
        }
        if (sixthTabFragment == null) {
            sixthTabFragment = new SettingsFragment();
        }

        viewPager = findViewById(R.id.view_pager_main);
        pagerAdapter = new AnimationPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.bottom_bar);
        tabLayout.setupWithViewPager(viewPager);

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();

        /** Apply the tab font */
        Typeface typeface = null;
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/Poppins-Regular.ttf");

        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
        try {
            viewPager.setOffscreenPageLimit(offscreenPageLimit);
        } catch (Exception | Error e) {
        }
    }

    /**
     * Six pages; getPageTitle feeds the TabLayout labels through setupWithViewPager.
     */
    public class AnimationPagerAdapter extends FragmentPagerAdapter {

        /**
         * Title order must match the positions in getItem.
         */
        public final String[] titles = {"Home", "Animations", "Walls + Animation", "Live", "4K Walls", "Settings"};

        public AnimationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page order follows the tab indices: 2 loads thirdTabFragment, 3 the live wallpapers
         * (liveWallpaperFragment), 4 the wallpaper grid (wallpaperGridFragment).
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return firstTabFragment;
                case 1: return secondTabFragment;
                case 2: return thirdTabFragment;
                case 3: return liveWallpaperFragment;
                case 4: return wallpaperGridFragment;
                // Position 5 is the only other position getCount allows.
                default: return sixthTabFragment;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Always hides the spinner first; a null package, a finishing activity or a restored activity
     * stop there.
     */
    public final void loadAnimationList(FingerAnimationInfoPkg pkg) {

        try {
            ProgressBar progressBar = findViewById(R.id.spin_kit);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        if (pkg != null) {
            if (isFinishing()) {
                return;
            }
            final ArrayList<AnimationPkg> pkgList;
            try {
                if (restored) {
                    return;
                }
                // The copy keeps the original order for the post search, independent of the
                // reordered list AnimationListLoader later sets on pkg.
                pkgList = new ArrayList<>(pkg.getList());
                new Thread(new AnimationListLoader(this, pkg)).start();

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                if (!AppUtils.isNullOrBlank(postId)) {
                    // Open the post given by the launch intent once it is found in the list
                    Thread my_thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            try {
                                selectedPkg = null;
                                for (int j = 0; j < pkgList.size(); j++) {
                                    AnimationPkg animationPkg = pkgList.get(j);
                                    // The surrounding slashes prevent partial matches: postId "57"
                                    // matches a full_img containing "/57/" but not "/157/". The
                                    // first match wins.
                                    if (animationPkg.full_img.contains("/" + postId + "/")) {
                                        selectedPkg = animationPkg;
                                        break;
                                    }
                                }

                                if (selectedPkg != null) {
                                    FingerAnimationList.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // isFinishing is checked again because the activity
                                            // can finish between the worker thread and this UI
                                            // callback.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            if (selectedPkg != null) {

                                                if (isFinishing()) {
                                                    return;
                                                }

                                                Intent intent = new Intent(FingerAnimationList.this, FingerAnimationDetailActivity.class);
                                                intent.putExtra("pkg", selectedPkg);

                                                // The detail screen is launched through
                                                // InterstitialAdsHelper with the found package as
                                                // the "pkg" extra.
                                                InterstitialAdsHelper.showInterstitial(FingerAnimationList.this, intent, true, false);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception | Error e) {
                            }
                        }
                    });
                    my_thread.start();
                }
            } catch (Exception | Error e) {
            }
        }
    }


    /**
     * Arms the double-press exit for two seconds after the first back press.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Back from any tab other than the first returns to tab 0 instead of leaving.
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);
            return;
        }

        CustomAppOpenManager.stopAdsManually = false;
        boolean needToShow = false;
        try {
            // An unreadable or false "need_to_show_exit_dialog" falls through to the double-press
            // exit.
            needToShow = AppUtils.isTrue(appPrefs.prefs.getString("need_to_show_exit_dialog", ""));
        } catch (Exception e) {
        }


        if (needToShow) {
            try {
                AppUtils.DialogActionListener actionListener = new AppUtils.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                new ExitDialogHelper(activityReference.get(), actionListener).showDialog();
            } catch (Exception e) {
                // If the exit dialog cannot be built, the app exits directly.
                ExitHelper.exitApp();
            }
        } else {
            if (backPressedOnce) {
                ExitHelper.exitApp();
                return;
            }
            backPressedOnce = true;
            // First press only warns and arms the flag; the delayed reset at 2000 ms closes the
            // window, so a second press within it calls exitApp.
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A forced update with no dialog open is shown again on every resume, so leaving and
        // returning cannot skip it.
        if (forceUpdate && updateDialog == null) {
            showUpdateDialog(this, forceUpdate, updateMessage, updateLink);
        } else {
            FingerprintAnimationApplication mApp = FingerprintAnimationApplication.instance;
            if (mApp != null) {
                // The rating prompt needs resumeCount of at least 2, isStarted false and no stored
                // "key_set_review". isStarted is set before opening, so later resumes skip it.
                if (mApp.resumeCount >= 2) {
                    if (!mApp.isStarted) {
                        try {
                            String keyReviewed = appPrefs.prefs.getString("key_set_review", "");
                            boolean rated = !TextUtils.isEmpty(keyReviewed);
                            if (!rated) {

                                FingerprintAnimationApplication.mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            FingerprintAnimationApplication mApp = FingerprintAnimationApplication.instance;
                                            mApp.isStarted = true;
                                            AppUtils.openRating(FingerAnimationList.this, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 100);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the favourites/recent hint at most once, one second after the call.
     */
    public final void showHintOnce() {
        boolean isShownHint = appPrefs.prefs.getBoolean("animation_hint_shown_home", false);
        if (isShownHint) {
            return;
        }

        FingerprintAnimationApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                try {
                    // The flag is committed before the dialog is built, so a failure while showing
                    // it is not retried.
                    appPrefs.prefs.edit().putBoolean("animation_hint_shown_home", true).commit();
                    BaseActivity activity = FingerAnimationList.this;

                    // The hint dialog is anchored to the favourite and recent buttons' container.
                    ContentDialog hintDialog = new ContentDialog(activity, activity.findViewById(R.id.llFavoriteAndRecent), null);
                    hintDialog.dialogStyle = 1;
                    hintDialog.titleStyle = 1;
                    hintDialog.contentStyle = 1;
                    hintDialog.setTitle("Recent Used / Favorite List");
                    hintDialog.setContentText("Click to Explore Recently created animation by you and Favorite Animation listing.");
                    hintDialog.show();
                } catch (Exception | Error e) {
                }
            }
        }, 1000);


    }
}
