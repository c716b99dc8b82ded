/*
 * Builds the list a FingerAnimationListFragment shows from an info package, putting native ad
 * entries in at the frequency NativeAdManager reports, then swaps it into the fragment on the UI
 * thread. The new list is prepared apart from fragment.animations and copied in only inside
 * runOnUiThread, where a new adapter is attached to the recycler view.
 */
package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import java.util.ArrayList;

import ads.NativeAdManager;

public class AnimationListLoader implements Runnable {

    public final FingerAnimationListFragment fragment;
    public final FingerAnimationInfoPkg animationInfo;
    public AnimationListLoader(FingerAnimationListFragment fragment, FingerAnimationInfoPkg animationInfo) {
        this.fragment = fragment;
        this.animationInfo = animationInfo;
    }

    @Override
    public void run() {
        try {
            ArrayList<AnimationPkg> animations = animationInfo.getList();
            animations.size();
            // The position argument is capped at the list length: a frequency of 5 with 3
            // animations passes 3.
            FingerAnimationListFragment.insertAd(fragment, Math.min(NativeAdManager.getFrequency(), animations.size()), animations);
            int frequency = NativeAdManager.getFrequency();
            final ArrayList<AnimationPkg> animationPkgs = NativeAdManager.insertAds(frequency, animations);

            // Checked before posting. If the activity is gone, the list is not refilled and no
            // adapter is set.
            if (fragment.isActivityGone()) return;
            fragment.activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again because the activity can finish between posting and
                        // running.
                        if (!fragment.isActivityGone()) {
                            // Move the new items to the main list, on the UI thread where the
                            // adapter reads it
                            fragment.animations.clear();
                            fragment.animations.addAll(animationPkgs);
                            // Setup the adapter
                            fragment.adapter = fragment.new AnimationAdapter();
                            fragment.recyclerView.setAdapter(fragment.adapter);

                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            });
        }
        catch (Exception ignored) {
            // Only failures while building the list are printed. Those on the UI thread are
            // dropped.
            ignored.printStackTrace();
        }
    }
}
