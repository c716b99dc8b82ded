/*
 * Tests the two picker screens that pair a finger animation with a wallpaper and return the pair
 * to the caller. Each picker starts with a package in the pkg extra and waits until its grid shows
 * rows. The test then taps the first row that is not an ad and expects the picker to finish with
 * RESULT_OK and a pkg extra. That extra carries the animation's video path together with the
 * wallpaper's images. The wallpaper picker keeps the given animation and takes the tapped images.
 * The animation picker keeps the given wallpaper and takes the tapped animation from a list saved
 * in preferences.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two pickers: a tap returns the animation joined with the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class SelectionListTest {

    /**
     * The sample animation comes from FingerAnimationDetailActivityTest, and its video path is
     * what both results must carry.
     */
    AnimationPkg given = FingerAnimationDetailActivityTest.animation();

    @Before
    public void setUp() {
        TestHost.start();
    }

    static Intent start(Class<?> screen, AnimationPkg pkg) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pkg", pkg);
    }

    /** Taps the first row that is not an ad and returns the item behind it. */
    static AnimationPkg tapFirstItem(RecyclerView grid, List<AnimationPkg> items) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each child's adapter position indexes the list the screen holds, and that list can
            // include rows marked isAds.
            AnimationPkg item = items.get(grid.getChildAdapterPosition(grid.getChildAt(i)));
            // Ad rows are skipped, so the item returned is always a content item that can be
            // compared with the result.
            if (!item.isAds) {
                grid.getChildAt(i).performClick();
                return item;
            }
        }
        // If no content row is laid out, the test fails here instead of returning null.
        throw new AssertionError("no row");
    }

    static AnimationPkg result(Activity screen) {
        // The picker must finish itself after the tap, not only set a result.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return (AnimationPkg) shadowOf(screen).getResultIntent().getSerializableExtra("pkg");
    }

    @Test
    public void wallpaperTapReturnsTheAnimationOnThatWallpaper() throws Exception {
        WallpaperSelectionList list = Robolectric.buildActivity(WallpaperSelectionList.class,
                start(WallpaperSelectionList.class, given)).setup().get();
        assertTrue(TestHost.waitFor(() -> list.recyclerView != null && list.recyclerView.getChildCount() > 0));
        AnimationPkg wallpaper = tapFirstItem(list.recyclerView, list.items);
        AnimationPkg combined = result(list);
        assertEquals(given.video_path, combined.video_path);
        assertEquals(wallpaper.full_img, combined.full_img);
        assertEquals(wallpaper.thum_img, combined.thum_img);
    }

    @Test
    public void animationTapReturnsThatAnimationOnTheGivenWallpaper() throws Exception {
        AnimationPkg wallpaper = new AnimationPkg();
        wallpaper.thum_img = "http://localhost:8765/media/wall/2/w2.png";
        wallpaper.full_img = wallpaper.thum_img;
        FingerAnimationInfoPkg saved = new FingerAnimationInfoPkg();
        saved.setList(new ArrayList<>(Collections.singletonList(given)));
        // The list is saved as JSON under response_animation_list with commit(), which writes
        // synchronously before the picker is built, so the picker has exactly one content item.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString("response_animation_list", new Gson().toJson(saved)).commit();
        AnimationSelectionList list = Robolectric.buildActivity(AnimationSelectionList.class,
                start(AnimationSelectionList.class, wallpaper)).setup().get();
        assertTrue(TestHost.waitFor(() -> list.recyclerView != null && list.recyclerView.getChildCount() > 0));
        AnimationPkg animation = tapFirstItem(list.recyclerView, list.pkgList);
        AnimationPkg combined = result(list);
        // The tapped row must be the saved animation, because it is the only content item.
        assertEquals(given.video_path, animation.video_path);
        assertEquals(given.video_path, combined.video_path);
        assertEquals(wallpaper.full_img, combined.full_img);
    }

    @Test
    public void pickerWithoutAPackageCloses() {
        // Without a pkg extra, the picker is already finishing when setup returns.
        assertTrue(Robolectric.buildActivity(WallpaperSelectionList.class).setup().get().isFinishing());
    }
}
