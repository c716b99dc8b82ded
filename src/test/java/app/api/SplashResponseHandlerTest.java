/*
 * Runs SplashResponseHandler on sample replies and checks the prefs it writes and the Boolean it
 * posts. For a reply with a u_id, its top-level fields and the values nested under extra are
 * copied into flat prefs keys, and the raw text is kept under both "response" and
 * "response_splash_api". An empty reply is replaced by that saved text. A reply without u_id, or
 * an empty reply with nothing saved, posts false and writes nothing.
 */
package app.api;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user check's reply: stored into the prefs, or the last good reply when it comes back empty. */
@RunWith(RobolectricTestRunner.class)
public class SplashResponseHandlerTest {

    /**
     * The values under extra are stored as flat keys. The multiple-id value holds equals signs
     * that must survive intact.
     */
    static final String REPLY = "{\"u_id\":\"u7\",\"server_current_time\":\"2026-01-02 03:04:05\","
            + "\"extra\":{\"ad_disable\":\"0\",\"admob_interstitial_id_multiple\":\"a=b=c\"}}";

    SharedPreferences prefs;
    MutableLiveData<Boolean> status = new MutableLiveData<>();

    @Before
    public void setUp() {
        TestHost.start();
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs;
    }

    /**
     * A new handler for each call, so only the prefs carry state between replies. getValue is
     * unboxed, so the handler must have posted something.
     */
    boolean reply(String response) {
        new SplashResponseHandler(null, RuntimeEnvironment.getApplication(), status).onResponse(response);
        shadowOf(Looper.getMainLooper()).idle();
        return status.getValue();
    }

    @Test
    public void replyIsStoredInThePrefs() {
        assertTrue(reply(REPLY));
        assertEquals("u7", prefs.getString("u_id", ""));
        assertEquals("2026-01-02 03:04:05", prefs.getString("server_current_time", ""));
        assertEquals("0", prefs.getString("ad_disable", ""));
        // "a=b=c" is stored whole: splitting it on "=" gives 3 parts.
        assertEquals(3, prefs.getString("admob_interstitial_id_multiple", "").split("=").length);
        assertEquals(REPLY, prefs.getString("response", ""));
        assertEquals(REPLY, prefs.getString("response_splash_api", ""));
    }

    @Test
    public void emptyReplyFallsBackToTheSavedOne() {
        reply(REPLY);
        // Only the parsed fields are removed and the raw reply is kept, so the empty reply must
        // re-parse the saved text to restore them.
        prefs.edit().remove("u_id").remove("ad_disable").commit();
        assertTrue(reply(""));
        assertEquals("u7", prefs.getString("u_id", ""));
        assertEquals("0", prefs.getString("ad_disable", ""));
    }

    @Test
    public void emptyReplyWithNothingSavedOrAReplyWithoutUserFails() {
        assertFalse(reply(""));
        assertFalse(reply("{\"server_current_time\":\"t\",\"extra\":{\"ad_disable\":\"0\"}}"));
        // Neither the failed empty reply nor the reply without u_id wrote any field or raw text.
        assertFalse(prefs.contains("ad_disable"));
        assertFalse(prefs.contains("response"));
    }
}
