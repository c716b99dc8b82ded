// Stand-in for an SDK internal (a query on the event store) that app.ads.MultiCallback names under
// this renamed package; the SDK is not served here. It answers with the store's targets.
package store;

public final class StoreQuery {
    public final EventStore store;

    public StoreQuery(EventStore store) {
        this.store = store;
    }

    public Object query() {
        return store.loadTargets();
    }
}
