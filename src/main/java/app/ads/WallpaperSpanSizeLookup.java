/*
 * Tells the wallpaper selection grid how many spans each item takes: items flagged as ringtone or
 * ad take 3, and all others take 1.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallpaperSelectionList;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

public class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WallpaperSelectionList list;

    public WallpaperSpanSizeLookup(WallpaperSelectionList list) {
        this.list = list;
    }

    // Ringtone and ad items take the full row
    @Override
    public int getSpanSize(int position) {
        try {
            ArrayList<AnimationPkg> arrayList = this.list.items;
            // For example, an ad at position 4 spans 3. Any exception, such as a position past the
            // end of the list, falls back to 1 span.
            return (arrayList == null || arrayList.size() <= 0 || !this.list.items.get(position).isRingtone()) ? (arrayList == null || arrayList.size() <= 0 || !this.list.items.get(position).isAds) ? 1 : 3 : 3;
        } catch (Exception exception) {
            exception.printStackTrace();
            return 1;
        }
    }
}
