// Stand-in for an SDK internal (a request sent to a bound service) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here.
package messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnector {

    public static final class Request {
        public final TaskCompletionSource<Void> done = new TaskCompletionSource<>();

        public void finish() {
            done.trySetResult(null);
        }
    }
}
