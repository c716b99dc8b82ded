/*
 * Builds small zips in memory and feeds them to LocalHeaderParser in 7-byte pieces to check
 * incremental parsing of a zip local file header. readLocalHeader returns -1 while it needs more
 * bytes, and toChunk then reports partial. Once the header is complete, the chunk carries the
 * entry's name, compressed size, method and the raw header bytes. Input without the header
 * signature yields only the 30-byte fixed part, with noHeader set.
 */
package app.splitinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class LocalHeaderParserTest {

    /** A zip holding one stored entry "hello" under the given name. */
    private static byte[] zip(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(name);
            // ZipOutputStream requires the size and CRC of a STORED entry before putNextEntry,
            // which is why both are set here.
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(5);
            CRC32 crc = new CRC32();
            crc.update("hello".getBytes());
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write("hello".getBytes());
        }
        return bytes.toByteArray();
    }

    /** Feeds the zip in chunks of 7 bytes until the header is complete. */
    private static HeaderChunk parse(LocalHeaderParser parser, byte[] zip) {
        int offset = 0;
        while (true) {
            // The last piece may be shorter than 7 bytes. For example, a 40-byte input is fed as
            // five pieces of 7 and one of 5.
            int length = Math.min(7, zip.length - offset);
            int read = parser.readLocalHeader(zip, offset, length);
            if (read != -1) {
                // Any result other than -1 means the header is complete, so the chunk is taken at
                // once.
                return parser.toChunk();
            }
            assertTrue(parser.toChunk().partial);
            offset += length;
        }
    }

    @Test
    public void parsesAHeaderFedInChunks() throws Exception {
        byte[] zip = zip("assets/pack.bin");
        HeaderChunk chunk = parse(new LocalHeaderParser(), zip);
        assertEquals("assets/pack.bin", chunk.name);
        assertEquals(5, chunk.compressedSize);
        assertEquals(ZipEntry.STORED, chunk.method);
        assertFalse(chunk.partial);
        assertFalse(chunk.noHeader);
        // The header bytes are exactly the start of the zip, and the byte right after them is the
        // entry's first content byte 'h', so the header ends at the right place.
        assertArrayEquals(Arrays.copyOf(zip, chunk.data.length), chunk.data);
        assertEquals('h', zip[chunk.data.length]);
    }

    @Test
    public void headerLargerThanTheBufferGrowsIt() throws Exception {
        char[] name = new char[5000];
        Arrays.fill(name, 'n');
        HeaderChunk chunk = parse(new LocalHeaderParser(), zip(new String(name)));
        assertEquals(5000, chunk.name.length());
        // 30 fixed bytes plus the 5000-byte name make 5030, far more than fits before growing, and
        // no extra field is present.
        assertEquals(5030, chunk.data.length);
    }

    @Test
    public void bytesWithoutSignatureGiveOnlyTheFixedPart() {
        // Forty zero bytes never match the signature, so only the fixed 30 bytes are kept and no
        // name is read.
        HeaderChunk chunk = parse(new LocalHeaderParser(), new byte[40]);
        assertTrue(chunk.noHeader);
        assertNull(chunk.name);
        assertEquals(30, chunk.data.length);
    }
}
