/*
 * Wraps another provider so that its value is made at most once, even when several threads ask at
 * the same time.
 */
package app.internal;

/**
 * Asks its provider once, the first time it is asked itself, and then always gives that value.
 */
public final class CachingProvider<T> implements ValueProvider<T> {
    // Marks a value not yet asked for, since null may be a value.
    public static final Object UNINITIALIZED = new Object();

    public final ValueProvider<T> provider;
    /**
     * Volatile, so a thread that reads a value here also sees the object fully built by the thread
     * that stored it.
     */
    private volatile Object instance = UNINITIALIZED;

    public CachingProvider(ValueProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, because another thread may have stored the value
                // after the first check.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                }
            }
        }
        return (T) result;
    }
}
