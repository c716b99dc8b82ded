/*
 * Unlock button handler for a PromptDialogHolder sheet: it reports a confirm to the listener, if
 * one is set, and then dismisses rather than cancels the sheet.
 */
package app.dialog;

import android.view.View;

public class UnlockNowClickListener implements View.OnClickListener {
    public final PromptDialogHolder holder;

    public UnlockNowClickListener(PromptDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.listener != null)
            holder.listener.onConfirm();
        holder.dialog.dismiss();
    }
}
