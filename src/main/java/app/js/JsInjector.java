/*
 * Runnable that passes js to evaluateJavascript on adView.c with no result callback, and logs the
 * ad unit id and Android API level, tagged with adView.e, if that call throws anything.
 */
package app.js;

import android.os.Build;
import android.util.Log;

import com.ironsource.sdk.b.b_2;

public final class JsInjector implements Runnable {
	public b_2 adView;
	public String js;
	public String adUnitId;

	public JsInjector(b_2 adView, String js, String adUnitId) {
		this.adView = adView;
		this.js = js;
		this.adUnitId = adUnitId;
	}

	@Override public final void run() {
		try {
			adView.c.evaluateJavascript(js, null);
		} catch (Throwable e) {
			Log.e(adView.e,
					"injectJavaScriptIntoWebView | Error while trying inject JS into external adUnit: " + adUnitId + "Android API level: " + Build.VERSION.SDK_INT);
		}
	}
}
