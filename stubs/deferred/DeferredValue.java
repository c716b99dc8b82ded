// Stand-in for an SDK internal (a value that becomes available later) that app.util.MultiCallback
// names under this renamed package; the SDK is not served here.
package deferred;

public interface DeferredValue {

    interface Handler {
        void handle(ValueProvider provider);
    }
}
