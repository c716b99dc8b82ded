/*
 * Runnable that stops the hint animation and removes its view from layout, after first clearing
 * the fragment's hideHintRunnable field.
 */
package app.animation.list;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Ends the first-run swipe hint of the animation pager.
 */
public class HideHintTask implements Runnable {
    public final AnimationListFragment fragment;
    public final LottieAnimationView lottieAnimationView;

    public HideHintTask(AnimationListFragment fragment, LottieAnimationView lottieAnimationView) {
        this.fragment = fragment;
        this.lottieAnimationView = lottieAnimationView;
    }

    @Override
    public void run() {
        // Clearing the field first leaves the fragment with no reference to this task once it has
        // run; GONE also frees the view's layout space.
        fragment.hideHintRunnable = null;
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
    }
}
