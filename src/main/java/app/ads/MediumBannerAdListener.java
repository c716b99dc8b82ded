/*
 * Receives events for the medium-tier AdMob banner, logging each to analytics and hiding the
 * shimmer on a successful load. On failure it tears the banner down and queues
 * MediumBannerRetryTask, which drops to the low tier; the stored views are passed along for that
 * retry.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MediumBannerAdListener extends AdListener {
    public final BaseAdsActivity host;
    public final FrameLayout adFrame;
    public final Activity activity;
    public final LinearLayout adRow;
    public final RelativeLayout shimmerLayout;

    public MediumBannerAdListener(BaseAdsActivity baseAdsActivity, RelativeLayout shimmerLayout, FrameLayout frameLayout, Activity activity, LinearLayout adRow) {
        host = baseAdsActivity;
        this.shimmerLayout = shimmerLayout;
        adFrame = frameLayout;
        this.activity = activity;
        this.adRow = adRow;
    }

    @Override
    public void onAdClicked() {
        androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobClick");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad FailToLoad");
        try {
            if (host.isFinishing()) {
                return;
            }
            androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobFailed");

            if (!FingerprintAnimationApplication.shouldContinueAfterBannerFail()) {
                return;
            }
            if (adFrame != null) {
                adFrame.removeAllViews();
            }
            host.bannerAd.destroy();
            host.bannerAd = null;
            host.runOnUiThread(new MediumBannerRetryTask(this));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        host.hideShimmer(shimmerLayout);
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Loaded");
        androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobLoaded");
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
        androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobOpen");
    }
}
