/*
 * Checks that MultiFileInputStream reads an enumeration of files as one continuous stream, passes
 * over empty files, rejects a bad range while open, and treats a closed stream as ended.
 */
package app.splitinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MultiFileInputStreamTest {

    private static File file(String content) throws Exception {
        File file = File.createTempFile("part", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    @Test
    public void readsTheFilesBackToBackSkippingEmptyOnes() throws Exception {
        // The three files hold 5 bytes in all, read into an 8-byte buffer. Each read gets only the
        // room left, and the loop stops at -1.
        MultiFileInputStream in = new MultiFileInputStream(Collections.enumeration(Arrays.asList(file("abc"), file(""), file("de"))));
        byte[] buffer = new byte[8];
        int total = 0;
        for (int read; (read = in.read(buffer, total, buffer.length - total)) != -1; ) {
            total += read;
        }
        assertEquals("abcde", new String(buffer, 0, total));
        assertEquals(-1, in.read());

        // An empty first file must not be taken as the end of the stream.
        MultiFileInputStream single = new MultiFileInputStream(Collections.enumeration(Arrays.asList(file(""), file("x"))));
        assertEquals('x', single.read());
        assertEquals(-1, single.read());
    }

    @Test
    public void badRangeThrowsWhileClosedStreamEnds() throws Exception {
        MultiFileInputStream in = new MultiFileInputStream(Collections.enumeration(Arrays.asList(file("abc"))));
        // Offset 1 plus length 2 passes the end of a 2-byte array.
        assertThrows(IndexOutOfBoundsException.class, () -> in.read(new byte[2], 1, 2));
        in.close();
        // After close the same bad range gives -1 instead of throwing, so the closed check comes
        // before the range check.
        assertEquals(-1, in.read(new byte[2], 1, 2));
    }
}
