// Stand-in for an SDK internal (an encoder of request bodies) that app.ads.MultiCallback names under
// this renamed package; the SDK is not served here.
package encoding;

public interface Encoder {
}
