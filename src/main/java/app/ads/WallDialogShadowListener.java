/*
 * When a dialog is shown, makes the wallpaper screen's shadow overlay visible, unless that screen
 * is already finishing.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.content.DialogInterface;
import android.view.View;

import app.lock.fingerprint.animation.live.R;

public class WallDialogShadowListener implements DialogInterface.OnShowListener {
    public final WallDetailActivity activity;

    public WallDialogShadowListener(WallDetailActivity wallDetailActivity) {
        activity = wallDetailActivity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Skips touching views of an activity that is being torn down.
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.view_shadow1).setVisibility(View.VISIBLE);
    }
}
