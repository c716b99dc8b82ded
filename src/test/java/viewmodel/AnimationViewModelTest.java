/*
 * Checks which wall list AnimationViewModel.load shows. setUp stores a cached wall_list_response
 * holding one item before it builds the model, so each test starts from that cache. The restored
 * case drains the main looper, and the fresh case waits for animationData.
 */
package viewmodel;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** load(restored): the cached wall list after a restore, else the server's. */
@RunWith(RobolectricTestRunner.class)
public class AnimationViewModelTest {

    AnimationViewModel model;

    @Before
    public void setUp() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance(app).putString("wall_list_response",
                "{\"result\":true,\"list\":[{\"thumb_img\":\"http://h/m/cached.png\"}]}");
        model = new AnimationViewModel(app);
    }

    @Test
    public void restoredModelShowsTheCachedList() {
        model.load(true);
        // Running the work queued on the main looper lets animationData get its value before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cached.png", model.animationData.getValue().getList().get(0).getImgId());
    }

    @Test
    public void freshModelFetchesTheWallList() throws InterruptedException {
        model.load(false);
        assertTrue(TestHost.waitFor(() -> model.animationData.getValue() != null));
        List<AnimationPkg> list = model.animationData.getValue().getList();
        assertEquals(2, list.size());
        // The cache holds one item, so two items and a "wall" category show that the list came
        // from the fetch.
        assertEquals("wall", list.get(1).cat_name);
    }
}
