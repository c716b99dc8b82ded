/*
 * Handles events for the first MREC banner that ProgressWaitDialog requests. Each event is logged
 * to analytics, and a successful load hides the dialog's shimmer placeholder. A failure may start
 * the next banner attempt through the dialog's loadAdmobBanner. The callbacks read and replace the
 * owner's adView field, and they consult owner.isActive() so that nothing happens once the dialog
 * can no longer show ads.
 */
package app.dialog;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

 public class BannerAdListener extends AdListener{

     /**
      * Dialog whose adView, activity and banner loaders these callbacks use; ProgressWaitDialog
      * passes itself here.
      */
     public final ProgressWaitDialog owner;
     public final FrameLayout container;

    public BannerAdListener(ProgressWaitDialog owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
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

     @Override
     public void onAdFailedToLoad(LoadAdError loadAdError) {
         Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");

         // No retry is made once the dialog has no activity, is no longer showing, or its activity
         // is finishing.
         if (owner.isActive()) return;

         try {
             AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobFailed");
             // The fallback runs only when the application flag allows it; otherwise the failed
             // view stays in the container.
             if (FingerprintAnimationApplication.shouldContinueAfterBannerFail()) {
                 if (container != null)
                     container.removeAllViews();
                 // The failed view is destroyed and the field cleared before the next attempt puts
                 // its own view in the container.
                 owner.adView.destroy();
                 owner.adView = null;
                 if (owner.isActive()) return;
                 // Activity state is checked here and again inside the runnable, because the
                 // dialog may close before the posted task runs.
                 owner.activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if (owner.isActive()) return;
                         owner.loadAdmobBanner();
                     }
                 });
             }
         } catch (Exception e) {}

     }

     @Override
     public void onAdLoaded() {
         Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Loaded");
         AnalyticsHelper.logEvent("Advertise", "main_banner", "AdmobLoaded");

         ProgressWaitDialog.hideShimmer(owner);
     }
}
