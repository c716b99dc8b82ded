/*
 * Checks that createRandom hands back the calling thread's own ThreadLocalRandom instead of
 * creating a new generator.
 */
package app.random;

import static org.junit.Assert.assertSame;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

public class ThreadLocalRandomSourceTest {

    @Test
    public void givesTheCallingThreadsRandom() {
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomSource().createRandom());
    }
}
