/*
 * Reads the files of an enumeration back to back as one stream. Each file is opened only after the
 * previous one reaches end of stream, and the previous one is closed before moving on; the
 * constructor opens the first.
 */
package app.splitinstall;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class MultiFileInputStream extends InputStream {
    @Nullable
    public InputStream stream;
    public final Enumeration<File> files;

    public MultiFileInputStream(Enumeration<File> files) throws IOException {
        this.files = files;
        openNextStream();
    }

    public final void openNextStream() throws IOException {
        if (this.stream != null) {
            this.stream.close();
        }
        // When the enumeration runs out, stream becomes null, and both read methods treat that as
        // end of data.
        this.stream = this.files.hasMoreElements() ? new FileInputStream(this.files.nextElement()) : null;
    }

    @Override
    public int read() throws IOException {
        while (this.stream != null) {
            int value = this.stream.read();
            if (value != -1) {
                return value;
            }
            openNextStream();
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.stream == null) {
            return -1;
        }
        Objects.requireNonNull(buffer);
        if (offset < 0 || count < 0 || count > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        // Returns the first positive count from the current file, and a non-positive result moves
        // on to the next file. A count of 0 returns 0 without reading.
        while (count != 0) {
            int size = this.stream.read(buffer, offset, count);
            if (size > 0) {
                return size;
            }
            openNextStream();
            if (this.stream == null) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        // Closes only the current file; files not yet opened are never opened.
        super.close();
        if (this.stream != null) {
            this.stream.close();
            this.stream = null;
        }
    }
}
