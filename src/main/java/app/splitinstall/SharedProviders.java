/*
 * Constructor-reference providers for parts that need no inputs.
 */
package app.splitinstall;

import app.events.Dispatcher;
import app.internal.ValueProvider;

/**
 * Providers of the parts that every graph builds alike.
 */
public final class SharedProviders {
    /**
     * Every get makes a new instance; a CachingProvider around it is what makes one shared value.
     */
    public static final ValueProvider<Dispatcher> DISPATCHER = Dispatcher::new;
    public static final ValueProvider<StateHolder> STATE = StateHolder::new;
}
