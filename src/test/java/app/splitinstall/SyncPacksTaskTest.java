/*
 * Runs SyncPacksTask against the remote in client.connection, which records each request. Kind 0
 * takes a list of module names, sends one bundle per module to cancelDownloads and completes with
 * a Bundle. Kind 1 takes a map from pack name to version and sends it as one bundle of longs. An
 * argument of the wrong type, or a RemoteException, fails the source instead of throwing out of
 * run.
 */
package app.splitinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tasks.TaskSource;
import store.AssetModuleService;

@RunWith(RobolectricTestRunner.class)
public class SyncPacksTaskTest {

    private final ServiceClient client = new ServiceClient(RuntimeEnvironment.getApplication());

    /**
     * One TaskSource fills both source slots, so the outcome is read from one object.
     */
    private TaskSource run(Object argument, int kind) {
        TaskSource source = new TaskSource();
        new SyncPacksTask(client, source, argument, source, kind).run();
        return source;
    }

    @Test
    public void cancelsEachModuleAndSyncsPackVersions() {
        assertTrue(run(Arrays.asList("one", "two"), 0).result instanceof Bundle);
        // The first request is the list of per-module bundles, in the order the names were given.
        List<Bundle> modules = (List<Bundle>) client.connection.remote.requests.get(0);
        assertEquals("two", modules.get(1).getString("module_name"));

        assertTrue(run(Collections.singletonMap("pack", 12L), 1).complete);
        // The client is shared by both runs, so this run's request is the second one recorded.
        assertEquals(12L, ((Bundle) client.connection.remote.requests.get(1)).getLong("pack"));
    }

    @Test
    public void argumentOfTheWrongKindFailsTheSource() {
        // A map given to kind 0 cannot be used as a list. The resulting ClassCastException becomes
        // the source's failure.
        assertTrue(run(Collections.singletonMap("pack", 12L), 0).exception instanceof ClassCastException);
    }

    @Test
    public void remoteErrorOnCancelFailsTheSource() {
        client.connection.remote = new AssetModuleService(RuntimeEnvironment.getApplication()) {
            @Override
            public void cancelDownloads(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException {
                throw new RemoteException("service died");
            }
        };
        // The RemoteException from cancelDownloads reaches the source wrapped in a
        // RuntimeException.
        assertTrue(run(Arrays.asList("one"), 0).exception instanceof RuntimeException);
    }
}
