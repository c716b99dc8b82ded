// Stand-in for an SDK internal (requests in flight, by key) that app.util.MultiCallback names under
// this renamed package; the SDK is not served here.
package messaging;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class PendingRequests {
    public final Map<String, Task<?>> requests = new HashMap<>();
}
