// Stand-in for an SDK internal (holds a crash reporter's native component once it is available)
// that app.ads.MultiCallback names under this renamed package; the SDK is not served here.
package crash;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentHolder {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
