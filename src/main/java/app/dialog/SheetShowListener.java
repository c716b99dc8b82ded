/*
 * Expands a bottom sheet to full screen height when it is shown. The four shared constants, one
 * per sheet, differ only in variant. Checked case by case, every branch of onShow does the same
 * work: it finds the material design_bottom_sheet container, sets the peek height to the screen's
 * pixel height, and puts the sheet in the expanded state.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.R;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Shared instances; the listener holds no per-dialog state, so one instance can serve any
     * number of sheets.
     */
    public static final SheetShowListener EXIT_SHEET = new SheetShowListener(0);
    public static final SheetShowListener UNLOCK_FEATURE_SHEET = new SheetShowListener(1);
    public static final SheetShowListener UNLOCK_ANIMATION_SHEET = new SheetShowListener(2);
    public static final SheetShowListener IMAGE_PICK_SHEET = new SheetShowListener(3);

    /**
     * Values 0 to 2 select the numbered branches; any other value, including the 3 of
     * IMAGE_PICK_SHEET, takes the default branch.
     */
    public final int variant;

    public SheetShowListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Every variant sizes the sheet's behaviour from the screen height
        switch (variant) {
            case 0: {
                // The cast assumes the shown dialog is a BottomSheetDialog; R here is the material
                // library's, so the id names the library's own sheet container.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface)
                        .findViewById(R.id.design_bottom_sheet));
                // Resources.getSystem() gives the whole display's height in pixels, for example
                // 2340 on a 1080 by 2340 screen, so the collapsed sheet may be as tall as the
                // screen.
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
            case 1: {
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface)
                        .findViewById(R.id.design_bottom_sheet));
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
            case 2: {
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface)
                        .findViewById(R.id.design_bottom_sheet));
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
            default: {
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface)
                        .findViewById(R.id.design_bottom_sheet));
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
        }
    }

}
