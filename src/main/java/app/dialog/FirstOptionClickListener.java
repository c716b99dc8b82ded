/*
 * Handles a click on the first option. It reports option 1 to the holder's listener, if there is
 * one, and then dismisses the holder's dialog.
 */
package app.dialog;

import android.view.View;

public class FirstOptionClickListener implements View.OnClickListener {
    public final ChoiceDialogHolder holder;

    public FirstOptionClickListener(ChoiceDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the dismiss.
        if (holder.listener != null) holder.listener.onOptionSelected(1);
        holder.dialog.dismiss();
    }

}
