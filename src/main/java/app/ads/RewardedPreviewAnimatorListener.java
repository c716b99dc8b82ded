/*
 * Loops an entrance animation on the preview activity's animatedLayout. Each time the watched
 * animator ends without a cancel, the layout's vertical offset is reset and the layout fades in
 * over 800 ms. The same animator is then restarted after a 2000 ms delay. The cancelled flag is
 * set on cancel and cleared on start, and the inner fade listener reads it too, so a cancel during
 * the fade also stops the loop.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationRewardedPreviewActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public class RewardedPreviewAnimatorListener implements Animator.AnimatorListener {
    public final FingerAnimationRewardedPreviewActivity activity;
    public boolean cancelled = false;

    public RewardedPreviewAnimatorListener(FingerAnimationRewardedPreviewActivity activity) {
        this.activity = activity;
    }

    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    public void onAnimationEnd(final Animator finished) {
        if (!cancelled) {
            RelativeLayout layout = activity.animatedLayout;
            // A null layout ends the loop, because nothing restarts the animator.
            if (layout == null) {
                return;
            }
            // Clears any vertical offset left by the finished animator, so the fade shows the
            // layout at rest.
            layout.setTranslationY(0);
            Animator fade = ObjectAnimator.ofFloat(activity.animatedLayout, View.ALPHA, 0, 1).setDuration(800);
            fade.start();
            fade.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator fadeAnim) {
                    if (!cancelled && finished != null) {
                        // A start delay stays set on an animator, so every later run also waits
                        // 2000 ms.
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

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }
}
