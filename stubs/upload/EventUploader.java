// Stand-in for an SDK internal (uploads events and counts those dropped) that app.util.MultiCallback
// names under this renamed package; the SDK is not served here.
package upload;

import store.EventStore;

public final class EventUploader {
    public final EventStore eventStore;
    public final EventStore metricsStore;

    public EventUploader(EventStore eventStore, EventStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
