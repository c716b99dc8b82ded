/*
 * Builds the hint bubble in code each time show is called: a padded vertical layout of title, text
 * and button inside a focusable popup anchored below a view. Fields are read at show time, so text
 * and styles must be set before calling show. The caller's dismiss listener is told however the
 * bubble closes.
 */
package tutorial;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One-time hint: a small bubble with a title, a text and an OK button, shown below the view it
 * explains. dialogStyle 1 gives a white bubble (else grey); the other style fields are Typeface
 * styles (1 = bold) for the title, text and button.
 */
public class ContentDialog {
    public final Activity activity;
    public final View anchor;
    public final PopupWindow.OnDismissListener dismissListener;
    public int dialogStyle, titleStyle, contentStyle, buttonStyle;
    public String title = "", contentText = "";

    public ContentDialog(Activity activity, View anchor, PopupWindow.OnDismissListener dismissListener) {
        this.activity = activity;
        this.anchor = anchor;
        this.dismissListener = dismissListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void show() {
        // 12 dp in pixels, truncated: at density 2.75 that is 33.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(dialogStyle == 1 ? Color.WHITE : Color.LTGRAY);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        // A null family keeps the default typeface, and the style int picks normal, bold, italic
        // or both (0 to 3).
        titleView.setTypeface(null, titleStyle);
        layout.addView(titleView);
        TextView contentView = new TextView(activity);
        contentView.setText(contentText);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTypeface(null, contentStyle);
        layout.addView(contentView);
        Button okButton = new Button(activity);
        okButton.setText("OK");
        okButton.setTypeface(null, buttonStyle);
        layout.addView(okButton);
        // The popup is sized to wrap its content, and focusable true lets it take key input so
        // that back closes it.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent drawable keeps the bubble's own colour, and a non-null background is what
        // lets a touch outside close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(dismissListener);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also runs dismissListener.
                popup.dismiss();
            }
        });
        // The bubble is placed below the anchor's lower-left corner, so the anchor must already be
        // attached to a window.
        popup.showAsDropDown(anchor);
    }
}
