/*
 * Cancels the ChoiceDialogHolder's sheet on click without telling the holder's listener; the
 * holder's dialog must be assigned before the click.
 */
package app.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ChoiceDialogHolder holder;

    public CancelClickListener(ChoiceDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.cancel();
    }
}
