// Stand-in for an SDK internal (binds messages to a service) that app.ads.MultiCallback names under
// this renamed package; the SDK is not served here.
package messaging;

public final class MessageBinder {
    public static int count;
}
