/*
 * Checks FingerAnimationList under Robolectric. Each test calls TestHost.start() itself and then
 * builds the activity with setup(), so the whole start-up lifecycle has run before any assertion.
 * The fetch test polls until the first two tab fragments hold the three-item list and the raw
 * response sits in AppPrefs. The other tests click views and read the next started activity or the
 * latest dialog.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main list: six tabs, the fetched animation list in the first two, its buttons, back and settings. */
@RunWith(RobolectricTestRunner.class)
public class FingerAnimationListTest {

    @Test
    public void fetchesTheListIntoTheFirstTwoOfSixTabs() throws Exception {
        TestHost.start();
        FingerAnimationList list = Robolectric.buildActivity(FingerAnimationList.class).setup().get();
        // The pager adapter and the bottom TabLayout must agree on six pages.
        assertEquals(6, ((ViewPager) list.findViewById(R.id.view_pager_main)).getAdapter().getCount());
        assertEquals(6, ((TabLayout) list.findViewById(R.id.bottom_bar)).getTabCount());
        // The first tab fills animations and the second its recycler adapter from one fetch, so
        // both are awaited together. The a3 URL at index 2 shows that the order of the list is
        // kept.
        assertTrue(TestHost.waitFor(() -> list.firstTabFragment.animations.size() == 3
                && list.secondTabFragment.recyclerView.getAdapter() != null));
        assertEquals("http://localhost:8765/media/animation/1/a1.png",
                list.firstTabFragment.animations.get(0).full_img);
        assertEquals(3, list.secondTabFragment.recyclerView.getAdapter().getItemCount());
        assertEquals("http://localhost:8765/media/animation/3/a3.png",
                list.secondTabFragment.animationList.get(2).full_img);
        // The raw response is cached under response_animation_list. It is checked through a
        // substring of the third item's video path.
        assertTrue(AppPrefs.getInstance(list).prefs.getString("response_animation_list", "")
                .contains("/animation/3/a3.mp4"));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls read launches in
     * order. With nothing started it returns null, and getComponent then throws.
     */
    static String next(FingerAnimationList list) {
        return shadowOf(list).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenFavouritesRecentlyUsedAndHelp() {
        TestHost.start();
        FingerAnimationList list = Robolectric.buildActivity(FingerAnimationList.class).setup().get();
        list.findViewById(R.id.ivFavoriteList).performClick();
        assertEquals(ScreenFavoriteList.class.getName(), next(list));
        list.findViewById(R.id.ivRecentList).performClick();
        assertEquals(ScreenRecentlyUsed.class.getName(), next(list));
        // ivHelp shows an AlertDialog first. After its positive button, the main looper is idled
        // so work queued by the click runs before the launch of WallNotWorkingActivity is read.
        list.findViewById(R.id.ivHelp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WallNotWorkingActivity.class.getName(), next(list));
    }

    @Test
    public void backGoesToTheFirstPageThenTheExitSheetsYesCloses() {
        TestHost.start();
        // need_to_show_exit_dialog is set to "1" before the list is built. The second back press
        // is then expected to show the exit sheet rather than close the list.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("need_to_show_exit_dialog", "1");
        FingerAnimationList list = Robolectric.buildActivity(FingerAnimationList.class).setup().get();
        ViewPager pager = list.findViewById(R.id.view_pager_main);
        // From any page other than the first, back only returns to page 0 and the activity keeps
        // running.
        pager.setCurrentItem(3);
        list.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tvYesBtn).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void settingsTabRatesOpensThePrivacyPageAndShares() {
        TestHost.start();
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Both prefs are set before the list is built, so the settings tab can read them.
        prefs.putString("privacy_link", "http://localhost:8765/media/privacy.html");
        prefs.putString("share_text", "Try it");
        FingerAnimationList list = Robolectric.buildActivity(FingerAnimationList.class).setup().get();
        View settings = list.sixthTabFragment.getView();
        // Rate Us must open the Play Store details URL for this package's id.
        settings.findViewById(R.id.tvRateUs).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + list.getPackageName()),
                shadowOf(list).getNextStartedActivity().getData());
        settings.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(Uri.parse("http://localhost:8765/media/privacy.html"),
                shadowOf(list).getNextStartedActivity().getData());
        // Share starts an ACTION_CHOOSER whose wrapped intent, under EXTRA_INTENT, carries
        // share_text as EXTRA_TEXT.
        settings.findViewById(R.id.tvShareApp).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Try it", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
    }
}
