/*
 * Tests the still wallpaper detail screen end to end in a single method. The screen shows the item
 * as the only row of a pager, and the row's favourite icon toggles the database entry. The row's
 * set icon starts a Dexter permission request, saves the image to the wallpaper directory and then
 * shows a bottom sheet for home or lock screen. The set helper is called once for each target so
 * that a new sheet is shown each time. The test checks the WallpaperManager shadow for a bitmap in
 * each slot and checks that the item becomes the most recent entry.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import ads.interstitial.InterstitialAdsHelper;
import app.lock.fingerprint.animation.live.R;
import app.storage.AnimationDbHelper;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The still wallpaper screen: favourite toggle, then set: download, save, the sheet, home and lock. */
@RunWith(RobolectricTestRunner.class)
public class WallDetailActivityTest {

    /** Taps "set" and answers the permission screen; returns the set-as sheet once it shows. */
    static Dialog set(WallDetailActivity detail, View row) throws InterruptedException {
        // The click starts DexterActivity; building that activity from the exact intent the screen
        // started is what lets the permission request run.
        row.findViewById(R.id.ivSetWallpaper).performClick();
        Robolectric.buildActivity(DexterActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // Only a BottomSheetDialog that is showing ends the wait; any other latest dialog keeps it
        // polling.
        assertTrue(FingerAnimationDetailActivityTest.waitLong(() -> ShadowDialog.getLatestDialog()
                instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void favouriteToggleThenSetSavesTheFileAndAppliesItToHomeAndLock() throws Exception {
        TestHost.start();
        InterstitialAdsHelper.clearObjects();
        Application app = RuntimeEnvironment.getApplication();
        // Mounted storage and granted media permissions are set before the screen is built, so the
        // save step can write and the permission request passes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AnimationPkg wall = new AnimationPkg();
        wall.thum_img = "http://localhost:8765/media/wall/1/w1.png";
        wall.full_img = wall.thum_img;
        wall.cat_name = "Nature";
        WallDetailActivity detail = Robolectric.buildActivity(WallDetailActivity.class,
                new Intent(app, WallDetailActivity.class).putExtra("pkg", wall)).setup().get();
        RecyclerView pager = detail.findViewById(R.id.rvmain);
        // Exactly one child, because the pager holds only the item that was passed in.
        assertTrue(TestHost.waitFor(() -> pager.getChildCount() == 1));
        View row = pager.getChildAt(0);
        AnimationDbHelper db = new AnimationDbHelper(app);
        row.findViewById(R.id.ivFavorite).performClick();
        assertTrue(db.isFavorite(wall));
        row.findViewById(R.id.ivFavorite).performClick();
        assertFalse(db.isFavorite(wall));

        Dialog sheet = set(detail, row);
        // The file is looked up by the screen's own buildFileName, which shows the save had
        // finished before the sheet appeared.
        assertTrue(new File(AppUtils.getWallpaperDirectory(), detail.buildFileName(wall)).length() > 0);
        sheet.findViewById(R.id.llHomeScreen).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertTrue(FingerAnimationDetailActivityTest.waitLong(
                () -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));

        set(detail, row).findViewById(R.id.llLockScreen).performClick();
        assertTrue(FingerAnimationDetailActivityTest.waitLong(
                () -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null));
        // After the wallpaper is applied, the item is first in recently used.
        assertEquals(wall.thum_img, db.getRecentlyUsed().get(0).thum_img);
    }
}
