// Stand-in for an IronSource SDK internal (the sink of ad unit events) that
// ads.adunit.AdUnitEventBridge names under this minified name; the SDK is not served here. It only
// logs each event.
package com.ironsource.mediationsdk.adunit.b;

import android.util.Log;

import java.util.Map;

public class d_2 {

    public void a(b_2 event, Map<String, Object> params, long timeMillis) {
        Log.i("AdUnitEvent", "event " + event.id + " at " + timeMillis + ": " + params);
    }
}
