/*
 * Android dismiss callback bound to one WallDetailActivity; Android calls it for any dismissal of
 * the dialog it is set on, including one caused by a cancel, and each call takes view_shadow1 out
 * of the layout.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.content.DialogInterface;
import android.view.View;

import app.lock.fingerprint.animation.live.R;

/**
 * Hides view_shadow1 when the dialog is dismissed, unless the activity is finishing.
 */
public class WallDetailDismissListener implements DialogInterface.OnDismissListener {
    public final WallDetailActivity activity;

    public WallDetailDismissListener(WallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.isFinishing()) {
            return;
        } activity.findViewById(R.id.view_shadow1).setVisibility(View.GONE);
    }
}
