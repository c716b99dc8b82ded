// Stand-in for AppLovin's AppLovinMediationProvider (the AppLovin SDK is not served here).
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
