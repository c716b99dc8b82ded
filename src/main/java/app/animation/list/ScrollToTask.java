/*
 * Runnable that clears the fragment's pendingScroll marker and, while the view exists,
 * smooth-scrolls the pager to position and loads that item's background.
 */
package app.animation.list;

/**
 * Settles the animation pager on a page and shows that page's blurred background.
 */
public class ScrollToTask implements Runnable {
    public final AnimationListFragment fragment;
    public final int position;

    public ScrollToTask(AnimationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.pendingScroll = null;
        // The size check drops stale positions, for example position 5 after the list shrank to 3
        // items, which would otherwise throw from get.
        if (fragment.isActivityFinished() || fragment.getView() == null || position >= fragment.animations.size()) {
            return;
        }
        fragment.pagerView.smoothScrollToPosition(position);
        fragment.loadBackground(fragment.animations.get(position));
    }
}
