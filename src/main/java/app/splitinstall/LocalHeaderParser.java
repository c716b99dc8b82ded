/*
 * Parses a ZIP local file header bit by bit from byte chunks that may split it anywhere,
 * collecting the bytes in buffer across calls. readLocalHeader first gathers the fixed 30-byte
 * part and checks the signature. From the name and extra-field lengths it works out the full
 * header length, then gathers the rest. toChunk then reports either the partial bytes so far or
 * the complete header. It resets only in the complete case, so a partial header keeps filling on
 * the next call and the next header starts fresh.
 */
package app.splitinstall;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LocalHeaderParser {
    public byte[] buffer = new byte[4096];
    public long compressedSize;
    public int compressionMethod;
    @Nullable
    public String entryName;
    public int filled;
    public int headerLength;
    public long headerSignature;
    public boolean noHeader;
    public int nameLength;

    public LocalHeaderParser() {
        reset();
    }

    public HeaderChunk toChunk() {
        if (this.filled < this.headerLength) {
            return new HeaderChunk(this.entryName, this.compressedSize, this.compressionMethod, true, this.noHeader, Arrays.copyOf(this.buffer, this.filled));
        }
        HeaderChunk chunk = new HeaderChunk(this.entryName, this.compressedSize, this.compressionMethod, false, this.noHeader, Arrays.copyOf(this.buffer, this.headerLength));
        reset();
        return chunk;
    }

    /**
     * Returns -1 while filled is still below the limit, otherwise the bytes copied by this call,
     * or 0 if the limit was already reached; e.g. filled 20, limit 30, srcLength 50 copies 10
     * bytes and returns 10.
     */
    public int readInto(int headerLengthLimit, byte[] src, int srcOffset, int srcLength) {
        int n;
        if (this.filled >= headerLengthLimit) {
            return 0;
        }
        int count = Math.min(srcLength, headerLengthLimit - this.filled);
        System.arraycopy(src, srcOffset, this.buffer, this.filled, count);
        this.filled += count;
        if (this.filled < headerLengthLimit) {
            n = -1;
        } else {
            n = count;
        }
        return n;
    }

    public int readLocalHeader(byte[] src, int offset, int length) {
        int n = readInto(30, src, offset, length);
        if (n == -1) {
            return -1;
        }
        if (this.headerSignature == -1) {
            this.headerSignature = StaticBindings.readUInt32(this.buffer, 0);
            // local file header signature
            if (this.headerSignature == 67324752) {
                this.noHeader = false;
                this.compressedSize = StaticBindings.readUInt32(this.buffer, 18);
                this.compressionMethod = StaticBindings.readUInt16(this.buffer, 8);
                this.nameLength = StaticBindings.readUInt16(this.buffer, 26);
                // Fixed part plus name plus extra field: a 12-byte name and a 4-byte extra field
                // give 30 + 12 + 4 = 46.
                this.headerLength = StaticBindings.readUInt16(this.buffer, 28) + 30 + this.nameLength;
                int i = this.buffer.length;
                if (i < this.headerLength) {
                    // Doubles until the buffer is large enough, so a 5000-byte header grows the
                    // 4096-byte buffer to 8192.
                    do {
                        i += i;
                    } while (i < this.headerLength);
                    this.buffer = Arrays.copyOf(this.buffer, i);
                }
            } else {
                // headerLength stays 30 here, so the second readInto below copies nothing more and
                // only the 30 bytes are reported.
                this.noHeader = true;
            }
        }
        // offset + n skips the bytes this call already used for the fixed part; when the fixed
        // part was complete from an earlier call, n is 0.
        int headerBytes = readInto(this.headerLength, src, offset + n, length - n);
        if (headerBytes == -1) {
            return -1;
        }
        int consumed = n + headerBytes;
        if (!this.noHeader && this.entryName == null) {
            this.entryName = new String(this.buffer, 30, this.nameLength);
        }
        return consumed;
    }

    public void reset() {
        this.filled = 0;
        this.headerSignature = -1;
        this.noHeader = false;
        this.headerLength = 30;
        this.compressedSize = -1;
        this.compressionMethod = -1;
        this.entryName = null;
        this.nameLength = -1;
    }
}
