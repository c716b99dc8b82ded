/*
 * Adds page snapping to a RecyclerView and reports which page is showing. The snap helper is kept
 * in a field and attached once, in the constructor that both paths reach. getCurrentPosition asks
 * that same helper which child it would snap to, then maps the child to its adapter position.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that pages: a fling or drag always settles with one item centred, and that item's
 * adapter position is the current position.
 */
public class VerticleRecyclerViewPager extends RecyclerView {
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public VerticleRecyclerViewPager(Context context) {
        this(context, null);
    }

    public VerticleRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * The centred item, or 0 before any item is laid out.
     */
    public int getCurrentPosition() {
        View snapView = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        // NO_POSITION, whether from a missing snap view or a child without an adapter position, is
        // reported as 0, so callers always get a usable index.
        return position == NO_POSITION ? 0 : position;
    }
}
