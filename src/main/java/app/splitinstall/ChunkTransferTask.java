package app.splitinstall;

import android.os.RemoteException;

import app.internal.RemoteTask;
import app.tasks.TaskSource;

/**
 * One task class covers two remote calls chosen by kind: 0 reports a chunk as transferred, and any
 * other value asks for the chunk's file descriptor. Both send the same bundle of session, pack,
 * module and slice.
 */
public final class ChunkTransferTask extends RemoteTask {
    public final int kind;
    public final ServiceClient service;
    public final int sessionId;
    public final String packName;
    public final String moduleName;
    public final int sliceId;
    public final TaskSource callback;

    public ChunkTransferTask(ServiceClient service2, TaskSource taskCallback, int sessionId2, String packName2, String moduleName2, int sliceId2, TaskSource callback2, int kind2) {
        super(taskCallback);
        this.kind = kind2;
        this.service = service2;
        this.sessionId = sessionId2;
        this.packName = packName2;
        this.moduleName = moduleName2;
        this.sliceId = sliceId2;
        this.callback = callback2;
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
                    ServiceClient.LOGGER.log(6, "getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[]{this.packName, this.moduleName, this.sliceId, this.sessionId});
                    // Fails the callback so its waiters see the remote error instead of waiting
                    // for a descriptor.
                    this.callback.setException(new RuntimeException(exc));
                }
                return;
        }
    }
}
