/*
 * Tests the Favourites and Recently used list screens against rows written straight into
 * AnimationDbHelper before each screen starts. setUp clears the interstitial helper's state so a
 * leftover ad state cannot affect the taps. Each test waits for the pager to lay out one child per
 * stored row, finds a row by its thumbnail URL and taps its icon to read the intent that was
 * started. The item's fields decide which detail screen opens: a 4K path leads to the live
 * wallpaper screen, only a video path to the finger animation screen, and neither to the still
 * wallpaper screen.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ads.interstitial.InterstitialAdsHelper;
import app.lock.fingerprint.animation.live.R;
import app.storage.AnimationDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites and Recently used: rows read from the database, a tap opens the item's detail. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFavoriteListTest {

    Context app;
    AnimationDbHelper db;

    @Before
    public void setUp() {
        TestHost.start();
        InterstitialAdsHelper.clearObjects();
        app = RuntimeEnvironment.getApplication();
        db = new AnimationDbHelper(app);
    }

    /**
     * Builds an item with the same local URL for thumbnail and full image; empty video and fourK
     * strings make a still wallpaper, since the screens route by these two fields.
     */
    static AnimationPkg pkg(String name, String video, String fourK) {
        AnimationPkg pkg = new AnimationPkg();
        pkg.thum_img = "http://localhost:8765/media/" + name + ".png";
        pkg.full_img = pkg.thum_img;
        pkg.video_path = video;
        pkg.fourk_video_path = fourK;
        return pkg;
    }

    /** The row of the given item, once the pager has laid it out. */
    static View row(RecyclerView pager, List<AnimationPkg> shown, AnimationPkg item) {
        // Only laid-out children are searched, so the item must be on screen;
        // getChildAdapterPosition maps each child back to its index in the list the screen shows.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The thumbnail URL serves as the identity because pkg gives each test item a distinct
            // name.
            if (shown.get(pager.getChildAdapterPosition(child)).thum_img.equals(item.thum_img)) {
                return child;
            }
        }
        // Returns null when the item is not laid out; the callers then fail on findViewById.
        return null;
    }

    static Intent tap(Activity screen, View row) {
        // The click goes to the icon view inside the row, not to the row itself.
        row.findViewById(R.id.ivWallicon).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void favouritesOpenTheirDetailScreensAndUnfavourite() throws Exception {
        AnimationPkg video = pkg("v1", "", "http://localhost:8765/media/v1.mp4");
        AnimationPkg wall = pkg("w1", "", "");
        db.addFavorite(app, video);
        db.addFavorite(app, wall);
        ScreenFavoriteList list = Robolectric.buildActivity(ScreenFavoriteList.class).setup().get();
        // A count of two means both favourites were loaded, in an order the test does not rely on,
        // which is why rows are found by thumbnail and not by position.
        assertTrue(TestHost.waitFor(() -> list.pager != null && list.pager.getChildCount() == 2));
        assertEquals("Favorite Animations", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        Intent opened = tap(list, row(list.pager, list.animations, video));
        assertEquals(LiveWallpaperDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The package travels as a serializable extra named pkg, and its 4K path must survive the
        // trip.
        assertEquals(video.fourk_video_path, ((AnimationPkg) opened.getSerializableExtra("pkg")).fourk_video_path);
        assertEquals(WallDetailActivity.class.getName(),
                tap(list, row(list.pager, list.animations, wall)).getComponent().getClassName());

        // Unfavouriting from the list removes only the tapped item; the other item stays stored.
        row(list.pager, list.animations, wall).findViewById(R.id.ivFavorite).performClick();
        assertFalse(db.isFavorite(wall));
        assertTrue(db.isFavorite(video));
    }

    @Test
    public void emptyFavouritesShowTheMessage() throws Exception {
        ScreenFavoriteList list = Robolectric.buildActivity(ScreenFavoriteList.class).setup().get();
        TextView message = list.findViewById(R.id.tvErrorMessage);
        // The message is waited on because it is shown only once the empty load completes, not
        // right after setup.
        assertTrue(TestHost.waitFor(() -> message.getVisibility() == View.VISIBLE));
        assertTrue(message.getText().toString().startsWith("Favorite Animations not available"));
        // With nothing to list, the ad container is hidden as well.
        assertEquals(View.GONE, list.findViewById(R.id.AdContainer1).getVisibility());
    }

    @Test
    public void recentlyUsedRowsOpenTheirDetailScreens() throws Exception {
        AnimationPkg animation = pkg("a1", "http://localhost:8765/media/a1.mp4", "");
        AnimationPkg video = pkg("v1", "", "http://localhost:8765/media/v1.mp4");
        // An item with only a video path is labelled Animation and opens the finger animation
        // screen, while one with a 4K path opens the live wallpaper screen.
        db.addRecentlyUsed(animation);
        db.addRecentlyUsed(video);
        ScreenRecentlyUsed recent = Robolectric.buildActivity(ScreenRecentlyUsed.class).setup().get();
        assertTrue(TestHost.waitFor(() -> recent.pager != null && recent.pager.getChildCount() == 2));
        View animationRow = row(recent.pager, recent.animations, animation);
        assertEquals("Animation", ((TextView) animationRow.findViewById(R.id.tvIdentifier)).getText().toString());
        assertEquals(FingerAnimationDetailActivity.class.getName(),
                tap(recent, animationRow).getComponent().getClassName());
        assertEquals(LiveWallpaperDetailActivity.class.getName(),
                tap(recent, row(recent.pager, recent.animations, video)).getComponent().getClassName());
    }
}
