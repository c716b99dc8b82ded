/*
 * Lays out the recently used screen once its main view has been measured; RecentlyUsedObserver
 * posts it onto that view. It caches the height, pads the pager by half a thumbnail, and either
 * shows the error view for an empty list or installs a new RecentlyUsedAdapter.
 * RecentScrollListener is added only on the first pass, and a saved scroll position is restored
 * when the screen has saved state.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.CustomUI.VerticleRecyclerViewPager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.ScreenRecentlyUsed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.lock.fingerprint.animation.live.R;

import helpers.FileHelper;
import prefs.AppPrefs;

import java.util.ArrayList;

public class RecentlyUsedLayoutTask implements Runnable {
    public final ScreenRecentlyUsed screen;

    public RecentlyUsedLayoutTask(ScreenRecentlyUsed screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.screenHeight = this.screen.findViewById(R.id.viewMain).getHeight();
        // Storing only positive heights keeps the cached value valid for later passes made before
        // layout.
        if (this.screen.screenHeight > 0) {
            FileHelper.putInt(this.screen.preferences.preferences, "mainViewheight", this.screen.screenHeight);
        }
        // Fall back to the last measured height when the view is not laid out yet
        if (this.screen.screenHeight <= 0) {
            this.screen.screenHeight = this.screen.preferences.preferences.getInt("mainViewheight", 0);
        }
        // Example: a height of 2000 with thumbRatio 0.3 gives thumbSize 600, so the pager gets 300
        // px of padding top and bottom.
        int thumbSize = (int) (((float) this.screen.screenHeight) * this.screen.thumbRatio);
        int pagerPadding = thumbSize / 2;
        VerticleRecyclerViewPager rvPager = this.screen.findViewById(R.id.rvmain);
        rvPager.setPadding(0, pagerPadding, 0, pagerPadding);
        ArrayList<AnimationPkg> arrayList = this.screen.animations;
        // For a null or empty list, the error view is shown and no adapter is set.
        if (arrayList == null || arrayList.size() <= 0) {
            this.screen.findViewById(R.id.tvErrorMessage).setVisibility(View.VISIBLE);
            return;
        }
        // Only the first layout adds the scroll listener; later ones keep that one.
        boolean firstLayout = this.screen.pager == null;
        // The pager is looked up again, so pager is non-null from here on.
        this.screen.pager = this.screen.findViewById(R.id.rvmain);
        // Vertical, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.screen, LinearLayoutManager.VERTICAL, false);
        this.screen.pager.setLayoutManager(layoutManager);

        ScreenRecentlyUsed.RecentlyUsedAdapter recentlyUsedAdapter = this.screen.new RecentlyUsedAdapter();
        this.screen.pager.setAdapter(recentlyUsedAdapter);
        this.screen.pager.scrollToPosition(0);
        if (firstLayout)
            this.screen.pager.addOnScrollListener(new RecentScrollListener(this.screen));
        // The stored index must be below the adapter's item count; otherwise the list stays at
        // position 0.
        if (this.screen.hasSavedState) {
            int scrolledPos = AppPrefs.getInstance(this.screen).preferences.getInt("last_scrolled_pos_recent", 0);
            if (this.screen.pager != null && this.screen.pager.getAdapter() != null) {
                if (this.screen.pager.getAdapter().getItemCount() > scrolledPos) {
                    this.screen.pager.scrollToPosition(scrolledPos);
                }
            }
        }
        // Hides an error view left visible by an earlier empty pass.
        this.screen.findViewById(R.id.tvErrorMessage).setVisibility(View.GONE);
    }
}
