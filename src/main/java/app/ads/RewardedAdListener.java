/*
 * Handles one rewarded-ad attempt for the preview activity. When the ad loads, it shows the ad and
 * dismisses the progress HUD. A reward sets the rewarded flag and shows a toast. Closing the ad
 * then opens the reward only if that flag was set, so the reward event must come before the close.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationRewardedPreviewActivity;

import ads.RewardedAdHelper;
import callbacks.AdCallback;
import app.util.AppUtils;

public class RewardedAdListener implements AdCallback {

    public final FingerAnimationRewardedPreviewActivity activity;
    /**
     * Written by onRewarded and read by onAdClosed. It is cleared on load and on load failure, so
     * a close with no reward grants nothing.
     */
    public boolean rewarded;

    public RewardedAdListener(FingerAnimationRewardedPreviewActivity activity) {
        this.activity = activity;
        this.rewarded = false;
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onRewarded() {
        this.rewarded = true;
        AppUtils.showToast(activity, "Unlock successfully. " + "Try Now.");
    }

    @Override
    public void onAdClosed() {
        if (rewarded) {
            FingerAnimationRewardedPreviewActivity.grantRewardAndOpen(activity);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A load failure still calls grantRewardAndOpen and progressHud.dismiss(). This happens only
        // while the activity is live, screenRef still resolves and progressHud.isShowing() returns
        // true.
        rewarded = false;

        // A finishing activity gets no UI work. The else-if also requires a live screen reference
        // and a HUD that is still showing.
        if (activity.isFinishing()) {
            return;
        } else if (!activity.isFinishing() &&
                activity.screenRef != null &&
                activity.screenRef.get() != null &&
                activity.progressHud != null &&
                activity.progressHud.isShowing()) {
            // Any exception from granting or dismissing is dropped here, so the callback returns
            // normally.
            try {
                FingerAnimationRewardedPreviewActivity.grantRewardAndOpen(activity);
                activity.progressHud.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (activity.isFinishing()) {
            return;
        } else if (!activity.isFinishing() &&
                activity.screenRef != null &&
                activity.screenRef.get() != null &&
                activity.progressHud != null) {
            try {
                // Cleared just before the ad is shown, so only a reward from this ad counts in
                // onAdClosed.
                rewarded = false;
                RewardedAdHelper.showRewardedAd(activity);
                activity.progressHud.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onAdOpened() {
    }
}
