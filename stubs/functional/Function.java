// Stand-in for an SDK internal (a one-argument function) that app.ads.MultiCallback names under this
// renamed package; the SDK is not served here.
package functional;

public interface Function {
    Object apply(Object input);
}
