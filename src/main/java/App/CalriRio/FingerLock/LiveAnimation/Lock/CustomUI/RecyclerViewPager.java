/*
 * Adds page-by-page snapping to a RecyclerView. Both constructors end in the two-argument one,
 * which attaches a new PagerSnapHelper, so a view inflated from XML snaps the same way as one
 * built in code.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.CustomUI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that settles on one whole page after each fling or drag.
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
