/*
 * Holds the activity, sheet and path captured when the sheet was built. A click closes the sheet
 * and passes the path, with the save-to-gallery action, to the static applyWallpaper.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom-sheet option that cancels the sheet, then applies the wallpaper at path with the
 * activity's saveGalleryAction.
 */
public class WallDetailSaveToGalleryClickListener implements View.OnClickListener {
    public final WallDetailActivity activity;
    public final BottomSheetDialog dialog;
    public final String path;

    public WallDetailSaveToGalleryClickListener(WallDetailActivity activity, BottomSheetDialog dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first takes the sheet off screen before the save work begins.
        dialog.cancel();
        // saveGalleryAction is read from the activity at click time, not when the listener was
        // made.
        WallDetailActivity.applyWallpaper(activity, path, activity.saveGalleryAction, false);
    }
}
