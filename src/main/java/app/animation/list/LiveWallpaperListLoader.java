package app.animation.list;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.WallpaperInfoPkg;

import ads.NativeAdManager;

import java.util.ArrayList;

/**
 * Worker-thread task. It inserts ads at NativeAdManager's frequency, then on the UI thread, unless
 * the activity is gone, refills fragment.wallpapers and sets a new adapter.
 */
public class LiveWallpaperListLoader implements Runnable {

    public final WallpaperInfoPkg info;


    public final LiveWallpaperListFragment fragment;

    public LiveWallpaperListLoader(LiveWallpaperListFragment fragment, WallpaperInfoPkg info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            final ArrayList<AnimationPkg> origList = this.info.getList();

            // A null list throws here, before fragment.wallpapers is touched. The catch below logs
            // it.
            origList.size();
            final int frequency = NativeAdManager.getFrequency();
            final ArrayList<AnimationPkg> finalList = NativeAdManager.insertAds(frequency, origList);
            if (fragment.isActivityGone()) {
                return;
            }
            fragment.activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run()   {
                    try {
                        // Rechecked because the activity can finish before this posted task runs.
                        if (!fragment.isActivityGone()) {
                            // Refilled in place on the UI thread, where they read it, so the
                            // adapter and span lookup keep the same list object.
                            fragment.wallpapers.clear();
                            fragment.wallpapers.addAll(finalList);
                            fragment.adapter = fragment.new WallpaperAdapter();
                            fragment.recyclerView.setAdapter( fragment.adapter);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }

    }
}
