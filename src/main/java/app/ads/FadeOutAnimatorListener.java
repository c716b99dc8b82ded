/*
 * When the animation it listens to ends, fades the view from fully opaque to transparent over
 * list.fadeDuration. The new animator is stored in list.fadeAnimator before it starts, so the list
 * keeps a handle to the fade that is running.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    public final FingerAnimationList list;
    public final View view;

    public FadeOutAnimatorListener(FingerAnimationList list, View view) {
        this.list = list;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FingerAnimationList list = this.list;
        View view = this.view;
        // Fade the view out
        list.fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        list.fadeAnimator.setDuration(list.fadeDuration);
        // The AnimationEndListener is added before start() so it is attached for the whole fade.
        list.fadeAnimator.addListener(new AnimationEndListener(list, view));
        list.fadeAnimator.start();
    }
}
