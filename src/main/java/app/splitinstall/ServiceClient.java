/*
 * Holds the package name and remote connection used for calls to the asset-module service. It also
 * builds the Bundles those calls carry: chunk identifiers, empty options, and pack versions.
 */
package app.splitinstall;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import store.AssetModuleService;

/**
 * The app's client of the store's asset-module service: the package it calls for, and the
 * connection whose remote end answers the tasks' calls.
 */
public final class ServiceClient {
    /**
     * One logger shared by every client and callback, so all their lines carry the same tag.
     */
    public static final ServiceLogger LOGGER = new ServiceLogger("AssetPackService");

    public final String packageName;
    public final Connection connection = new Connection();

    public ServiceClient(Context context) {
        // Read once here; later callers use the stored name.
        this.packageName = context.getPackageName();
        // The store is not here: its stand-in takes the place of the bound service.
        this.connection.remote = new AssetModuleService(context);
    }

    /** Names one chunk of a pack's module for the service. */
    public static Bundle chunkBundle(int sessionId, String packName, String moduleName, int sliceId) {
        // For example session 3, slice 0 gives session_id=3, pack_name, module_name and slice_id=0
        // under these keys.
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", sessionId);
        bundle.putString("pack_name", packName);
        bundle.putString("module_name", moduleName);
        bundle.putInt("slice_id", sliceId);
        return bundle;
    }

    /** Options sent with every call; none are set. */
    public static Bundle defaultOptions() {
        // A new empty Bundle each call, so a caller adding to it does not affect other calls.
        return new Bundle();
    }

    /** Each pack name with its installed version. */
    public static Bundle toBundle(Map<String, Long> versions) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Long> entry : versions.entrySet()) {
            // A null version throws NullPointerException when the Long is unboxed, and later
            // entries do not reach the bundle.
            bundle.putLong(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /** The binding to the service; remote is its end once connected. */
    public static final class Connection {
        /**
         * Set in the ServiceClient constructor; until then any caller reading it gets null.
         */
        public AssetModuleService remote;
    }
}
