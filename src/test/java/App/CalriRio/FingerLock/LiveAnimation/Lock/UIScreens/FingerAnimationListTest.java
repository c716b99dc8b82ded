package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main list: six tabs, and the fetched animation list handed to the first two. */
@RunWith(RobolectricTestRunner.class)
public class FingerAnimationListTest {

    @Test
    public void fetchesTheListIntoTheFirstTwoOfSixTabs() throws Exception {
        TestHost.start();
        FingerAnimationList list = Robolectric.buildActivity(FingerAnimationList.class).setup().get();
        assertEquals(6, ((ViewPager) list.findViewById(R.id.view_pager_main)).getAdapter().getCount());
        assertEquals(6, ((TabLayout) list.findViewById(R.id.bottom_bar)).getTabCount());
        assertTrue(TestHost.waitFor(() -> list.firstTabFragment.animations.size() == 3
                && list.secondTabFragment.recyclerView.getAdapter() != null));
        assertEquals("http://localhost:8765/media/animation/1/a1.png",
                list.firstTabFragment.animations.get(0).full_img);
        assertEquals(3, list.secondTabFragment.recyclerView.getAdapter().getItemCount());
        assertEquals("http://localhost:8765/media/animation/3/a3.png",
                list.secondTabFragment.animationList.get(2).full_img);
        assertTrue(AppPrefs.getInstance(list).prefs.getString("response_animation_list", "")
                .contains("/animation/3/a3.mp4"));
    }
}
