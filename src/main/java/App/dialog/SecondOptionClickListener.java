package app.dialog;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.view.View;

public class SecondOptionClickListener implements View.OnClickListener {
    public final ChoiceDialogHolder holder;

    public SecondOptionClickListener(ChoiceDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the dismiss. It throws ClassCastException unless the listener
        // is a FingerAnimationDetailActivity.OptionCallback.
        if (holder.listener != null) ((FingerAnimationDetailActivity.OptionCallback) holder.listener).onOptionSelected(2);
        holder.dialog.dismiss();
    }

}
