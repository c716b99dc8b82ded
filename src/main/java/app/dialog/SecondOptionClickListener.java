/*
 * Handles a click on the second option. It reports option 2 to the holder's listener, if there is
 * one, and then dismisses the holder's dialog.
 */
package app.dialog;

import android.view.View;

public class SecondOptionClickListener implements View.OnClickListener {
    public final ChoiceDialogHolder holder;

    public SecondOptionClickListener(ChoiceDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the dismiss.
        if (holder.listener != null) holder.listener.onOptionSelected(2);
        holder.dialog.dismiss();
    }

}
