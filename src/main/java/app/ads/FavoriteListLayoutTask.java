/*
 * Lays out the favorite list screen from the height of its main view. It caches that height in
 * preferences and pads the vertical pager by half a thumbnail. It then either shows an empty-list
 * message or installs a fresh adapter. The scroll listener is added only on the first pass. When
 * the screen has saved state, it restores the position that FavoriteScrollListener last stored
 * under last_scrolled_pos_favorite.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.CustomUI.VerticleRecyclerViewPager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.ScreenFavoriteList;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.lock.fingerprint.animation.live.R;

import helpers.FileHelper;
import prefs.AppPrefs;

import java.util.ArrayList;

public class FavoriteListLayoutTask implements Runnable {
    public final ScreenFavoriteList list;

    public FavoriteListLayoutTask(ScreenFavoriteList list) {
        this.list = list;
    }

    @Override
    public void run() {
        this.list.screenHeight = this.list.findViewById(R.id.viewMain).getHeight();
        // Only a positive height is stored, so an unmeasured view never overwrites the cached
        // value.
        if (this.list.screenHeight > 0) {
            FileHelper.putInt(this.list.preferences.preferences, "mainViewheight", this.list.screenHeight);
        }
        // Fall back to the last measured height when the view is not laid out yet
        if (this.list.screenHeight <= 0) {
            this.list.screenHeight = this.list.preferences.preferences.getInt("mainViewheight", 0);
        }
        // Example: a height of 1600 with thumbRatio 0.5 gives thumbSize 800, so the pager gets 400
        // px of padding at top and bottom.
        int thumbSize = (int) (((float) this.list.screenHeight) * this.list.thumbRatio);
        int pagerPadding = thumbSize / 2;
        VerticleRecyclerViewPager rvPager = this.list.findViewById(R.id.rvmain);
        rvPager.setPadding(0, pagerPadding, 0, pagerPadding);
        TextView tvErrorMessage = this.list.findViewById(R.id.tvErrorMessage);
        ArrayList<AnimationPkg> arrayList = this.list.animations;

        // A null or empty list shows the message and returns before any adapter or listener is
        // set.
        if (arrayList == null || arrayList.size() <= 0) {
            tvErrorMessage.setText("Favorite Animations not available. Add some animations in Favorite.");
            tvErrorMessage.setVisibility(View.VISIBLE);
            return;
        }
        // Only the first layout adds the scroll listener; later ones keep that one.
        boolean firstLayout = this.list.pager == null;
        this.list.pager = this.list.findViewById(R.id.rvmain);
        // Vertical, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.list, LinearLayoutManager.VERTICAL, false);
        this.list.pager.setLayoutManager(layoutManager);

        ScreenFavoriteList.FavoriteListAdapter favoriteListAdapter = this.list.new FavoriteListAdapter();

        this.list.pager.setAdapter(favoriteListAdapter);
        // Starts at the top; a saved position below, if valid, replaces this.
        this.list.pager.scrollToPosition(0);
        if (firstLayout)
            this.list.pager.addOnScrollListener(new FavoriteScrollListener(this.list));

        if (this.list.hasSavedState) {
            int scrolledPos = AppPrefs.getInstance(this.list).preferences.getInt("last_scrolled_pos_favorite", 0);
            if (this.list.pager != null && this.list.pager.getAdapter() != null) {
                // The saved index is used only when it is below the item count, so a saved 7 with
                // 5 favorites leaves the list at 0.
                if (this.list.pager.getAdapter().getItemCount() > scrolledPos) {
                    this.list.pager.scrollToPosition(scrolledPos);
                }
            }
        }
        // Hides the message that an earlier empty pass may have shown.
        tvErrorMessage.setVisibility(View.GONE);
    }
}
