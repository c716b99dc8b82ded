/*
 * Reads the list from animationInfo on the calling thread, then posts to the UI thread, through
 * the activity reference, a step that refills the fragment's wallpapers list and installs a new
 * WallpaperAdapter. An exception on either thread ends the load. The outer one is printed and the
 * inner one is dropped.
 */
package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import java.util.ArrayList;

/**
 * Runs off the UI thread. On the UI thread, while the activity is still alive, it copies the list
 * from animationInfo into fragment.wallpapers, then installs a fresh adapter.
 */
public class WallpaperGridLoader implements Runnable {

    public final FingerAnimationInfoPkg animationInfo;
    public final WallpaperGridFragment fragment;

    public WallpaperGridLoader(WallpaperGridFragment fragment, FingerAnimationInfoPkg animationInfo) {
        this.fragment = fragment;
        this.animationInfo = animationInfo;
    }

    @Override
    public void run() {
        try {
            final ArrayList<AnimationPkg> finalList = this.animationInfo.getList();
            // Calling size() dereferences the list, so a null from getList throws here and lands
            // in the outer catch before any UI work is posted.
            finalList.size();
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
                            // The list is refilled in place on the UI thread, where the adapter
                            // and the span lookup read it, so they keep the same list object.
                            fragment.wallpapers.clear();
                            fragment.wallpapers.addAll(finalList);
                            // A new adapter is created and set rather than notifying the old one,
                            // so the grid rebinds from the refilled list.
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
