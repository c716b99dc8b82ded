/*
 * Runs one remote call on a bound service, and kind picks the call: 0 cancels downloads for a list
 * of module names, and any other value syncs packs described by a map. The untyped argument is
 * cast to the shape its branch expects and turned into Bundles. It is sent with the service's
 * package name and a callback object that forwards the answer to callback. A RemoteException is
 * logged and turned into a failure of callback.
 */
package app.splitinstall;

import android.os.Bundle;
import android.os.RemoteException;

import app.internal.RemoteTask;
import app.tasks.TaskSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SyncPacksTask extends RemoteTask {
    public final int kind;
    public final ServiceClient service;
    public final Object argument;
    public final TaskSource callback;

    public SyncPacksTask(ServiceClient service, TaskSource taskCallback, Object argument, TaskSource callback, int kind) {
        super(taskCallback);
        this.kind = kind;
        this.service = service;
        this.argument = argument;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                {
                    // argument must be a List of Strings here and a Map in the other branch;
                    // another type fails with ClassCastException. An empty list still sends an
                    // empty bundle list.
                    List<String> moduleNames = (List<String>) this.argument;
                    ArrayList<Bundle> bundles = new ArrayList<>(moduleNames.size());
                    for (String moduleName : moduleNames) {
                        Bundle bundle = new Bundle();
                        // Each module becomes its own Bundle keyed by module_name.
                        bundle.putString("module_name", moduleName);
                        bundles.add(bundle);
                    }
                    try {
                        this.service.connection.remote.cancelDownloads(this.service.packageName, bundles, ServiceClient.defaultOptions(), new ServiceCallback<>(this.service, this.callback, (byte[]) null));
                    } catch (RemoteException exc) {
                        ServiceClient.LOGGER.error(exc, "cancelDownloads(%s)", moduleNames);
                        this.callback.setException(new RuntimeException(exc));
                    }
                    return;
                }
            default:
                try {
                    // Unlike the cancel call, no default options are passed here.
                    this.service.connection.remote.syncPacks(this.service.packageName, ServiceClient.toBundle((Map) this.argument), new IndexedServiceCallback(this.service, this.callback, 0));
                } catch (RemoteException exc) {
                    ServiceClient.LOGGER.error(exc, "syncPacks");
                    this.callback.setException(new RuntimeException(exc));
                }
                return;
        }
    }
}
