/*
 * Lets callers get their Random through a subclass rather than creating one directly.
 */
package app.core;

import java.util.Random;

/**
 * Source of the Random instance a caller should use.
 */
public abstract class RandomProvider {
    public abstract Random createRandom();
}
