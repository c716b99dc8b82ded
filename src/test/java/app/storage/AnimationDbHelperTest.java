/*
 * Exercises AnimationDbHelper on the database of the test's application, which Robolectric creates
 * anew for each test. Items are matched by the file name at the end of thum_img, which getImgId
 * returns, so "a" locked and "a" unlocked are the same item. names() flattens a list into id plus
 * lock flag, giving "a.png1 b.png0" for example, so both the order and the stored flag can be
 * compared as one string.
 */
package app.storage;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** db_recent_used: the recent list (one row an item, newest first) and the favorites. */
@RunWith(RobolectricTestRunner.class)
public class AnimationDbHelperTest {

    Context context;
    AnimationDbHelper db;

    @Before
    public void setUp() {
        TestHost.start();
        context = RuntimeEnvironment.getApplication();
        db = new AnimationDbHelper(context);
    }

    /**
     * Builds an item whose id is name plus ".png", with the given is_lock flag.
     */
    static AnimationPkg pkg(String name, String lock) {
        AnimationPkg pkg = new AnimationPkg();
        pkg.thum_img = "http://localhost:8765/media/animation/" + name + ".png";
        pkg.is_lock = lock;
        return pkg;
    }

    static String names(ArrayList<AnimationPkg> list) {
        StringBuilder names = new StringBuilder();
        for (AnimationPkg pkg : list) {
            names.append(pkg.getImgId()).append(pkg.is_lock).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void recentlyUsedKeepsOneRowAnItemNewestFirst() {
        assertEquals("", names(db.getRecentlyUsed()));
        assertTrue(db.addRecentlyUsed(pkg("a", "0")));
        assertTrue(db.addRecentlyUsed(pkg("b", "0")));
        // Adding "a" again keeps a single row for it, moves it to the front and stores the newer
        // lock flag "1".
        assertTrue(db.addRecentlyUsed(pkg("a", "1")));
        assertEquals("a.png1 b.png0", names(db.getRecentlyUsed()));
    }

    @Test
    public void favoritesAreAddedListedNewestFirstAndRemoved() {
        assertFalse(db.isFavorite(pkg("a", "0")));
        assertTrue(db.addFavorite(context, pkg("a", "0")));
        assertTrue(db.addFavorite(context, pkg("b", "0")));
        // The lookup matches on the image alone; the differing lock flag does not matter.
        assertTrue(db.isFavorite(pkg("a", "1")));
        // Favorites are listed newest first, and each keeps the flag it was added with.
        assertEquals("b.png0 a.png0", names(db.getFavorites()));
        assertTrue(db.removeFavorite(context, pkg("a", "0")));
        assertFalse(db.isFavorite(pkg("a", "0")));
        // Removing an item that is no longer a favorite returns false.
        assertFalse(db.removeFavorite(context, pkg("a", "0")));
        assertEquals("b.png0", names(db.getFavorites()));
    }

    @Test
    public void itemsWithoutAnImageAreNotStored() {
        AnimationPkg blank = new AnimationPkg();
        assertFalse(db.addFavorite(context, blank));
        // A value that is not an AnimationPkg is refused as well.
        assertFalse(db.addFavorite(context, "not a pack"));
        assertFalse(db.addRecentlyUsed(blank));
        // Neither table gained a row from the refused items.
        assertEquals(0, db.getFavorites().size() + db.getRecentlyUsed().size());
    }
}
