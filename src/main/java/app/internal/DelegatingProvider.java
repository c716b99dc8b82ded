/*
 * Lets two providers refer to each other: this one is handed out first, and its delegate is filled
 * in afterwards.
 */
package app.internal;

/**
 * A placeholder handed out before the provider it stands for exists; it asks its delegate, set
 * once the graph has built it.
 */
public final class DelegatingProvider<T> implements ValueProvider<T> {
    public ValueProvider<T> delegate;

    @Override
    public T get() {
        // Throws NullPointerException if called before delegate is set.
        return delegate.get();
    }
}
