// Stand-in for an SDK internal (a destination of uploaded events) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here.
package runtime;

public final class TransportTarget {
}
