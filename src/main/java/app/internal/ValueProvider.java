/*
 * The single method every provider in the object graph implements.
 */
package app.internal;

/**
 * Supplies a value of the object graph on demand.
 */
public interface ValueProvider<T> {
    T get();
}
