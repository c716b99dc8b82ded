/*
 * Holds the activity, bottom sheet and option listener that click handlers such as
 * CancelClickListener read.
 */
package app.dialog;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.AppUtils;

public class ChoiceDialogHolder {
    public Activity activity;
    /**
     * Not set by the constructor; it must be assigned before a handler calls cancel on it.
     */
    public BottomSheetDialog dialog;
    public AppUtils.OptionListener listener;

    public ChoiceDialogHolder(Activity activity, String prompt, AppUtils.OptionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
