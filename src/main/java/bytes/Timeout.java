package bytes;

/**
 * How long a Sink may take to write; a plain Timeout sets no limit.
 */
public class Timeout {
}
