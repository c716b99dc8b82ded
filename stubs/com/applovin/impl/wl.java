// Stand-in for an AppLovin SDK internal that app.ads.MultiCallback and app.util.MultiCallback name
// under this minified name (the AppLovin SDK is not served here).
package com.applovin.impl;

public final class wl {
}
