/*
 * Applies a bitmap as the device wallpaper for the lock screen, the home screen or both, chosen by
 * comparing target with the activity's action constants. It then switches to the UI thread to hide
 * the progress indicator and, only when no exception was thrown, show a success toast. The failed
 * field carries the outcome from this thread to the posted runnable.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import app.util.AppUtils;

public class WallpaperApplyTask implements Runnable {
    public final int target;
    public final Bitmap bitmap;
    public final WallDetailActivity activity;
    public boolean failed;

    public WallpaperApplyTask(WallDetailActivity wallDetailActivity, int wallpaperTarget, Bitmap wallpaperBitmap) {
        activity = wallDetailActivity;
        target = wallpaperTarget;
        bitmap = wallpaperBitmap;
    }

    @Override
    public void run() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
            // FLAG_LOCK is the lock screen, FLAG_SYSTEM the home screen.
            if (target == activity.bothScreensAction) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                wallpaperManager.setBitmap(bitmap);
            } else if (target == activity.lockScreenAction) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            } else if (target == activity.homeScreenAction) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Written here and read by the runnable posted below.
            failed = true;
        }
        // Runs whether or not setting succeeded, so the progress indicator is always hidden; the
        // success message shows only if setting did not fail.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WallDetailActivity.hideApplyProgress(activity);
                if (!failed)
                    AppUtils.showToastWithDuration(activity,"Wallpaper apply successfully",false);
            }
        });
    }
}
