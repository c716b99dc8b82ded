/*
 * Sends one request about a single chunk to a bound remote service, and kind picks the call: 0
 * reports the chunk as transferred, and any other value asks for a file descriptor to it. Both
 * calls pass the service's package name, a bundle built from session id, pack name, module name
 * and slice id, and default options, plus a callback object that carries the answer to callback. A
 * RemoteException is logged in both branches, but only the descriptor branch also fails callback.
 */
package app.splitinstall;

import android.os.RemoteException;
import android.util.Log;

import app.internal.RemoteTask;
import app.tasks.TaskSource;

public final class ChunkTransferTask extends RemoteTask {
    public final int kind;
    public final ServiceClient service;
    public final int sessionId;
    public final String packName;
    public final String moduleName;
    public final int sliceId;
    public final TaskSource callback;

    /**
     * taskCallback goes to RemoteTask, while callback is the TaskSource that the remote answer is
     * delivered to; the two are separate parameters and may differ.
     */
    public ChunkTransferTask(ServiceClient service, TaskSource taskCallback, int sessionId, String packName, String moduleName, int sliceId, TaskSource callback, int kind) {
        super(taskCallback);
        this.kind = kind;
        this.service = service;
        this.sessionId = sessionId;
        this.packName = packName;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                try {
                    this.service.connection.remote.notifyChunkTransferred(this.service.packageName, ServiceClient.chunkBundle(this.sessionId, this.packName, this.moduleName, this.sliceId), ServiceClient.defaultOptions(), new ServiceCallback<>(this.service, this.callback, (char[]) null));
                } catch (RemoteException exc) {
                    ServiceClient.LOGGER.error(exc, "notifyChunkTransferred");
                }
                return;
            default:
                try {
                    this.service.connection.remote.getChunkFileDescriptor(this.service.packageName, ServiceClient.chunkBundle(this.sessionId, this.packName, this.moduleName, this.sliceId), ServiceClient.defaultOptions(), new ChunkFileDescriptorCallback(this.service, this.callback));
                } catch (RemoteException exc) {
                    ServiceClient.LOGGER.log(Log.ERROR, "getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[]{this.packName, this.moduleName, this.sliceId, this.sessionId});
                    this.callback.setException(new RuntimeException(exc));
                }
                return;
        }
    }
}
