/*
 * Shared state for a prompt bottom sheet: its activity, image URL and confirm/cancel listener,
 * which UnlockNowClickListener and the cancel listeners read.
 */
package app.dialog;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.AppUtils;

public class PromptDialogHolder {
    public Activity activity;
    /**
     * Not set by the constructor; the click handlers call dismiss or cancel on it, so it must be
     * assigned first.
     */
    public BottomSheetDialog dialog;
    public String imageUrl;
    public AppUtils.DialogActionListener listener;

    public PromptDialogHolder(Activity activity, String imageUrl, AppUtils.DialogActionListener listener) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.listener = listener;

    }

}
