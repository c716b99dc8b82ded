// Stand-in for an SDK internal (a crash reporter's native component) that app.ads.MultiCallback
// names under this renamed package; the SDK is not served here.
package crash;

public interface NativeComponent {
}
