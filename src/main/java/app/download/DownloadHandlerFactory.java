package app.download;

import app.internal.ValueProvider;
import app.splitinstall.DownloadHandler;

/**
 * Builds the download handler from storage, listener, session store, executor and working paths.
 */
public final class DownloadHandlerFactory implements ValueProvider<DownloadHandler> {
    public final ValueProvider<?>[] parts;

    public DownloadHandlerFactory(ValueProvider<?> p1, ValueProvider<?> p2, ValueProvider<?> p3, ValueProvider<?> p4,
            ValueProvider<?> p5) {
        this.parts = new ValueProvider<?>[] {p1, p2, p3, p4, p5};
    }

    @Override
    public DownloadHandler get() {
        return new DownloadHandler(parts);
    }
}
