/*
 * Tells the grid how many columns each position in the fragment's animations list covers, reading
 * that list afresh on every call so it follows any later change to its contents.
 */
package app.animation.list;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Ringtone and ad rows get 3 spans and other items get 1. Any failure, such as a position past the
 * end of the list, also gives 1.
 */
public class FingerAnimationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FingerAnimationListFragment fragment;
    public FingerAnimationSpanSizeLookup(FingerAnimationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            // The null and size checks run before get, so a null or empty list never reaches get
            // and ends at return 1.
            if (fragment.animations != null && fragment.animations.size() > 0 && fragment.animations.get(position).isRingtone()) {
                return 3;
            }
            if (fragment.animations != null && fragment.animations.size() > 0 && fragment.animations.get(position).isAds) {
                return 3;
            }
            return 1;
        }
        catch (Exception e){
            e.printStackTrace();
            return 1;
        }
    }
}
