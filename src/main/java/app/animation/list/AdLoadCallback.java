/*
 * Drives the unlock of one locked animation from a rewarded ad's callbacks. The rewarded flag
 * links the calls: onRewarded sets it and shows a toast, and onAdClosed unlocks and opens the
 * animation through the fragment only when the flag is set, so closing before the reward unlocks
 * nothing. onAdLoaded clears the flag, shows the ad and dismisses the progress overlay, and
 * onAdFailedToLoad clears it too.
 */
package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import app.util.AppUtils;

import callbacks.AdCallback;
import ads.RewardedAdHelper;

public class AdLoadCallback implements AdCallback {
    public final AnimationGridFragment fragment;
    public final AnimationPkg animation;
    /**
     * False until onRewarded runs. It is cleared again before each showing and on a load failure.
     */
    public boolean rewarded;

    public AdLoadCallback(AnimationGridFragment fragment, AnimationPkg animation) {
        this.fragment = fragment;
        this.animation = animation;
        this.rewarded = false;
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onRewarded() {
        this.rewarded = true;
        AppUtils.showToast(this.fragment.getActivity(), "Unlock successfully. Try Now.");
    }

    @Override
    public void onAdClosed() {
        if (this.rewarded) {
            AnimationGridFragment.markUnlockedAndOpen(this.fragment, this.animation);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.rewarded = false;
        // Once the activity is gone, this returns without unlocking anything or touching the
        // overlay.
        if (this.fragment.isActivityGone()) {
            return;
        }
        // When loading fails, the item is unlocked anyway. This only happens while the overlay
        // exists and progressHud.isShowing() is true, and any exception is swallowed.
        if (!this.fragment.isActivityGone()
                && this.fragment.activityRef != null
                && this.fragment.activityRef.get() != null
                && this.fragment.progressHud != null
                && this.fragment.progressHud.isShowing()) {
            try {
                AnimationGridFragment.markUnlockedAndOpen(this.fragment, this.animation);
                this.fragment.progressHud.dismiss();
            } catch (Exception error) {
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (this.fragment.isActivityGone()) {
            return;
        }
        if (!this.fragment.isActivityGone()
                && this.fragment.activityRef != null
                && this.fragment.activityRef.get() != null
                && this.fragment.progressHud != null) {
            try {
                // Cleared before showing, so onAdClosed unlocks only for a reward earned in this
                // showing.
                this.rewarded = false;
                RewardedAdHelper.showRewardedAd(this.fragment.getActivity());
                // Reached only if showRewardedAd returns. If it throws, the overlay is left
                // showing.
                this.fragment.progressHud.dismiss();
            } catch (Exception error) {
            }
        }
    }
}
