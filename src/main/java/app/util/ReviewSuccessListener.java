/*
 * Success callback for a review task: it stores "true" under key_set_review, the same key
 * requestReview sets when it opens the store listing directly, then logs.
 */
package app.util;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import prefs.AppPrefs;

public class ReviewSuccessListener implements OnSuccessListener<Void>
{
    public final AppPrefs prefs;

    public ReviewSuccessListener(
            AppPrefs prefs)
    {
        this.prefs=prefs;
    }

    @Override
    public void onSuccess(Void aVoid) {
        prefs.putString("key_set_review","true");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }
}
