/*
 * Makes ringtone and ad entries of `wallpapers` span all three grid columns and every other entry
 * one column. An empty list, or any exception such as an out-of-range position, yields 1.
 */
package app.animation.list;

import androidx.recyclerview.widget.GridLayoutManager;

public class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LiveWallpaperListFragment fragment;

    public WallpaperSpanSizeLookup(LiveWallpaperListFragment wallpaperListFragment) {
        this.fragment = wallpaperListFragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            if (fragment.wallpapers != null && fragment.wallpapers.size() > 0 && fragment.wallpapers.get(position).isRingtone()) {
                return 3;
            } else if (fragment.wallpapers != null && fragment.wallpapers.size() > 0 && fragment.wallpapers.get(position).isAds) {
                return 3;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
