/*
 * Drives ApiClient.sendRequest against the server that TestHost.start brings up, and checks what
 * reaches the callback. The server answers the user check with a u_id equal to the name-based UUID
 * of the device id it received, so each test compares that field with uuid() of the ANDROID_ID in
 * effect. Callbacks arrive on another thread, so replies land in AtomicReferences that
 * TestHost.waitFor polls until they are non-null.
 */
package app.api;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.provider.Settings;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The form POST to the server: its device field reaches the server, a failure arrives as "". */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Stays null until the callback fires, which is what send and the waits poll for.
     */
    AtomicReference<String> reply = new AtomicReference<>();

    @Before
    public void setUp() {
        TestHost.start();
    }

    /**
     * Sends one request and blocks until the callback has delivered text; the test fails if
     * waitFor gives up first.
     */
    String send(String url) throws InterruptedException {
        new ApiClient().sendRequest(RuntimeEnvironment.getApplication(), url, reply::set);
        assertTrue(TestHost.waitFor(() -> reply.get() != null));
        return reply.get();
    }

    /**
     * nameUUIDFromBytes is deterministic, so the same device string always gives the same expected
     * u_id.
     */
    static String uuid(String device) {
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    public void postsTheDeviceIdThatTheServerAnswersFor() throws Exception {
        // The assertion relies on the ANDROID_ID in this environment being "test-device".
        String uId = new JSONObject(send(Constants.DEFAULT_CHECK_USER_URL)).getString("u_id");
        assertEquals(uuid("test-device"), uId);
        // the request's dispatcher threads end once it is answered
        assertTrue(TestHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof NetworkDispatcher)));
    }

    @Test
    public void twoQuickRequestsEachSendTheirOwnFields() throws Exception {
        ApiClient client = new ApiClient();
        AtomicReference<String> first = new AtomicReference<>();
        client.sendRequest(RuntimeEnvironment.getApplication(), Constants.DEFAULT_CHECK_USER_URL, first::set);
        // The id changes between the two calls. Each request must therefore read it when it is
        // sent: the first must still carry "test-device" and the second "other-device".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "other-device");
        client.sendRequest(RuntimeEnvironment.getApplication(), Constants.DEFAULT_CHECK_USER_URL, reply::set);
        assertTrue(TestHost.waitFor(() -> first.get() != null && reply.get() != null));
        assertEquals(uuid("test-device"), new JSONObject(first.get()).getString("u_id"));
        assertEquals(uuid("other-device"), new JSONObject(reply.get()).getString("u_id"));
    }

    @Test
    public void failedRequestDeliversEmptyText() throws Exception {
        // An unknown endpoint makes the request fail, and the callback still fires, with "" rather
        // than null.
        assertEquals("", send(Constants.BASE_URL + "no_such_endpoint"));
    }
}
