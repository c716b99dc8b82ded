package App.CalriRio.FingerLock.LiveAnimation.Lock.Models;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A locked item asks for the reward until its key is stored as "1" (AppPrefs.getBoolean). */
@RunWith(RobolectricTestRunner.class)
public class AnimationPkgTest {

    @Test
    public void lockedItemNeedsTheRewardUntilItsKeyIsOne() {
        TestHost.start();
        AnimationPkg pkg = new AnimationPkg();
        pkg.is_lock = "1";
        pkg.video_path = "http://localhost:8765/media/animation/2/a2.mp4";
        assertTrue(pkg.needToShowRewardScreen());
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).putString(pkg.getRewardedKeyForFileVideoFile(), "1");
        assertFalse(pkg.needToShowRewardScreen());
    }
}
