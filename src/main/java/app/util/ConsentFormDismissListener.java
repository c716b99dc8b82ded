package app.util;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import util.ConsentManager;

/**
 * Forwards the UMP dismissal, with its possibly null error, to the callback.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager.Callback callback;

    @Override  // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        callback.handleConsentError(formError);
    }

    public ConsentFormDismissListener(ConsentManager.Callback callback) {
        this.callback = callback;
    }
}
