/*
 * Holds a delegate and forwards each event with its parameters to it, stamped with the current
 * wall-clock time in milliseconds.
 */
package ads.adunit;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.Map;

public abstract class AdUnitEventBridge {

    public final d_2 delegate;

    public AdUnitEventBridge(d_2 delegate) {
        this.delegate = delegate;
    }

    public final void dispatchEvent(b_2 event, Map<String, Object> params) {
        delegate.a(event, params, System.currentTimeMillis());
    }

}
