package app.splitinstall;

/**
 * Holds the module's shared state; it needs no other part.
 */
public final class StateHolder {
}
