/*
 * Shared set-up for Robolectric tests. start brings up the local API server once and resets
 * per-test state, and waitFor pumps the main looper until a condition holds or time runs out. Call
 * start before any code reaches AppPrefs.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import prefs.AppPrefs;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the host's part for the start-path tests. The server stand-in on the port that
 * app.util.Constants names by default, once per JVM; a fresh process's preference store and the
 * device id Robolectric leaves out; waiting for the main looper and the app's network thread.
 */
public class TestHost {

    public static ApiServer server;

    public static void start() {
        if (server == null) {
            try {
                server = ApiServer.start(8765);
            } catch (UncheckedIOException alreadyStarted) {
                // started by an earlier test class's sandbox
            }
        }
        // Dropping the singleton makes AppPrefs bind to this test's fresh application store.
        AppPrefs.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds (loading the classes
     * of the first request into the sandbox is slow).
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check so results posted from the network thread get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked after the condition, so the condition is tested at least
            // once; polls are 50 ms apart.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }
}
