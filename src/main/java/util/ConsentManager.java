/*
 * Wraps the UMP ConsentInformation for one context. canRequestAds reads its stored state, and
 * requestConsentInfo starts an asynchronous update. That update's success and failure paths go to
 * two listener objects that each carry the same callback.
 */
package util;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's consent step over the User Messaging Platform: asks for the consent state, shows the
 * form when one is required, then hands the outcome to the callback.
 */
public class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    /**
     * Told once the consent step is over, with the form's error or null.
     */
    public interface Callback {
        void handleConsentError(FormError error);
    }

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public boolean canRequestAds() {
        // Reads the state stored by the last completed update, so before a new one finishes it can
        // reflect an earlier session.
        return consentInformation.canRequestAds();
    }

    /**
     * On success the form is loaded and shown if required (app.util.MultiCallback); a failed update
     * goes to the callback at once (app.ads.MultiCallback).
     */
    public void requestConsentInfo(Activity activity, Callback callback) {
        // Default parameters: no debug geography or underage tag is set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                new app.util.MultiCallback(activity, callback, 0), new app.ads.MultiCallback(callback, 0));
    }
}
