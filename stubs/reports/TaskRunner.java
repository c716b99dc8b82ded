// Stand-in for an SDK internal (the crash reporter's executor) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here.
package reports;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
