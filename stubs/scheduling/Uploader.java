// Stand-in for an SDK internal (uploads stored events) that app.ads.MultiCallback names under this
// renamed package; the SDK is not served here. There is no server to upload to, so a scheduled
// upload is only logged.
package scheduling;

import android.util.Log;

import runtime.TransportTarget;
import store.EventStore;

public final class Uploader {
    public final EventStore store;

    public Uploader(EventStore store) {
        this.store = store;
    }

    public void schedule(TransportTarget target, int attempt) {
        Log.d("Uploader", "Upload to " + target + " scheduled, attempt " + attempt);
    }
}
