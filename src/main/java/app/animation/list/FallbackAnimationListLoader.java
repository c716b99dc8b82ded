package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import java.util.ArrayList;

import ads.NativeAdManager;

/**
 * Used by loadAnimations. It copies the list, so inserting ads does not touch the cached info's
 * own list. Ads go in at index 21, or at the end of a shorter list. showMessage is accepted but
 * not kept.
 */
public class FallbackAnimationListLoader implements Runnable {
    public final AnimationGridFragment fragment;
    public final FingerAnimationInfoPkg animationInfo;

    public FallbackAnimationListLoader(AnimationGridFragment fragment, FingerAnimationInfoPkg animationInfo, boolean showMessage) {
        this.fragment = fragment;
        this.animationInfo = animationInfo;
    }

    @Override
    public void run() {
        try {
            ArrayList<AnimationPkg> animations = new ArrayList<>(animationInfo.getList());

            AnimationGridFragment.insertAd(fragment, Math.min(21, animations.size()), animations);
            final ArrayList<AnimationPkg> finalAnimations = NativeAdManager.insertAds(21, animations);

            AnimationGridFragment.cachedAnimationInfo = animationInfo;


            // If the activity is finishing, neither the list nor the adapter is set. Every
            // exception above is silently dropped.
            if (fragment.isActivityGone()) return;
            fragment.activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The shared list is replaced on the UI thread, where the adapter reads it,
                    // just before the new adapter is set.
                    fragment.animationList.clear();
                    fragment.animationList.addAll(finalAnimations);
                    AnimationGridFragment.AnimationAdapter adapter = fragment.new AnimationAdapter();
                    fragment.recyclerView.setAdapter(adapter);
                }
            });


        }
        catch (Exception ignored) {

        }
    }
}
