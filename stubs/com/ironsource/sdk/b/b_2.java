// Stand-in for the ironSource ad SDK's ad view holder (not served here): only the two fields that
// app.js.JsInjector reads, the ad's WebView and its log tag.
package com.ironsource.sdk.b;

import android.webkit.WebView;

public class b_2 {
    public WebView c;
    public String e;
}
