/*
 * Shows a transparent progress dialog with a percentage label, which becomes a set-wallpaper
 * prompt once progress reaches 100. The dialog can also carry a medium rectangle banner, loaded in
 * a chain. onCreate first tries the admob_rect id through BannerAdListener. A blank id, or a
 * failure the application flag lets continue, leads to loadAdmobBanner with the adx_rect id. That
 * step's blank id or allowed failure leads in turn to loadAppLovinBanner. Every step shares the
 * adView and maxAdView fields and stops once isActive() reports that the dialog can no longer show
 * ads. onDetachedFromWindow destroys whichever views remain.
 */
package app.dialog;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.AnalyticsHelper;

import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;
import app.util.AppUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class ProgressWaitDialog extends Dialog {

    public static final int ZERO_CONST = 0;
    /**
     * Google banner now in the container; each Google attempt replaces it, and it is set to null
     * after a handled failure or on detach.
     */
    public AdView adView;
    public Activity activity;
    /**
     * AppLovin MREC view created by the last step of the chain and destroyed on detach.
     */
    public MaxAdView maxAdView;
    /**
     * Percentage label that updateProgress fills; it is only assigned in onCreate.
     */
    public TextView progressText;

    public ProgressWaitDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_please_wait);
        this.progressText = (TextView) findViewById(R.id.tvPerentage);
        this.progressText.setText("");
        // A fully transparent background, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The close icon cancels the dialog, which takes it off the window, and
        // onDetachedFromWindow then releases the banners.
        findViewById(R.id.icCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("Animation_Detail_Page", "WaitDialogAction", "Cancel_Click");
                ProgressWaitDialog.this.cancel();
            }
        });
        // The set-wallpaper button starts hidden and only appears once updateProgress receives a
        // string containing 100.
        findViewById(R.id.rlSetWallpaper).setVisibility(View.GONE);
        findViewById(R.id.rlSetWallpaper).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only a detail-screen host can open the video activity; from any other activity
                // the click does nothing.
                if (ProgressWaitDialog.this.activity instanceof FingerAnimationDetailActivity) {
                    AnalyticsHelper.logEvent("Animation_Detail_Page", "WaitDialogAction", "Set_Wall_Click");
                    ((FingerAnimationDetailActivity) ProgressWaitDialog.this.activity).openVideoActivity();
                }
            }
        });
        RelativeLayout adRl = (RelativeLayout) findViewById(R.id.rlRectangleMain);
        // When the application disables the wait-dialog banner, the ad area and its divider are
        // hidden and no request is made.
        if (!FingerprintAnimationApplication.isWaitDialogBannerEnabled()) {
            adRl.setVisibility(View.GONE);
            findViewById(R.id.viewDivider).setVisibility(View.GONE);
        } else {
            // Both ad fields are cleared before the chain starts, so onDetachedFromWindow only
            // destroys views that this chain creates.
            adView = null;
            maxAdView = null;

            FrameLayout bannerLayout = (FrameLayout) findViewById(R.id.AdContainer);
            String bannerId = AppPrefs.getInstance(activity).preferences.getString("admob_rect_banner_id_for_detail", "");

            // A blank first-choice id skips straight to the second Google id.
            if (AppUtils.isNullOrBlank(bannerId)) {
                loadAdmobBanner();
            } else {

                adView = new AdView(activity);
                adView.setAdUnitId(bannerId);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                // The container is emptied before each step adds its view, so the newest banner is
                // the only one in it.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adView);

                // BannerAdListener handles this first attempt, and its failure path calls
                // loadAdmobBanner.
                adView.setAdListener(new BannerAdListener(this, bannerLayout));
                adView.loadAd(new AdRequest.Builder().build());

            }

        }
    }

    /**
     * Static so that listeners can pass in the dialog they hold; it hides the shimmer placeholder
     * after a banner loads unless the dialog is no longer active. A missing shimmer view or any
     * thrown exception leaves things unchanged.
     */
    public static void hideShimmer(ProgressWaitDialog waitDialog) {
        try {
            View shimmerView =  waitDialog.findViewById(R.id.adContainerShimmer);

            if (shimmerView != null) {
                if (waitDialog.isActive())
                    return;
                shimmerView.setVisibility(View.GONE);
            }

        }catch (Exception e){}
    }

    /**
     * Second step of the chain, using the adx_rect id. It also runs as BannerAdListener's retry,
     * posted to the UI thread.
     */
    public final void loadAdmobBanner() {
        FrameLayout mrecBannerLayout = (FrameLayout) findViewById(R.id.AdContainer);

        String bannerId = AppPrefs.getInstance(activity).preferences.getString("adx_rect_banner_id_for_detail", "");
        // A blank id moves straight on to the AppLovin banner.
        if (AppUtils.isNullOrBlank(bannerId)) {
            loadAppLovinBanner();
        } else {
            adView = new AdView(activity);
            adView.setAdUnitId(bannerId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            mrecBannerLayout.removeAllViews();
            mrecBannerLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            // Handles events the same way as BannerAdListener, except that a failure falls through
            // to loadAppLovinBanner instead of another Google request.
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Loaded");
                    AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobLoaded");

                    ProgressWaitDialog.hideShimmer(ProgressWaitDialog.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");

                    if (isActive()) return;

                    try {
                        AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobFailed");
                        if (FingerprintAnimationApplication.shouldContinueAfterBannerFail()) {
                            if (mrecBannerLayout != null)
                                mrecBannerLayout.removeAllViews();
                            // The failed Google view is destroyed and the field cleared before the
                            // AppLovin view takes the container.
                            adView.destroy();
                            adView = null;
                            if (isActive()) return;
                            // The check is repeated inside the posted task, because the dialog may
                            // close before the task runs.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActive()) return;
                                    loadAppLovinBanner();
                                }
                            });
                        }
                    } catch (Exception e) {}

                }

                @Override
                public void onAdOpened() {
                    AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobOpen");

                }

                @Override
                public void onAdClicked() {
                    AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobClick");

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });

            adView.loadAd(adRequest);
        }
    }

    /**
     * Last step of the chain; a failure here is only logged, and nothing further is tried.
     */
    public final void loadAppLovinBanner() {
        FrameLayout mrecBannerLayout = (FrameLayout) findViewById(R.id.AdContainer);

        String bannerId = AppPrefs.getInstance(activity).preferences.getString("applovin_rect_banner_id", "");

        maxAdView  = new MaxAdView(bannerId, MaxAdFormat.MREC, activity);

        // 300 by 250 dp is the standard MREC size, converted to pixels for the current screen
        // density.
        int width = AppLovinSdkUtils.dpToPx(activity, 300);
        int height = AppLovinSdkUtils.dpToPx(activity, 250);

        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width,height));

        mrecBannerLayout.removeAllViews();
        mrecBannerLayout.addView(maxAdView);

        maxAdView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Only a load hides the shimmer; display, click, expand and collapse events do
                // nothing.
                hideShimmer(ProgressWaitDialog.this);

                Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Loaded");
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

                AnalyticsHelper.logEvent("Advertise", "main_banner", "AppLovin Fail");
                Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad LoadFail");

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });

        maxAdView.loadAd();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Takes a progress string such as '40%'. Nothing changes unless the dialog is showing, its
     * activity is alive, and FingerAnimationList.instance exists and is not finishing.
     */
    public void updateProgress(String progress) {
        try {
            if (this.activity == null || this.activity.isFinishing() || !isShowing()) {
                return;
            }

            if(FingerAnimationList.instance == null || FingerAnimationList.instance.isFinishing()) {
                return;
            }
            this.progressText.setText(progress);

            // '100' is tested before '0' because any string containing 100 also contains 0. For
            // example, '100%' shows the set-wallpaper button and the completion text, and '40%'
            // shows the progress area and the wait text. '35%' contains no 0, so only the label
            // changes.
            if(progress.contains("100")){
                findViewById(R.id.rlProgress).setVisibility(View.GONE);
                AnalyticsHelper.logEvent("Animation_Detail_Page", "WaitDialogAction", "Set_Wall_Visible");
                findViewById(R.id.rlSetWallpaper).setVisibility(View.VISIBLE);
                TextView tvMsg = (TextView) findViewById(R.id.tvMsg);
                tvMsg.setText(activity.getResources().getString(R.string.txt_Process_Completed));
            }else if(progress.contains("0")){
                findViewById(R.id.rlProgress).setVisibility(View.VISIBLE);
                findViewById(R.id.rlSetWallpaper).setVisibility(View.GONE);
                TextView tvMsg = (TextView) findViewById(R.id.tvMsg);
                tvMsg.setText(activity.getResources().getString(R.string.txt_Please_Wait));
            }

        } catch (Exception | Error e) {}
    }


    /**
     * Runs when the dialog leaves the window, after dismiss or cancel, and releases whichever
     * banner views still exist; each release is guarded on its own, so one failure does not skip
     * the next.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (this.adView != null) {
                this.adView.destroy();
                this.adView = null;
            }
        } catch (Exception | Error e) {}

        try {
            if (this.maxAdView != null) {
                this.maxAdView.destroy();
                this.maxAdView = null;
            }
        } catch (Exception | Error e) {}

        // The container is only emptied while the activity is still alive.
        try {
            if (this.activity != null && !this.activity.isFinishing())
                ((FrameLayout) findViewById(R.id.AdContainer)).removeAllViews();
        } catch (Exception e) {}

    }

    // True when the dialog can no longer show ads (no activity, not showing or finishing)
    public final boolean isActive() {
        // Any exception from these checks counts as inactive, so callers skip ad work rather than
        // fail.
        try {
            if (this.activity == null || !isShowing() || this.activity.isFinishing()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
