// Stand-in for AppLovin's AppLovinSdkConfiguration (the AppLovin SDK is not served here).
package com.applovin.sdk;

/**
 * Empty here; AppLovin's configuration offers getters such as getCountryCode.
 */
public class AppLovinSdkConfiguration {
}
