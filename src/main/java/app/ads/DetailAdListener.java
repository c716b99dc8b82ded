/*
 * Handles rewarded-ad events for the detail screen. A loaded ad is shown at once and the wait HUD
 * is dismissed. A reward unlocks through unlockAndShowArrow, shows a toast and opens the image
 * picker. The rewarded flag is the only state these callbacks share, and onAdLoaded clears it
 * before each show, so a reward from an earlier ad does not unlock again when the next one closes.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

import ads.RewardedAdHelper;
import callbacks.AdCallback;
import app.util.AppUtils;

/**
 * The rewarded flag records that onRewarded fired, so closing the ad can apply the unlock
 * again.
 */
public class DetailAdListener implements AdCallback {
    public final FingerAnimationDetailActivity activity;
    public boolean rewarded;

    public DetailAdListener(FingerAnimationDetailActivity activity) {
        this.activity = activity;
        rewarded = false;
    }

    @Override
    public void onRewarded() {
        rewarded = true;
        FingerAnimationDetailActivity.unlockAndShowArrow(activity);
        AppUtils.showToast(activity, "Unlock successfully. Try Now.");
        // The picker opens straight from the reward callback, while the ad may still be on screen.
        activity.showImagePickDialog();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        if (rewarded) {
            FingerAnimationDetailActivity.unlockAndShowArrow(activity);
        }
    }

    /**
     * Load failure clears the reward. The unlock and waitHud.dismiss() run only while the activity is
     * alive, its reference is set and waitHud.isShowing() returns true. Exceptions there are swallowed.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        rewarded = false;
        // A finishing activity gets no unlock; the weak reference check below also covers an
        // activity that has already been collected.
        if (activity.isFinishing()) {
            return;
        }
        if (!activity.isFinishing()) {
            WeakReference<Activity> activityRef = activity.activityRef;
            if (activityRef != null && activityRef.get() != null) {
                KProgressHUD waitHud = activity.waitHud;
                if (waitHud != null && waitHud.isShowing()) {
                    try {
                        FingerAnimationDetailActivity.unlockAndShowArrow(activity);
                        activity.waitHud.dismiss();
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        // Shows the ad only while the activity is alive and its weak reference still resolves.
        // Unlike the failure path, the HUD only needs to be non-null here, not showing.
        if (activity.isFinishing()) {
            return;
        }
        if (!activity.isFinishing()) {
            WeakReference<Activity> activityRef = activity.activityRef;
            if (activityRef != null && activityRef.get() != null) {
                FingerAnimationDetailActivity detailActivity = activity;
                if (detailActivity.waitHud != null) {
                    try {
                        // If showing the ad throws, the exception is swallowed and dismiss is
                        // skipped, so the HUD stays visible.
                        rewarded = false;
                        RewardedAdHelper.showRewardedAd(detailActivity);
                        activity.waitHud.dismiss();
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    @Override
    public void onAdShown() {
    }
}
