package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.LiveWallpaperDetailActivity;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class WallDialogButtonRefresher implements DialogInterface.OnShowListener {
    public WallDialogButtonRefresher(LiveWallpaperDetailActivity detailActivity) {
    }

    // Redraws the dialog's buttons once it is shown.
    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // -2, -3 and -1 are the platform's negative, neutral and positive button ids. All three
        // must exist, or invalidate fails on null.
        Button negativeButton = dialog.getButton(-2);
        Button neutralButton = dialog.getButton(-3);
        Button positiveButton = dialog.getButton(-1);
        negativeButton.invalidate();
        neutralButton.invalidate();
        positiveButton.invalidate();
    }
}
