/*
 * Animator listener that, once an animation ends, passes the stored list screen and view to
 * FingerAnimationList.fadeInView, so the view fades in right after the animation it was waiting
 * on.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final FingerAnimationList list;
    public final View view;

    public AnimationEndListener(FingerAnimationList activity, View view) {
        this.list = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FingerAnimationList.fadeInView(this.list, this.view);
    }
}
