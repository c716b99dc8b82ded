package app.splitinstall;

/**
 * Bindings of the split install module that need no instance.
 */
public final class StaticBindings {

    /** Reads an unsigned little-endian 32-bit value, as ZIP headers store them. */
    public static long readUInt32(byte[] data, int offset) {
        return ((long) readUInt16(data, offset + 2) << 16) | readUInt16(data, offset);
    }

    /** Reads an unsigned little-endian 16-bit value. */
    public static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }
}
