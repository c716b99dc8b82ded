package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import ads.RewardedAdHelper;
import app.util.AppUtils;

/**
 * Callback for the unlock dialog. Cancel does nothing. Confirm calls the progress overlay and asks
 * RewardedAdHelper for an ad, whose outcome goes to AdLoadCallback.
 */
public class RewardedUnlockCallback implements AppUtils.DialogActionListener {

    public final AnimationGridFragment fragment;
    public final AnimationPkg animation;
    public RewardedUnlockCallback(AnimationGridFragment fragment, AnimationPkg animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        fragment.progressHud.show();
        RewardedAdHelper.getInstance(fragment.getActivity()).loadRewardedAd(fragment.getActivity(), new AdLoadCallback(fragment, animation));
    }

}
