package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom-sheet option that cancels the sheet, then applies the wallpaper named by text with the
 * activity's systemDefaultAction.
 */
public class WallDetailSystemDefaultClickListener implements View.OnClickListener {
    public final WallDetailActivity activity;
    public final BottomSheetDialog dialog;
    public final String text;

    public WallDetailSystemDefaultClickListener(WallDetailActivity activity, BottomSheetDialog dialog, String text) {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        WallDetailActivity.applyWallpaper(activity, text, activity.systemDefaultAction, false);
    }
}
