/*
 * Runnable that, while the activity is alive and the view exists, calls updatePadding and then
 * setupList, so the list is built after the padding has been applied.
 */
package app.animation.list;

/**
 * Posted behind the layout pass: sizes the pager from the measured view, then builds the list.
 */
public class SetupListTask implements Runnable {
    public final AnimationListFragment fragment;

    public SetupListTask(AnimationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isActivityFinished() || fragment.getView() == null) {
            return;
        }
        AnimationListFragment.updatePadding(fragment);
        AnimationListFragment.setupList(fragment);
    }
}
