/*
 * Copies the measured height of a layout onto the activity's blurView so the two match.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.widget.LinearLayout;

public class FingerAnimationLayoutRunnable implements Runnable {

    public final FingerAnimationDetailActivity activity;
    public final LinearLayout layout;

    public FingerAnimationLayoutRunnable(FingerAnimationDetailActivity activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.layout = linearLayout;
    }

    @Override
    public void run() {
        int measuredHeight = this.layout.getHeight();
        // A height of 0 means the layout has not been laid out yet, so the blur view is left
        // untouched. requestLayout is needed for the changed height to take effect.
        if (measuredHeight > 0) {
            this.activity.blurView.getLayoutParams().height = measuredHeight;
            this.activity.blurView.invalidate();
            this.activity.blurView.requestLayout();
        }
    }

}
