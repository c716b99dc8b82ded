/*
 * Tests the tabs of FingerAnimationList one list at a time. fetched() builds the activity, waits
 * until the first two tabs hold the three fetched animations and clears the launches made so far.
 * bind() creates and binds a holder by hand, so item views can be clicked without any layout pass.
 * setUp resets the interstitial, rewarded and native ad singletons, so no ad state carries over
 * from an earlier test. Two helpers check that the list loaders publish only through the main
 * looper, and that a banner row attaches its own AdView to whichever holder bound it last.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.WallpaperInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import ads.RewardedAdHelper;
import ads.NativeAdManager;
import ads.interstitial.InterstitialAdsHelper;
import app.animation.list.WallpaperGridLoader;
import app.animation.list.AnimationListFragment;
import app.animation.list.AnimationListLoader;
import app.animation.list.FallbackAnimationListLoader;
import app.animation.list.FingerAnimationListFragment;
import app.animation.list.LiveWallpaperListFragment;
import app.animation.list.LiveWallpaperListLoader;
import app.animation.list.WallpaperGridFragment;
import app.lock.fingerprint.animation.live.R;
import app.storage.AnimationDbHelper;
import app.util.AdBannerViewHolder;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main list's tabs over the server stand-in: each list's taps, favourites, unlock and fetch. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

    AppPrefs prefs;

    @Before
    public void setUp() {
        TestHost.start();
        InterstitialAdsHelper.clearObjects();
        RewardedAdHelper.instance = null;
        NativeAdManager.instance = null;
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Asks the adapter for the view type at the position, so banner rows and item rows get their
     * matching holder class. No RecyclerView layout or recycling is involved.
     */
    static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Unlike FingerAnimationListTest.next, this returns null when nothing was started, so a test
     * can assert that a click launched nothing.
     */
    static String next(FingerAnimationList list) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    FingerAnimationList fetched() throws Exception {
        FingerAnimationList list = Robolectric.buildActivity(FingerAnimationList.class).setup().get();
        assertTrue(TestHost.waitFor(() -> list.firstTabFragment.animations.size() == 3
                && list.secondTabFragment.recyclerView.getAdapter() != null));
        // Drops launches made while building and fetching, so the first next() sees only the click
        // under test.
        shadowOf(list).clearNextStartedActivities();
        return list;
    }

    @Test
    public void firstTabTogglesAFavouriteAndOpensDetailOrTheLockedPreview() throws Exception {
        FingerAnimationList list = fetched();
        AnimationListFragment tab = list.firstTabFragment;
        AnimationListFragment.AnimationViewHolder first =
                (AnimationListFragment.AnimationViewHolder) bind(tab.pagerView, 0);
        // The same icon toggles: the first click adds one favourite and the second removes it
        // again.
        first.ivFavorite.performClick();
        assertEquals(1, new AnimationDbHelper(list).getFavorites().size());
        first.ivFavorite.performClick();
        assertEquals(0, new AnimationDbHelper(list).getFavorites().size());
        // Item 0 opens the detail directly. Item 1 is expected to be locked and to open the
        // rewarded preview instead.
        first.ivWallicon.performClick();
        assertEquals(FingerAnimationDetailActivity.class.getName(), next(list));
        ((AnimationListFragment.AnimationViewHolder) bind(tab.pagerView, 1)).ivWallicon.performClick();
        assertEquals(FingerAnimationRewardedPreviewActivity.class.getName(), next(list));
    }

    @Test
    public void secondTabUnlocksALockedItemThroughTheRewardedAd() throws Exception {
        // Rewarded ads on, ads enabled, an ad unit id and the Play installer: under these, locked
        // item 1 shows the unlock sheet and starts nothing.
        prefs.putString("ad_disable", "0");
        prefs.putString("need_to_show_rewarded_ads_for_animations", "1");
        prefs.putString("admob_rewarded_id", "stub-admob-rewarded");
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(
                RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        FingerAnimationList list = fetched();
        bind(list.secondTabFragment.recyclerView, 1).itemView.performClick();
        assertNull(next(list));
        ShadowDialog.getLatestDialog().findViewById(R.id.fab_unlock_now).performClick();
        // The unlock stores item 1's rewarded key. Exactly one launch, WallpaperSelectionList,
        // must follow, and the second next() checks that there is no other.
        assertTrue(TestHost.waitFor(() -> prefs.isSet(
                list.secondTabFragment.animationList.get(1).getRewardedKeyForFileVideoFile())));
        assertEquals(WallpaperSelectionList.class.getName(), next(list));
        assertNull(next(list));
    }

    @Test
    public void thirdToFifthTabsFetchCacheAndOpenTheirItems() throws Exception {
        FingerAnimationList list = fetched();
        ViewPager pager = list.findViewById(R.id.view_pager_main);
        // Moving the pager to pages 2, 3 and 4 brings each tab fragment up to run its own fetch.
        // Each one is awaited until its adapter has items.
        pager.setCurrentItem(2);
        FingerAnimationListFragment animations = list.thirdTabFragment;
        assertTrue(TestHost.waitFor(() -> animations.adapter != null && animations.adapter.getItemCount() > 0));
        ((FingerAnimationListFragment.AnimationViewHolder) bind(animations.recyclerView, 0)).icon.performClick();
        assertEquals(AnimationSelectionList.class.getName(), next(list));

        pager.setCurrentItem(3);
        LiveWallpaperListFragment live = list.liveWallpaperFragment;
        assertTrue(TestHost.waitFor(() -> live.adapter != null && live.adapter.getItemCount() > 0));
        // The live list's raw response is cached under live_wall_list_response, and the grid's
        // under fourk_wall_list_response.
        assertTrue(prefs.prefs.getString("live_wall_list_response", "").contains(".mp4"));
        ((LiveWallpaperListFragment.WallpaperViewHolder) bind(live.recyclerView, 0)).icon.performClick();
        assertEquals(LiveWallpaperDetailActivity.class.getName(), next(list));

        pager.setCurrentItem(4);
        WallpaperGridFragment grid = list.wallpaperGridFragment;
        assertTrue(TestHost.waitFor(() -> grid.adapter != null && grid.adapter.getItemCount() > 0));
        assertTrue(prefs.prefs.getString("fourk_wall_list_response", "").length() > 0);
        ((WallpaperGridFragment.WallpaperViewHolder) bind(grid.recyclerView, 0)).ivWallicon.performClick();
        assertEquals(WallDetailActivity.class.getName(), next(list));
    }

    /** A loader on a worker thread: the list the grid reads changes only when the main thread runs. */
    static void refillsOnTheMainThread(Runnable loader, List<AnimationPkg> shown) throws Exception {
        // join() guarantees the worker has finished, yet the size must be unchanged, so the loader
        // may only post the refill. Idling the main looper runs that refill and leaves the one
        // item passed in.
        int before = shown.size();
        Thread worker = new Thread(loader);
        worker.start();
        worker.join();
        assertEquals(before, shown.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.size());
    }

    @Test
    public void listLoadersHandTheNewListToTheMainThread() throws Exception {
        FingerAnimationList list = fetched();
        ViewPager pager = list.findViewById(R.id.view_pager_main);
        pager.setCurrentItem(2);
        pager.setCurrentItem(3);
        pager.setCurrentItem(4);
        assertTrue(TestHost.waitFor(() -> list.thirdTabFragment.adapter != null
                && list.wallpaperGridFragment.adapter != null && list.liveWallpaperFragment.adapter != null));
        // A one-item package copied from the second tab's first animation. The live loader takes a
        // WallpaperInfoPkg, so the same item is copied into one of those.
        FingerAnimationInfoPkg one = new FingerAnimationInfoPkg();
        one.setList(new ArrayList<>(list.secondTabFragment.animationList.subList(0, 1)));
        WallpaperInfoPkg live = new WallpaperInfoPkg();
        live.setList(new ArrayList<>(one.getList()));
        // Each loader is paired with the list its own fragment shows.
        refillsOnTheMainThread(new FallbackAnimationListLoader(list.secondTabFragment, one, false),
                list.secondTabFragment.animationList);
        refillsOnTheMainThread(new AnimationListLoader(list.thirdTabFragment, one), list.thirdTabFragment.animations);
        refillsOnTheMainThread(new WallpaperGridLoader(list.wallpaperGridFragment, one), list.wallpaperGridFragment.wallpapers);
        refillsOnTheMainThread(new LiveWallpaperListLoader(list.liveWallpaperFragment, live), list.liveWallpaperFragment.wallpapers);
    }

    /**
     * A banner row: isAds true, adsType 10 and a real AdView as nativeAd. bannersFollowTheirRows
     * inserts two of these as rows 0 and 1.
     */
    static AnimationPkg banner(Context context) {
        AnimationPkg pkg = new AnimationPkg();
        pkg.isAds = true;
        pkg.adsType = 10;
        pkg.nativeAd = new AdView(context);
        return pkg;
    }

    /** Banner rows bound as a scrolling grid does: a holder shows the banner of the row bound to it last. */
    static void bannersFollowTheirRows(RecyclerView grid, List<AnimationPkg> rows) {
        // The first bind attaches first's AdView. Binding position 0 again to a new holder must
        // move it there, because a View has only one parent. Rebinding that holder to position 1,
        // as recycling would, must swap in second's AdView.
        AnimationPkg first = banner(grid.getContext()), second = banner(grid.getContext());
        rows.add(0, first);
        rows.add(1, second);
        bind(grid, 0);
        AdBannerViewHolder holder = (AdBannerViewHolder) bind(grid, 0);
        assertSame(holder.container, ((View) first.nativeAd).getParent());
        grid.getAdapter().bindViewHolder(holder, 1);
        assertSame(holder.container, ((View) second.nativeAd).getParent());
    }

    @Test
    public void bannerRowsShowTheirOwnBannerInARecycledOrFreshHolder() throws Exception {
        FingerAnimationList list = fetched();
        // The same check runs on the second tab's list and, after moving to page 4, on the grid's
        // wallpapers.
        bannersFollowTheirRows(list.secondTabFragment.recyclerView, list.secondTabFragment.animationList);
        ((ViewPager) list.findViewById(R.id.view_pager_main)).setCurrentItem(4);
        WallpaperGridFragment grid = list.wallpaperGridFragment;
        assertTrue(TestHost.waitFor(() -> grid.adapter != null));
        bannersFollowTheirRows(grid.recyclerView, grid.wallpapers);
    }
}
