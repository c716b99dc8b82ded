/*
 * Handles cancel like CancelButtonClickListener for a PromptDialogHolder: the listener's onCancel
 * runs before the dialog is cancelled, and a null listener is skipped.
 */
package app.dialog;

import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final PromptDialogHolder holder;

    public CancelDialogClickListener(PromptDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.listener != null)
            holder.listener.onCancel();
        holder.dialog.cancel();
    }
}
