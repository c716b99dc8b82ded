/*
 * Dialog button handler that confirms the live wallpaper: it saves the activity's video path to
 * preferences, sets the static isWallpaperSet flag, logs the action, asks the application to apply
 * the wallpaper for the animation package with typeDouble, then shows a toast, dismisses the
 * dialog and clears alertDialog.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.LiveWallpaperDetailActivity;

import android.content.DialogInterface;
import android.widget.Toast;

public class WallpaperSetClickListener implements DialogInterface.OnClickListener {
    public final LiveWallpaperDetailActivity activity;

    public WallpaperSetClickListener(LiveWallpaperDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.prefs.saveWallpaperPath(activity.videoPath);
        LiveWallpaperDetailActivity.isWallpaperSet = true;
        androidx.lifecycle.AnalyticsHelper.logEvent("VideoWallpaperDetail", "Action", "Set");
        FingerprintAnimationApplication.applyWallpaper(FingerprintAnimationApplication.typeDouble, activity.animationPkg);
        Toast.makeText(activity, "Wallpaper Set Successfully.", Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
        activity.alertDialog = null;
    }
}
