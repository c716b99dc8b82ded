/*
 * Logs the exit sheet's native ad events to analytics. ExitDialogHelper attaches it to the
 * AdLoader it builds, and the ad SDK then calls it for clicks, failed loads and impressions.
 */
package app.dialog;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Each callback calls super first, then AnalyticsHelper.logEvent with its own third label.
 */
public class ExitNativeEventListener extends AdListener{
    /**
     * The argument is not kept.
     */
    public ExitNativeEventListener(ExitDialogHelper exitDialogHelper){
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AnalyticsHelper.logEvent("ExitNative", "ExitNative", "NativeOnClick");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A failed load is only logged. No view changes here, so the sheet's ad area keeps
        // whatever state it had.
        AnalyticsHelper.logEvent("ExitNative", "ExitNative", "NativeFail");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AnalyticsHelper.logEvent("ExitNative", "ExitNative", "NativeOnImpression");
    }
}
