// Stand-in for an AppLovin SDK internal that app.util.MultiCallback names (the AppLovin SDK is not
// served here): b(...) makes an ad from its two strings and the value.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.wl;

public final class AppLovinAdImpl {
    public final String first;
    public final String second;
    public final wl value;

    public AppLovinAdImpl(String first, String second, wl value) {
        this.first = first;
        this.second = second;
        this.value = value;
    }

    public static AppLovinAdImpl b(String first, String second, wl value) {
        return new AppLovinAdImpl(first, second, value);
    }
}
