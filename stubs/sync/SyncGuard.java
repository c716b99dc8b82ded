// Stand-in for an SDK internal (work run under the store's guard) that app.ads.MultiCallback and
// app.util.MultiCallback name under this renamed package; the SDK is not served here.
package sync;

public final class SyncGuard {

    public interface Work {
        Object execute();
    }

    public interface GuardedBlock {
        Object execute();
    }
}
