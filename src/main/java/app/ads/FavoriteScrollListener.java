/*
 * Scroll listener for the favorite list pager. When scrolling stops, it saves the pager's current
 * position under last_scrolled_pos_favorite, which FavoriteListLayoutTask reads back. While
 * scrolling, it rescales every visible child so that items nearest the centre are drawn largest.
 * The dragging flag only feeds the debug output printed on each state change.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.ScreenFavoriteList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import prefs.AppPrefs;

public class FavoriteScrollListener extends RecyclerView.OnScrollListener {
    public final ScreenFavoriteList list;
    public boolean dragging = false;
    /**
     * Width of the scale range: children are drawn between 0.85 and 0.85 plus this, which is about
     * 1.0.
     */
    public float scaleFactor = 0.14999998f;

    public FavoriteScrollListener(ScreenFavoriteList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                try {
                    this.dragging = true;
                    printScrollState(newState);
                } catch (Exception | Error ignored) {
                }
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                try {
                    printScrollState(newState);
                } catch (Exception | Error ignored) {
                }
            }
        } else {
            try {
                printScrollState(newState);
                this.dragging = false;
                int currentPos = this.list.pager.getCurrentPosition();
                AppPrefs prefs = this.list.preferences;
                // commit writes synchronously, so the position is stored before this call returns.
                prefs.preferences.edit().putInt("last_scrolled_pos_favorite", currentPos).commit();
            } catch (Exception | Error ignored) {
            }
        }
    }

    // Shrinks items by their distance from the centre of the list
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            int childCount = recyclerView.getChildCount();
            // The top offset a centred child would have; for example, a 1000 px list with 400 px
            // children gives 300. Child 0's height stands in for every child, and an empty list
            // throws here and is swallowed.
            int height = (recyclerView.getHeight() - recyclerView.getChildAt(0).getHeight()) / 2;
            for (int index = 0; index < childCount; index++) {
                View childAt = recyclerView.getChildAt(index);
                // Below the centre: scale runs from 1 at top 300 down to 0 at top 700 (1000 minus
                // 300); at top 500 it is (700-500)/400 = 0.5, giving 0.85 + 0.075 = 0.925.
                if (childAt.getTop() > height) {
                    float scale = 0.0f;
                    if (childAt.getTop() <= recyclerView.getHeight() - height) {
                        scale = (((float) ((recyclerView.getHeight() - height) - childAt.getTop())) * 1.0f) / ((float) childAt.getHeight());
                    }
                    childAt.setScaleY((this.scaleFactor * scale) + 0.85f);
                    childAt.setScaleX((scale * this.scaleFactor) + 0.85f);
                } else if (childAt.getTop() >= height - childAt.getHeight()) {
                    float scale2 = (((float) (height - childAt.getTop())) * 1.0f) / ((float) childAt.getHeight());
                    childAt.setScaleY(1.0f - (this.scaleFactor * scale2));
                    childAt.setScaleX(1.0f - (this.scaleFactor * scale2));
                } else {
                    // Children even further up are held at the minimum of 0.85.
                    float scale3 = 1.0f;
                    childAt.setScaleY(1.0f - (this.scaleFactor * scale3));
                    childAt.setScaleX(1.0f - (scale3 * this.scaleFactor));
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void printScrollState(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::" + this.dragging);
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::" + this.dragging);
        } else if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::" + this.dragging);
        }
    }
}
