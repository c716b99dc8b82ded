// Stand-in for an SDK internal (the format of an event payload) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here.
package codec;

public final class PayloadFormat {
    public final String name;

    public PayloadFormat(String name) {
        this.name = name;
    }
}
