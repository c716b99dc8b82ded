/*
 * Receives a freshly loaded native ad for the exit sheet and places it in the sheet's template
 * view in place of the shimmer placeholder. It reads the helper's activity and dialog, so an ad
 * that arrives after the activity finishes or the sheet closes is only logged, not shown.
 */
package app.dialog;

import App.CalriRio.FingerLock.AdsModule.NativeAdsHelper.TemplateView;

import android.view.View;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.nativead.NativeAd;

public class ExitNativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final ExitDialogHelper holder;
    public final TemplateView adView;
    public final View shimmerView;

    public ExitNativeLoadListener(ExitDialogHelper holder, TemplateView adView, View shimmerView) {
        this.holder = holder;
        this.adView = adView;
        this.shimmerView = shimmerView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        try {
            if (holder.activity == null || holder.activity.isFinishing()) {
                AnalyticsHelper.logEvent("ExitNative", "ExitNative", "NativeLoadedButFinish");
                return;
            }
            // A null dialog also covers an ad that arrives before showDialog has created the
            // sheet.
            if (holder.dialog == null || !holder.dialog.isShowing()) {
                AnalyticsHelper.logEvent("ExitNative", "ExitNative", "NativeLoadedButDialogDismiss");
                return;
            }
            AnalyticsHelper.logEvent("ExitNative", "ExitNative", "NativeLoaded");
            adView.setVisibility(View.VISIBLE);
            shimmerView.setVisibility(View.GONE);
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {}
    }
}
