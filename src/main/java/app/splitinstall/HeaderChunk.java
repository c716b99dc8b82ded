/*
 * Immutable holder for one header read, with no behavior of its own. All fields are set once in
 * the constructor.
 */
package app.splitinstall;

/**
 * What LocalHeaderParser read of one ZIP local file header: the entry's name, compressed size and
 * method, whether the header is still incomplete, whether no header signature was found, and the
 * header bytes read so far.
 */
public final class HeaderChunk {
    public final String name;
    public final long compressedSize;
    public final int method;
    public final boolean partial;
    public final boolean noHeader;
    public final byte[] data;

    public HeaderChunk(String name, long compressedSize, int method, boolean partial, boolean noHeader, byte[] data) {
        this.name = name;
        this.compressedSize = compressedSize;
        this.method = method;
        this.partial = partial;
        this.noHeader = noHeader;
        // The array is kept by reference, so later writes to it by the caller show in data.
        this.data = data;
    }
}
