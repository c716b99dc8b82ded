/*
 * Span lookup for the wallpaper grid that reads fragment.wallpapers on each call, so it follows
 * the list that WallpaperGridLoader refills in place.
 */
package app.animation.list;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Ringtone and ad items take a span of 3. Every other item takes a single cell.
 */
public class WallpaperGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WallpaperGridFragment fragment;

    public WallpaperGridSpanSizeLookup(WallpaperGridFragment wallpaperListFragment) {
        this.fragment = wallpaperListFragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            // The null and non-empty checks come before get. A position outside the list throws,
            // the exception is printed, and the method falls through to return 1.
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
