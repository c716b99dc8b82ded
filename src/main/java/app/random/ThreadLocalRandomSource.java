/*
 * createRandom returns ThreadLocalRandom.current() after a null check, so each caller gets the
 * generator bound to its own calling thread.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.ArgumentChecks;
import app.core.RandomProvider;

/**
 * Supplies the current thread's {@link ThreadLocalRandom}.
 */
public final class ThreadLocalRandomSource extends RandomProvider {
	@Override
	public Random createRandom() {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		ArgumentChecks.checkNotNullExpressionValue(random, "ThreadLocalRandom.current()");
		return random;
	}
}
