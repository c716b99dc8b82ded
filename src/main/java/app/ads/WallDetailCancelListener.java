/*
 * Android dialog cancel callback bound to the one WallDetailActivity given at construction; each
 * cancel event looks up view_shadow1 by id on that activity and takes it out of the layout.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.content.DialogInterface;
import android.view.View;

import app.lock.fingerprint.animation.live.R;

/**
 * Hides view_shadow1 when the sheet is cancelled, unless the activity is finishing.
 */
public class WallDetailCancelListener implements DialogInterface.OnCancelListener {
    public final WallDetailActivity activity;

    public WallDetailCancelListener(WallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.isFinishing()) {
            return;
        }
        // GONE rather than INVISIBLE, so the shadow stops taking layout space as well as being
        // hidden.
        activity.findViewById(R.id.view_shadow1).setVisibility(View.GONE);
    }
}
