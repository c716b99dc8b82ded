// Stand-in for an SDK internal (supplies a deferred value) that app.util.MultiCallback names under
// this renamed package; the SDK is not served here.
package deferred;

public interface ValueProvider {
    Object get();
}
