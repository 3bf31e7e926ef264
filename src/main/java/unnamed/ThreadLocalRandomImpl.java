/*
 * Routes every random-number call to the calling thread's ThreadLocalRandom, fetching it afresh on
 * each call so threads never share one generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomImpl extends DelegatingRandom {

    @Override
    public Random getImpl() {
        // current() returns the calling thread's instance, so the returned Random should not be
        // handed to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }

    @Override
    public double nextDouble(double from) {
        return ThreadLocalRandom.current().nextDouble(from);
    }

    @Override
    public long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public long nextLong(long from) {
        return ThreadLocalRandom.current().nextLong(from);
    }

    @Override
    public int nextInt(int from, int until) {
        // until is exclusive; ThreadLocalRandom throws IllegalArgumentException when from is not
        // less than until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }
}
