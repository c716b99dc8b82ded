/*
 * Receives the battery-exemption outcome and moves on to setting the live wallpaper. If this app's
 * video wallpaper service is the current wallpaper, or an instance of it exists, it shows a
 * confirmation dialog whose buttons and show listener are bound to the video activity. Otherwise
 * it opens the system live-wallpaper picker aimed at that service through the activity's
 * wallpaperLauncher. Errors on either path are only logged.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule.FingerLockVideoWallpaperService;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.lock.fingerprint.animation.live.R;

import app.ads.FingerVideoDialogButtonRefresher;
import app.ads.VideoDismissClickListener;
import app.ads.VideoSetWallpaperClickListener;
import android.view.ContextThemeWrapper;

public class WallpaperChangeHandler implements BatteryOptimizationActivity.BatteryDialogCallback {

  public final FingerAnimationVideoActivity videoActivity;

  public WallpaperChangeHandler(FingerAnimationVideoActivity videoActivity) {
    this.videoActivity = videoActivity;
  }

  public void applyWallpaperChange(boolean ignoringBatteryOptimizations) {
    WallpaperInfo wallpaperInfo = videoActivity.currentWallpaperInfo;
    // The check compares class names, so a null WallpaperInfo (no live wallpaper) or any other
    // live wallpaper counts as not eligible.
    boolean notEligible = wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(FingerLockVideoWallpaperService.class.getCanonicalName());
    // A non-null static instance of the service counts as in use even when the current wallpaper
    // is something else.
    boolean notInUse = FingerLockVideoWallpaperService.instance == null;
    // Our wallpaper is already set or running: ask before changing the animation
    if (!notEligible || !notInUse) {
      try {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(videoActivity, R.style.AlertDialogCustom));
        dialogBuilder.setPositiveButton(videoActivity.getResources().getString(R.string.txt_Ok), new VideoSetWallpaperClickListener(videoActivity));
        dialogBuilder.setNegativeButton("Cancel", new VideoDismissClickListener(videoActivity));
        // The dialog is kept on the activity so the click and show listeners, which are built from
        // videoActivity, can reach it.
        videoActivity.confirmDialog = dialogBuilder.create();
        videoActivity.confirmDialog.setMessage("Are you sure want to change Animation?");
        videoActivity.confirmDialog.setCancelable(true);
        videoActivity.confirmDialog.setOnShowListener(new FingerVideoDialogButtonRefresher(videoActivity));
        videoActivity.confirmDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        // EXTRA_LIVE_WALLPAPER_COMPONENT asks the system to open directly on this service's
        // preview instead of the full wallpaper list.
        Intent wallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        wallpaperIntent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        wallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(videoActivity, FingerLockVideoWallpaperService.class));
        // It is launched through the activity's result launcher so the activity receives the
        // picker's outcome.
        videoActivity.wallpaperLauncher.launch(wallpaperIntent, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
