// Stand-in for an SDK internal (supplies a value) that app.ads.MultiCallback names under this
// renamed package; the SDK is not served here.
package deferred;

public interface Provider {
    Object get();
}
