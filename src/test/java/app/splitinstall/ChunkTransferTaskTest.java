/*
 * Runs ChunkTransferTask against the remote held in client.connection, which records each call
 * name and request, and checks how the task settles its TaskSource. Kind 0 reports that chunk 3 of
 * "module" in "pack" under 7 was transferred, and completes with a null result. Kind 1 opens that
 * chunk's file and completes with a ParcelFileDescriptor for it. A missing file, or a
 * RemoteException from the service, fails the source instead.
 */
package app.splitinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tasks.TaskSource;
import store.AssetModuleService;

@RunWith(RobolectricTestRunner.class)
public class ChunkTransferTaskTest {

    private final ServiceClient client = new ServiceClient(RuntimeEnvironment.getApplication());

    /**
     * The same TaskSource fills two constructor slots, so the outcome is read from one object
     * whichever slot the task settles.
     */
    private TaskSource run(int kind) {
        TaskSource source = new TaskSource();
        new ChunkTransferTask(client, source, 7, "pack", "module", 3, source, kind).run();
        return source;
    }

    @Test
    public void tasksReachTheServiceAndCompleteTheirSource() throws Exception {
        TaskSource notified = run(0);
        assertTrue(notified.complete);
        assertNull(notified.result);
        // The first recorded call and request belong to this kind-0 run, and the request bundle
        // names the module.
        assertEquals("notifyChunkTransferred(" + client.packageName + ")", client.connection.remote.calls.get(0));
        assertEquals("module", ((Bundle) client.connection.remote.requests.get(0)).getString("module_name"));

        // The remote looks the chunk up at 7/pack/module/3 under its chunkDir, so the file has to
        // exist there before kind 1 runs.
        File chunk = new File(client.connection.remote.chunkDir, "7/pack/module/3");
        chunk.getParentFile().mkdirs();
        Files.write(chunk.toPath(), new byte[] {42});
        // Reading back the single byte 42 proves the descriptor is open on that very file.
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) run(1).result;
        try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            assertEquals(42, in.read());
        }
    }

    @Test
    public void missingChunkOrUnreachableServiceFailsTheSource() {
        // No file has been written, so the lookup fails, and the failure message carries -1.
        assertTrue(run(1).exception.getMessage().contains("-1"));
        // Swapping in a remote whose chunk lookup always throws tests the path where the service
        // itself fails.
        client.connection.remote = new AssetModuleService(RuntimeEnvironment.getApplication()) {
            @Override
            public void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        // The RemoteException is not thrown out of run; it becomes the cause of the source's
        // exception.
        assertTrue(run(1).exception.getCause() instanceof RemoteException);
    }
}
