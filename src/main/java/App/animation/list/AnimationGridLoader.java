package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import java.util.ArrayList;

/**
 * Runs off the UI thread. It copies the list from animationInfo into fragment.wallpapers, then
 * installs a fresh adapter on the UI thread while the activity is still alive.
 */
public class AnimationGridLoader implements Runnable {

    public final FingerAnimationInfoPkg animationInfo;
    public final WallpaperGridFragment fragment;

    public AnimationGridLoader(WallpaperGridFragment fragment, FingerAnimationInfoPkg animationInfo) {
        this.fragment = fragment;
        this.animationInfo = animationInfo;
    }

    @Override
    public void run() {
        try {
            ArrayList<AnimationPkg> finalList = this.animationInfo.getList();
            finalList.size();
            finalList.size();
            // The list is refilled in place, so the adapter and the span lookup keep reading the
            // same list object.
            fragment.wallpapers.clear();
            fragment.wallpapers.addAll(finalList);
            if (fragment.isActivityFinished()) {
                return;
            }
            fragment.activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This is checked again here because the activity can finish between
                        // posting this task and running it.
                        if (!fragment.isActivityFinished()) {
                            fragment.adapter = fragment.new WallpaperAdapter();
                            fragment.recyclerView.setAdapter(fragment.adapter);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
