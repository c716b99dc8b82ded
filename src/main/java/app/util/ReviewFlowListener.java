/*
 * Handles the result of the review request. It starts the review flow only on success, with the
 * result's ReviewInfo, and attaches listeners for the flow's outcome.
 */
package app.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import prefs.AppPrefs;

/**
 * Launches the review flow once the review request succeeds. The flow's success marks the review
 * as done; its failure only logs. A failed request shows nothing.
 */
public class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final Activity activity;
    public final AppPrefs prefs;

    public ReviewFlowListener(ReviewManager manager, Activity activity, AppPrefs prefs, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // A failed request is not inspected further; task.getResult is only called on success.
        if (task.isSuccessful()) {
            // The listeners are attached to the task launchReviewFlow returns, so they hear how
            // the flow ended, not how the request ended.
            manager.launchReviewFlow(activity, task.getResult())
                    .addOnSuccessListener(new ReviewSuccessListener(prefs))
                    .addOnFailureListener(new ReviewFailureListener());
        }
    }
}
