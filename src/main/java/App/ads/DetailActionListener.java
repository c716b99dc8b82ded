package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import app.util.AppUtils;
import dialogs.DialogHelper;

public class DetailActionListener implements AppUtils.ActionListener {
    public final FingerAnimationDetailActivity activity;

    public DetailActionListener(FingerAnimationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        // The wait HUD is closed before the rewarded ad is shown.
        this.activity.waitHud.dismiss();
        DialogHelper helper = DialogHelper.getInstance(activity);
        helper.showRewardedAd(activity, new DetailAdListener(activity));
    }

    @Override
    public void onDismissed() {
    }
}
