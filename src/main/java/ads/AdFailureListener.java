/*
 * Handles a failed native ad load by logging the error to analytics and then calling the manager's
 * reloadAdx. It acts only on the first failure this instance sees, so later failures neither log
 * nor reload again.
 */
package ads;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailureListener extends AdListener {
    public final NativeAdManager manager;
    public boolean failureReported = false;

    public AdFailureListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (!failureReported) {
            failureReported = true;
            try {
                AnalyticsHelper.logEvent("Ads", "Native Ads", "Admob Native Fail : " + loadAdError.toString());
            } catch (Exception e) {
                // Ignored
            }
            manager.reloadAdx();
        }
    }
}
