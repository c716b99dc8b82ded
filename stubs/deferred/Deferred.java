// Stand-in for an SDK internal (a value that becomes available later) that app.ads.MultiCallback
// names under this renamed package; the SDK is not served here.
package deferred;

public interface Deferred {

    interface Handler {
        void onNativeComponentAvailable(Provider provider);
    }
}
