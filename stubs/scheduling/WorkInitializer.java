// Stand-in for an SDK internal (schedules the uploads left from an earlier run) that
// app.ads.MultiCallback names under this renamed package; the SDK is not served here.
package scheduling;

import store.EventStore;

public final class WorkInitializer {
    public final EventStore store;
    public final Uploader scheduler;

    public WorkInitializer(EventStore store, Uploader scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
