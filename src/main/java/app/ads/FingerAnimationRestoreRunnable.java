/*
 * Restores the last vertical position and scale from the activity's preferences, refreshes the
 * video layout, and shows a one-time position hint anchored on the video container. The seek bars
 * always take the saved values. The video itself is moved through the activity's static update
 * methods only when hasSavedState is set.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.widget.RelativeLayout;

import app.lock.fingerprint.animation.live.R;

import tutorial.ContentDialog;

public class FingerAnimationRestoreRunnable implements Runnable {

    public final FingerAnimationDetailActivity activity;

    public FingerAnimationRestoreRunnable( FingerAnimationDetailActivity fingerAnimationDetailActivity ) {
        this.activity = fingerAnimationDetailActivity;
    }

    @Override
    public void run() {
        // Restore seek bar positions and refresh the video layout
        int savedY = this.activity.prefs.prefs.getInt( "last_saved_y_position", 0 );
        // 0 is both the default and the "nothing saved" marker, so a saved value of exactly 0 is
        // never restored.
        if ( savedY != 0 ) {
            this.activity.verticalSeekBar.setProgress( savedY );
            if ( this.activity.hasSavedState ) {
                FingerAnimationDetailActivity.updateVerticalPosition( this.activity, savedY );
            }
        }
        int savedScale = this.activity.prefs.prefs.getInt( "last_saved_scale_position", 0 );
        if ( savedScale != 0 ) {
            this.activity.scaleSeekBar.setProgress( savedScale );
            if ( this.activity.hasSavedState ) {
                FingerAnimationDetailActivity.updateScale( this.activity, savedScale );
            }
        }
        // Both the video view and its container are invalidated and laid out again so the restored
        // position and scale show at once.
        this.activity.videoView.invalidate();
        this.activity.videoView.requestLayout();
        this.activity.videoContainer.invalidate();
        this.activity.videoContainer.requestLayout();

        final FingerAnimationDetailActivity fingerAnimationDetailActivity = this.activity;
        final RelativeLayout relativeLayout = fingerAnimationDetailActivity.videoContainer;

        // Show the position hint only once
        if ( !fingerAnimationDetailActivity.prefs.prefs.getBoolean( "animation_hint_shown", false ) ) {
            // The flag is written synchronously with commit before the dialog is built, so the
            // hint is not shown again even if building the dialog fails.
            fingerAnimationDetailActivity.prefs.prefs.edit().putBoolean( "animation_hint_shown", true ).commit();
            final String hintTitle = fingerAnimationDetailActivity.getResources().getString( R.string.txt_hint_Fingerprint_Animation_Position );
            final String hintText = fingerAnimationDetailActivity.getResources().getString( R.string.txt_hint_Fingerprint_Animation_Position1 );
            ContentDialog contentDialog = new ContentDialog( fingerAnimationDetailActivity, relativeLayout, null );

            contentDialog.titleStyle = 1;
            contentDialog.contentStyle = 1;
            contentDialog.buttonStyle = 1;

            contentDialog.setTitle(hintTitle);
            if ( hintText != null ) {
                contentDialog.setContentText(hintText );
            }
            contentDialog.show();
        }
    }

}
