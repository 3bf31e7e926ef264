/*
 * Creates a new ThreadLocalRandomImpl each time createRandom is called.
 */
package unnamed;

import kotlin.random.Random;

public class PlatformRandom extends RandomSourceBase {
  @Override
  public Random createRandom() {
    return new ThreadLocalRandomImpl();
  }
}
