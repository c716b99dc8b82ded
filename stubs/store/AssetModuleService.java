// Stand-in for the app store's asset-module service, the binder interface that a split install
// client calls (the store itself is not here). It records each call and answers through the
// callback it is given: chunk files come from a "store" folder in the app's files; it holds no
// packs, so other calls answer with an empty bundle.
package store;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class AssetModuleService {

    /** The client's side of a call: the service answers each call once, through one of these. */
    public interface Callback {
        void onResult(Bundle result);

        void onError(Bundle error);
    }

    public final File chunkDir;
    public final List<String> calls = new ArrayList<>();
    public final List<Object> requests = new ArrayList<>();

    public AssetModuleService(Context context) {
        this.chunkDir = new File(context.getFilesDir(), "store");
    }

    private void record(String call, String packageName, Object request) {
        calls.add(call + "(" + packageName + ")");
        requests.add(request);
    }

    public void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException {
        record("notifyChunkTransferred", packageName, chunk);
        callback.onResult(new Bundle());
    }

    /** Answers with a read-only descriptor of chunkDir/session/pack/module/slice, or error_code -1 if there is no such file. */
    public void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException {
        record("getChunkFileDescriptor", packageName, chunk);
        File file = new File(chunkDir, chunk.getInt("session_id") + "/" + chunk.getString("pack_name") + "/"
                + chunk.getString("module_name") + "/" + chunk.getInt("slice_id"));
        Bundle answer = new Bundle();
        try {
            answer.putParcelable("chunk_file_descriptor", ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (FileNotFoundException e) {
            answer.putInt("error_code", -1);
            callback.onError(answer);
            return;
        }
        callback.onResult(answer);
    }

    public void cancelDownloads(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException {
        record("cancelDownloads", packageName, modules);
        callback.onResult(new Bundle());
    }

    public void syncPacks(String packageName, Bundle packs, Callback callback) throws RemoteException {
        record("syncPacks", packageName, packs);
        callback.onResult(new Bundle());
    }
}
