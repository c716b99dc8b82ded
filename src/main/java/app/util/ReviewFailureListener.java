/*
 * Failure callback for a review task: it logs a fixed info message and prints the stack trace,
 * changing no preference.
 */
package app.util;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        e.printStackTrace();
    }
}
