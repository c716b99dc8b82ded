/*
 * Builds and shows the exit confirmation bottom sheet with a native ad slot. The constructor picks
 * a cached native ad from NativeAdManager. showDialog inflates the sheet and wires the yes and no
 * buttons. It then does one of three things: shows the cached ad, hides the ad area, or requests a
 * fresh ad, which arrives in ExitNativeLoadListener. The dialog field is created only at the end
 * of showDialog, and the load listener checks it before it fills the ad view.
 */
package app.dialog;

import App.CalriRio.FingerLock.AdsModule.NativeAdsHelper.TemplateView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.AnalyticsHelper;

import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;
import app.util.AppUtils;
import ads.NativeAdManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExitDialogHelper {

    public Activity activity;
    public BottomSheetDialog dialog;
    public AppUtils.DialogActionListener exitListener;
    /**
     * Cached ad chosen at construction; null when every checked slot already had an impression or
     * the lookup threw.
     */
    public NativeAd nativeAd;

    public ExitDialogHelper(Activity activity, AppUtils.DialogActionListener exitListener) {
        this.activity = activity;
        this.exitListener = exitListener;
        nativeAd = null;
        try {
            // Slots are tried in the order 2, 1, 0, and the first one without an impression
            // supplies the ad; for example, if slot 2 has an impression and slot 1 has none, slot
            // 1's ad is taken.
            if (!NativeAdManager.hasImpression(2))
                nativeAd = NativeAdManager.getAd(2);
            else if (!NativeAdManager.hasImpression(1))
                nativeAd = NativeAdManager.getAd(1);
            else if (!NativeAdManager.hasImpression(0))
                nativeAd = NativeAdManager.getAd(0);
        } catch (Exception | Error e) {
            // Errors are caught as well as exceptions, so any failure in the lookup sends
            // showDialog down the fresh-request path.
            nativeAd = null;
        }
    }

    public void showDialog(){
        LayoutInflater inflaterForNative = activity.getLayoutInflater();
        View dialogView = inflaterForNative.inflate(R.layout.bottom_sheet_dialog_exit, null);
        dialogView.findViewById(R.id.tvYesBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before onConfirm runs, so it is closed before the exit
                // action proceeds; a null listener only closes it.
                dialog.dismiss();
                if (exitListener != null) exitListener.onConfirm();
            }
        });
        dialogView.findViewById(R.id.tvNoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View shimmerView = dialogView.findViewById(R.id.fl_shimmer);
        TemplateView adView = (TemplateView) dialogView.findViewById(R.id.fl_adplaceholder);

        // A cached ad is shown at once, and no new request is made.
        if (nativeAd != null) {
            try {
                if (activity != null && !activity.isFinishing()) {
                    adView.setVisibility(View.VISIBLE);
                    shimmerView.setVisibility(View.GONE);
                    AnalyticsHelper.logEvent("ExitNative", "ExitNative", "CacheAdsDisplayed");
                    adView.setNativeAd(nativeAd);
                }
            } catch (Exception e) {}
        } else {

            // With no cached ad, the stored exit native id decides what happens next; a blank id
            // hides both the ad view and its shimmer.
            String nativeAdID = AppPrefs.getInstance(activity).preferences.getString("adx_exit_native_id", "");
            if (AppUtils.isNullOrBlank(nativeAdID)) {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        adView.setVisibility(View.GONE);
                        shimmerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {}
            } else {

                AnalyticsHelper.logEvent("ExitNative", "ExitNative", "NativeRequesting");

                // Only the text before the first '#' is used as the ad unit id; for example, 'A#B'
                // loads unit 'A', and an id without '#' is used whole.
                String[] splitIdArray = nativeAdID.split("#");
                nativeAdID = splitIdArray[0];

                AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdID);
                // The load listener reads helper.dialog later, and it skips the ad if the dialog
                // is still null or not showing when the ad arrives.
                builder.forNativeAd(new ExitNativeLoadListener(this, adView, shimmerView));

                // Video in the native ad starts muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                AdLoader adLoader = builder.withAdListener(new ExitNativeEventListener(this)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

        // The shared EXIT_SHEET listener expands the sheet to full screen height when it is shown.
        dialog = new BottomSheetDialog(activity, R.style.SheetDialog1);
        dialog.setContentView(dialogView);
        dialog.setOnShowListener(SheetShowListener.EXIT_SHEET);

        dialog.show();
    }

}
