/*
 * Unit tests of AnimationPkg's reward rule, reward key and copy. They run under Robolectric
 * because the lock check reads AppPrefs, and tests that touch the preferences call TestHost.start
 * first.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.Models;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A locked item asks for the reward until its key is stored as "1" (AppPrefs.getBoolean); the key
 * names the folder and the file; the copy a selection screen returns keeps the animation.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationPkgTest {

    @Test
    public void lockedItemNeedsTheRewardUntilItsKeyIsOne() {
        TestHost.start();
        AnimationPkg pkg = new AnimationPkg();
        pkg.is_lock = "1";
        pkg.video_path = "http://localhost:8765/media/animation/2/a2.mp4";
        // The item is locked and no key is stored yet, so the reward screen is needed.
        assertTrue(pkg.needToShowRewardScreen());
        // Writes "1" under the package's own key, the value getBoolean treats as true.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).putString(pkg.getRewardedKeyForFileVideoFile(), "1");
        assertFalse(pkg.needToShowRewardScreen());
    }

    @Test
    public void rewardKeyIsTheFolderAndTheFileNameWithoutQuery() {
        AnimationPkg pkg = new AnimationPkg();
        pkg.video_path = "http://localhost:8765/media/animation/fire/clip.mp4?v=2";
        // Folder fire and file clip.mp4 are joined by an underscore, and the ?v=2 query is
        // dropped.
        assertEquals("fire_clip.mp4", pkg.getRewardedKeyForFileVideoFile());
    }

    @Test
    public void copyKeepsTheAnimationAndLeavesTheOriginalsImages() {
        TestHost.start();
        AnimationPkg pkg = new AnimationPkg();
        pkg.is_lock = "1";
        pkg.video_path = "http://localhost:8765/media/animation/2/a2.mp4";
        pkg.square_img_gif = "http://localhost:8765/media/animation/2/a2.gif";
        pkg.full_img = "http://localhost:8765/media/animation/2/a2.png";
        pkg.update_time = "2026-01-01 00:00:00";
        AnimationPkg copy = pkg.getCopy();
        // Changing the copy's image must leave the original's untouched.
        copy.full_img = "http://localhost:8765/media/wall/1/w1.png";
        assertEquals("http://localhost:8765/media/animation/2/a2.png", pkg.full_img);
        assertEquals(pkg.square_img_gif, copy.square_img_gif);
        // The lock carries over, and with no key stored the copy still asks for the reward.
        assertTrue(copy.needToShowRewardScreen());
        // update_time is not carried over, so the copy reports "".
        assertEquals("", copy.getUpdate_time());
    }
}
