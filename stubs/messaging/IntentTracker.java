// Stand-in for an SDK internal (notes intents whose work is done) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here. It only logs.
package messaging;

import android.content.Intent;
import android.util.Log;

public final class IntentTracker {

    public static void track(Intent intent) {
        Log.d("IntentTracker", "Finished " + intent);
    }
}
