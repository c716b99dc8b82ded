package app.events;

/**
 * Dispatches the module's events; it needs no other part.
 */
public final class Dispatcher {
}
