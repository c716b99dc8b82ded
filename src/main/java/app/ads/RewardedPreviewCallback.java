/*
 * Confirm action of a dialog on the preview activity. It shows the progress HUD, then requests a
 * rewarded ad with a new RewardedAdListener, which dismisses the HUD once the ad loads or fails to
 * load.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationRewardedPreviewActivity;

import ads.RewardedAdHelper;
import app.util.AppUtils;

public class RewardedPreviewCallback implements AppUtils.DialogActionListener {
    public final FingerAnimationRewardedPreviewActivity activity;

    public RewardedPreviewCallback(FingerAnimationRewardedPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.progressHud.show();
        RewardedAdHelper.getInstance(activity).loadRewardedAd(activity, new RewardedAdListener(activity));
    }
}
