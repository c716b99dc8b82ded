package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationVideoActivity;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Positive button of the confirm dialog. It prepares the wallpaper, applies pkg as
 * typeSingle and shows a toast, then dismisses and clears confirmDialog.
 */
public class VideoSetWallpaperClickListener implements DialogInterface.OnClickListener {
    public final FingerAnimationVideoActivity activity;

    public VideoSetWallpaperClickListener(FingerAnimationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyVideoWallpaper();
        FingerprintAnimationApplication.applyWallpaper(FingerprintAnimationApplication.typeSingle, activity.pkg);
        Toast.makeText(activity, "Animation Wallpaper Set Successfully.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // Cleared after dismissal so the activity keeps no reference to a closed dialog.
        activity.confirmDialog = null;
    }
}
