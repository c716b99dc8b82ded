package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationVideoActivity;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class FingerVideoDialogButtonRefresher implements DialogInterface.OnShowListener {
    public FingerVideoDialogButtonRefresher(FingerAnimationVideoActivity activity) {
    }

    // Redraws the dialog's buttons once it is shown.
    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // -2, -3 and -1 are the platform's negative, neutral and positive button ids. The dialog
        // must define all three, since invalidate is called on each result.
        Button negativeButton = dialog.getButton(-2);
        Button neutralButton = dialog.getButton(-3);
        Button positiveButton = dialog.getButton(-1);
        negativeButton.invalidate();
        neutralButton.invalidate();
        positiveButton.invalidate();
    }
}
