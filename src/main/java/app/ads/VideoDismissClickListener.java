/*
 * Click handler for the video activity's confirm dialog. It dismisses the dialog and clears
 * activity.confirmDialog, so the activity no longer refers to the closed dialog.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationVideoActivity;

import android.content.DialogInterface;

public class VideoDismissClickListener implements DialogInterface.OnClickListener {
    public final FingerAnimationVideoActivity activity;

    public VideoDismissClickListener(FingerAnimationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.confirmDialog = null;
    }
}
