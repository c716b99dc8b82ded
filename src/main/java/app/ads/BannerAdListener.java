/*
 * Reacts to banner ad events for a host BaseAdsActivity: it logs analytics for click, load,
 * failure and open, hides the shimmer placeholder when an ad loads, and on failure may drop the
 * current banner and ask the host to load a medium banner into the same views. The views are held
 * from construction so that retry can reuse them.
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

public class BannerAdListener extends AdListener {
    public final Activity activity;
    public final LinearLayout adRow;
    public final FrameLayout adFrame;
    public final RelativeLayout bannerLayout;
    public final BaseAdsActivity host;

    public BannerAdListener(BaseAdsActivity baseAdsActivity, RelativeLayout relativeLayout, FrameLayout frameLayout, Activity callerActivity, LinearLayout linearLayout) {
        host = baseAdsActivity;
        bannerLayout = relativeLayout;
        adFrame = frameLayout;
        activity = callerActivity;
        adRow = linearLayout;
    }

    @Override
    public void onAdClicked() {
        androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobClick");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");
        // Once the host is finishing, neither analytics nor a retry happens.
        if (host.isFinishing()) {
            return;
        }
        try {
            androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobFailed");
            // The application decides whether to fall back; when it returns false the failed
            // banner is left in place.
            if (FingerprintAnimationApplication.shouldContinueAfterBannerFail()) {
                if (adFrame != null) {
                    adFrame.removeAllViews();
                }
                // If bannerAd is already null this throws, the catch below swallows it, and no
                // retry is posted.
                host.bannerAd.destroy();
                host.bannerAd = null;
                // Retry with the medium banner.
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the host may start finishing between posting and
                        // running.
                        if (host.isFinishing()) {
                            return;
                        }
                        host.loadMediumBanner(activity, adRow, adFrame, bannerLayout);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded() {
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Loaded");
        androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobLoaded");
        host.hideShimmer(bannerLayout);
    }

    @Override
    public void onAdOpened() {
        androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobOpen");
    }

    @Override
    public void onAdClosed() {
    }
}
