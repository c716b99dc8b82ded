/*
 * Keeps the five providers a DownloadHandler needs and builds a new handler from them on every
 * get, resolving none of them.
 */
package app.download;

import app.internal.ValueProvider;
import app.splitinstall.DownloadHandler;

/**
 * Builds the download handler from storage, listener, session store, executor and working paths.
 */
public final class DownloadHandlerFactory implements ValueProvider<DownloadHandler> {
    public final ValueProvider<?>[] parts;

    public DownloadHandlerFactory(ValueProvider<?> storage, ValueProvider<?> listener, ValueProvider<?> sessionStore, ValueProvider<?> executor,
            ValueProvider<?> workingPaths) {
        // Slot order follows the constructor order: storage 0, listener 1, session store 2,
        // executor 3, working paths 4.
        this.parts = new ValueProvider<?>[] {storage, listener, sessionStore, executor, workingPaths};
    }

    @Override
    public DownloadHandler get() {
        return new DownloadHandler(parts);
    }
}
