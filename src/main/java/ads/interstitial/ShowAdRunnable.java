/*
 * Runs after the loader pause. It dismisses the HUD, ignoring any error from dismissing, then
 * either shows the helper's ad or redirects when no ad is ready. A finishing activity gets
 * neither.
 */
package ads.interstitial;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Second half of showAdOrRedirect's loader path: after the short "loading ad" pause the HUD goes and
 * the ad shows; if the ad was lost meanwhile, the redirect happens at once.
 */
public class ShowAdRunnable implements Runnable {
    public final InterstitialAdsHelper helper;
    public final Activity activity;
    public final KProgressHUD progressDialog;

    public ShowAdRunnable(InterstitialAdsHelper helper, Activity activity, KProgressHUD progressDialog) {
        this.helper = helper;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Checked after the dismiss, so the HUD is removed even when the activity is leaving.
        if (activity.isFinishing()) {
            return;
        }
        if (helper.isAdReady()) {
            helper.showLoadedAd(activity);
        } else {
            helper.redirectToScreen();
        }
    }
}
