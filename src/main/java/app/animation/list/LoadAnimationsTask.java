/*
 * Runs in two stages. On the calling thread it builds listWithAds from list using the current ad
 * frequency. Then, if the activity is still alive, it hops to the UI thread to replace the
 * fragment's animations contents and store animationInfo in the static field. The list setup is
 * posted to viewMain rather than run inline, so SetupListTask runs after that view's pending
 * layout.
 */
package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import java.util.ArrayList;

import ads.NativeAdManager;
import app.lock.fingerprint.animation.live.R;

/**
 * Worker step of AnimationListFragment.loadAnimations: mixes native-ad rows into a copy of the list,
 * then, on the UI thread, refills the fragment's list and queues SetupListTask.
 */
public class LoadAnimationsTask implements Runnable {
    public final AnimationListFragment fragment;
    public final ArrayList<AnimationPkg> list;
    public final FingerAnimationInfoPkg animationInfo;

    public LoadAnimationsTask(AnimationListFragment fragment, ArrayList<AnimationPkg> list, FingerAnimationInfoPkg animationInfo) {
        this.fragment = fragment;
        this.list = list;
        this.animationInfo = animationInfo;
    }

    @Override
    public void run() {
        // Ad insertion runs before any lifecycle check and works on the list passed in, not on
        // fragment.animations.
        final ArrayList<AnimationPkg> listWithAds = NativeAdManager.insertAds(NativeAdManager.getFrequency(), list);
        if (fragment.isActivityFinished() || fragment.activityRef.get() == null) {
            return;
        }
        fragment.activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity or the view can go away between posting this
                // runnable and running it.
                if (fragment.isActivityFinished() || fragment.getView() == null) {
                    return;
                }
                // Clearing and then calling addAll keeps the same list object, so the adapter and
                // the span lookup, which hold fragment.animations, see the new rows.
                fragment.animations.clear();
                fragment.animations.addAll(listWithAds);
                AnimationListFragment.animationInfo = animationInfo;
                fragment.getView().findViewById(R.id.viewMain).post(new SetupListTask(fragment));
            }
        });
    }
}
