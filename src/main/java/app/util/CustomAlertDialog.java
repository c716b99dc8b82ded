/*
 * Alert dialog built on an inflated custom layout. setIcon fills iv_icon and ignores -1 or null.
 * setView adds the caller's view to ll_view_container and installs the whole layout as the
 * dialog's view, so the layout appears only once setView has been called. show then resizes the
 * positive and negative buttons.
 */
package app.util;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.lock.fingerprint.animation.live.R;

public class CustomAlertDialog extends AlertDialog {
    public CustomAlertDialog(Context context) {
        super(context, 3);

        contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_alert_dialog, null);
    }

    public View contentView;

    @Override
    public void setIcon(int resId) {
        if (resId != -1) {
            ImageView imageView = contentView.findViewById(R.id.iv_icon);
            imageView.setImageResource(resId);
        }

    }

    @Override
    public void setIcon(Drawable icon) {

        if (icon != null) {
            ImageView imageView = contentView.findViewById(R.id.iv_icon);
            imageView.setImageDrawable(icon);
        }

    }

    @Override
    public void setView(View view) {

        if (view != null) {
            LinearLayout linearLayout = contentView.findViewById(R.id.ll_view_container);
            linearLayout.addView(view);
        }

        super.setView(contentView);
    }

    @Override
    public void show() {
        super.show();

        // getDimension gives pixels, and dividing by density turns the value back into dp before
        // it is applied as sp: 21px at density 1.5 gives 14sp. The buttons exist only after
        // super.show, hence this order.
        float text_size = FingerprintAnimationApplication.instance.getResources().getDimension(R.dimen.dialog_button_text_size) /
                FingerprintAnimationApplication.instance.getResources().getDisplayMetrics().density;
        Button positiveButton = getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

        float text_size_negative = FingerprintAnimationApplication.instance.getResources().getDimension(R.dimen.dialog_button_text_size) /
                FingerprintAnimationApplication.instance.getResources().getDisplayMetrics().density;
        Button negativeButton = getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size_negative);
    }
}
