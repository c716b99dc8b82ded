package app.splitinstall;

/**
 * The module's working folders; it needs no other part.
 */
public final class WorkingPaths {
}
