// Stand-in for an AppLovin SDK internal that app.ads.MultiCallback names under this minified name
// (the AppLovin SDK is not served here): applies the function to the value.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.wl;

import functional.Function;

public final class b_2 {

    public static Object V(Function function, wl value) {
        return function.apply(value);
    }
}
