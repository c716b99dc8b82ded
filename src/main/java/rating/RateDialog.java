/*
 * Builds a five-star rating dialog from a Builder's settings. The dialog reads only the threshold,
 * the later label and the rating listener, and it reports each star the user picks to that
 * listener, which decides what follows. openUrl is a standalone helper for opening a link.
 */
package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

/**
 * The rating dialog: five stars and the "later" button. Picking stars hands the rating to the
 * builder's ratingListener, with thanks true at or above the threshold.
 */
public class RateDialog extends AlertDialog {

    public final Builder builder;

    public RateDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of 1 keeps ratings to whole stars.
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Changes made in code, such as a reset, report nothing.
                if (!fromUser) {
                    return;
                }
                if (builder.ratingListener != null) {
                    // thanks compares the rating with threshold. At a threshold of 4, a rating of
                    // 4 or 5 gives true and 3 gives false; with threshold left at 0, every rating
                    // gives true.
                    builder.ratingListener.onRatingSelected(RateDialog.this, rating, rating >= builder.threshold);
                }
            }
        });
        // Wrapped, so the bar keeps its own width and shows exactly five stars.
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(frame);
        // With no listener, this AlertDialog button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, builder.laterText, (DialogInterface.OnClickListener) null);
    }

    /**
     * Opens the link in whatever app takes it; with none, nothing happens.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            // Only ActivityNotFoundException is caught; other failures reach the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Plain settings bag filled by the caller before the dialog is built; fields left unset keep
     * Java defaults, 0 or null.
     */
    public static class Builder {
        public final Context context;
        public int session;
        public float threshold;
        public int textColor;
        public int negativeTextColor;
        public int positiveTextColor;
        public String laterText;
        public String feedbackTitle;
        public String feedbackHint;
        public String submitText;
        public String cancelText;
        public String storeUrl;
        public ActionListener actionListener;
        public RatingListener ratingListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The dialog's button actions; the app adds none. */
        public interface ActionListener {
        }

        public interface RatingListener {
            void onRatingSelected(RateDialog dialog, float rating, boolean thanks);
        }
    }
}
