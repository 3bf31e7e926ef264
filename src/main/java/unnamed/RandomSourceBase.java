package unnamed;

import kotlin.random.Random;

/** Makes the random source of the platform. */
public abstract class RandomSourceBase {
    /**
     * Whether each call makes a new source or returns a shared one is up to the subclass.
     */
    public abstract Random createRandom();
}
