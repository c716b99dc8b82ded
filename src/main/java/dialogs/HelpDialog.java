/*
 * Builds the wallpaper help dialog on the shared alert layout. It fills the title and message
 * views and shows the title row and divider. It then wires one button that opens the battery help
 * screen and one that only closes.
 */
package dialogs;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallNotWorkingActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.lock.fingerprint.animation.live.R;
import app.util.CustomAlertDialog;
import base.BaseActivity;

/**
 * Help for a wallpaper that stops playing: offers the screen that explains and lifts the battery
 * optimisation (WallNotWorkingActivity).
 */
public class HelpDialog extends CustomAlertDialog {

    public HelpDialog(final BaseActivity activity) {
        super(activity);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("Wallpaper not working?");
        // The title row and its divider are made visible here, so they show whatever the layout's
        // default visibility is.
        contentView.findViewById(R.id.ll_title_view).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.tv_alert_title)).setText("If the animation stops or the wallpaper resets, the system may be closing the app to save battery. Open the help screen to fix it.");
        setButton(BUTTON_POSITIVE, "Fix it", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The screen is started from the activity given to the constructor, and the dialog
                // keeps that reference for as long as it lives.
                activity.startActivity(new Intent(activity, WallNotWorkingActivity.class));
            }
        });
        setButton(BUTTON_NEGATIVE, "Close", (OnClickListener) null);
        setView(null);
    }
}
