/*
 * Holds the activity, sheet and path captured when the sheet was built. A click closes the sheet
 * and passes the path, with the lock-screen action and false as the last argument, to the static
 * applyWallpaper.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom-sheet option that applies the wallpaper at path using the activity's lock-screen action.
 */
public class WallDetailLockScreenClickListener implements View.OnClickListener {

    public final WallDetailActivity activity;
    public final BottomSheetDialog sheet;
    public final String path;

    public WallDetailLockScreenClickListener( WallDetailActivity wallDetailActivity, BottomSheetDialog sheetDialog, String path ) {
        this.activity = wallDetailActivity;
        this.sheet = sheetDialog;
        this.path = path;
    }

    @Override
    public void onClick( View view ) {
        // The sheet is cancelled first so it is gone before applying starts.
        this.sheet.cancel();
        // lockScreenAction is read from the activity at click time, not when the listener was
        // made.
        WallDetailActivity.applyWallpaper( this.activity, this.path, this.activity.lockScreenAction, false );
    }

}
