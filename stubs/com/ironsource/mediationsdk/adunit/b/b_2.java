// Stand-in for an IronSource SDK internal (an ad unit event) that ads.adunit.AdUnitEventBridge
// names under this minified name; the SDK is not served here.
package com.ironsource.mediationsdk.adunit.b;

public final class b_2 {
    public final int id;

    public b_2(int id) {
        this.id = id;
    }
}
