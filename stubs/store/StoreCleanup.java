// Stand-in for an SDK internal (clears the event store) that app.ads.MultiCallback names under this
// renamed package; the SDK is not served here. It answers with the number of events removed.
package store;

public final class StoreCleanup {
    public final EventStore store;

    public StoreCleanup(EventStore store) {
        this.store = store;
    }

    public Object clean() {
        synchronized (store) {
            int removed = store.events.size();
            store.clear();
            return removed;
        }
    }
}
