/*
 * Dialog button handler that dismisses the dialog and clears the live-wallpaper screen's
 * alertDialog field, so the screen stops holding the dismissed dialog.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.LiveWallpaperDetailActivity;

import android.content.DialogInterface;

public class WallDialogDismissListener implements DialogInterface.OnClickListener {
    public final LiveWallpaperDetailActivity activity;

    public WallDialogDismissListener(LiveWallpaperDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.alertDialog = null;
    }
}
