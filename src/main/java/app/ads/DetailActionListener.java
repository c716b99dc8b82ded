/*
 * On confirm, shows the activity's wait HUD and starts loading a rewarded ad, with a
 * DetailAdListener for the same activity as the load's listener.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import app.util.AppUtils;
import ads.RewardedAdHelper;

public class DetailActionListener implements AppUtils.DialogActionListener {
    public final FingerAnimationDetailActivity activity;

    public DetailActionListener(FingerAnimationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The wait HUD shows while the rewarded ad loads.
        this.activity.waitHud.show();
        RewardedAdHelper helper = RewardedAdHelper.getInstance(activity);
        helper.loadRewardedAd(activity, new DetailAdListener(activity));
    }

    /**
     * Cancelling does nothing, so no HUD is shown and no ad is loaded.
     */
    @Override
    public void onCancel() {
    }
}
