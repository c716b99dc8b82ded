/*
 * Callback for a chunk request. It completes the task with the descriptor under
 * chunk_file_descriptor instead of with the whole answer Bundle.
 */
package app.splitinstall;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import app.tasks.TaskSource;

/**
 * Completes the task source with the chunk's file descriptor from the service's answer.
 */
public final class ChunkFileDescriptorCallback extends ServiceCallback<ParcelFileDescriptor> {

    public ChunkFileDescriptorCallback(ServiceClient client, TaskSource taskSource) {
        // The null char[] picks the no-result constructor, but result below is overridden, so the
        // descriptor is still delivered.
        super(client, taskSource, (char[]) null);
    }

    @Override
    public Object result(Bundle answer) {
        // Yields null when the answer has no entry under this key, so the task completes with a
        // null result.
        return answer.getParcelable("chunk_file_descriptor");
    }
}
