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
        // The dialog must define all three buttons, since invalidate is called on each result.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        negativeButton.invalidate();
        neutralButton.invalidate();
        positiveButton.invalidate();
    }
}
