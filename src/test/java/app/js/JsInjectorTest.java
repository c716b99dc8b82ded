/*
 * Checks that JsInjector evaluates its script in the WebView held in field c of a b_2, and that it
 * logs an error under the tag in field e when it cannot.
 */
package app.js;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.webkit.WebView;

import com.ironsource.sdk.b.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsInjectorTest {

    @Test
    public void runsTheScriptInTheAdsWebView() {
        b_2 ad = new b_2();
        ad.c = new WebView(RuntimeEnvironment.getApplication());
        new JsInjector(ad, "window.x = 1;", "unit").run();
        assertEquals("window.x = 1;", shadowOf(ad.c).getLastEvaluatedJavascript());
    }

    @Test
    public void failureIsLoggedWithTheAdsTag() {
        b_2 ad = new b_2();
        ad.e = "AdTag";
        // Field c is left unset, so the script cannot run. The error entry must carry the id
        // passed to the constructor.
        new JsInjector(ad, "x", "unit-7").run();
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("AdTag").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals(true, item.msg.contains("unit-7"));
    }
}
