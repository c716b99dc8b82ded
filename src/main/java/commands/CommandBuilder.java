/*
 * Writes a coordinate pair into the caller's builder; nothing is returned, so the caller reads the
 * result from that builder.
 */
package commands;

public class CommandBuilder {

    /**
     * Appends an ffmpeg position such as "10:20 ": x, the separator, y, then the trailing text.
     */
    public static void appendCoordinates(StringBuilder builder, int x, String separator, int y, String end) {
        builder.append(x).append(separator).append(y).append(end);
    }
}
