/*
 * Scroll listener for the pager that acts only when scrolling stops. It reads the pager's current
 * position, writes it to the fragment's preferences, and hands the same position to
 * scheduleScrollTo.
 */
package app.animation.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When the animation pager comes to rest, its page is saved as "last_scrolled_pos" and that page's
 * background is scheduled (ScrollToTask).
 */
public class PageChangeListener extends RecyclerView.OnScrollListener {
    public final AnimationListFragment fragment;

    public PageChangeListener(AnimationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling states are ignored, so only the resting page is saved; a null
        // pagerView means the view is gone.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || fragment.pagerView == null) {
            return;
        }
        int currentPos = fragment.pagerView.getCurrentPosition();
        // commit writes synchronously, so the value is stored before scheduleScrollTo is called.
        fragment.prefs.preferences.edit().putInt("last_scrolled_pos", currentPos).commit();
        AnimationListFragment.scheduleScrollTo(fragment, currentPos);
    }
}
