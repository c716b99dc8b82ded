/*
 * Tells the grid how many of its three columns each position spans, reading the entry at that
 * position from the selection screen's pkgList.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.AnimationSelectionList;

import androidx.recyclerview.widget.GridLayoutManager;

// Ringtone and ad rows take the full width of the three-column grid.
public class AnimationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AnimationSelectionList selectionList;

    public AnimationSpanSizeLookup(AnimationSelectionList selectionList) {
        this.selectionList = selectionList;
    }

    @Override
    public int getSpanSize(int position) {
        // Any exception, such as a position past the end of pkgList, falls back to a single column
        // instead of breaking layout.
        try {
            if (selectionList.pkgList != null && selectionList.pkgList.size() > 0 && selectionList.pkgList.get(position).isRingtone()) {
                return 3;
            }
            if (selectionList.pkgList != null && selectionList.pkgList.size() > 0 && selectionList.pkgList.get(position).isAds) {
                return 3;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
