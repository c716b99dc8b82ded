// Stand-in for AppLovin MAX's MaxAd (the AppLovin SDK is not served here): an ad with empty content.
package com.applovin.mediation;

/**
 * An empty class here; AppLovin's MaxAd is an interface.
 */
public class MaxAd {
}
