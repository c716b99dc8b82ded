/*
 * Shown-dialog listener that forces the negative, neutral and positive buttons to redraw.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.LiveWallpaperDetailActivity;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class WallDialogButtonRefresher implements DialogInterface.OnShowListener {
    /**
     * The argument is ignored, so the listener holds no reference to the activity.
     */
    public WallDialogButtonRefresher(LiveWallpaperDetailActivity detailActivity) {
    }

    // Redraws the dialog's buttons once it is shown.
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast requires an androidx AlertDialog; any other DialogInterface throws
        // ClassCastException here.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // All three buttons must exist, or invalidate fails on null.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        negativeButton.invalidate();
        neutralButton.invalidate();
        positiveButton.invalidate();
    }
}
