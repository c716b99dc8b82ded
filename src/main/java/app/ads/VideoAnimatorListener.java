/*
 * Loops an entrance animation on the video activity's layoutImg1. Each time the watched animator
 * ends without a cancel, the layout's vertical offset is reset and the layout fades in over 800
 * ms. The same animator then starts again after 2000 ms. The cancelled flag, set on cancel and
 * cleared on start, is shared with the inner fade listener, so a cancel during the fade also ends
 * the loop.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationVideoActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public class VideoAnimatorListener implements Animator.AnimatorListener {
    public final FingerAnimationVideoActivity activity;
    public boolean cancelled = false;

    public VideoAnimatorListener(FingerAnimationVideoActivity activity) {
        this.activity = activity;
    }

    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    public void onAnimationEnd(final Animator finished) {
        if (!cancelled) {
            RelativeLayout layout = activity.layoutImg1;
            // Without the layout there is nothing to show, and returning here stops the loop for
            // good.
            if (layout == null) {
                return;
            }
            layout.setTranslationY(0);
            Animator fade = ObjectAnimator.ofFloat(activity.layoutImg1, View.ALPHA, 0, 1).setDuration(800);
            fade.start();
            fade.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator fadeAnim) {
                    if (!cancelled && finished != null) {
                        // The delay persists on the animator, so every later run also waits 2000
                        // ms.
                        finished.setStartDelay(2000);
                        finished.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        // Cleared on every start, so a restarted loop is not stopped by an earlier cancel.
        cancelled = false;
    }
}
