/*
 * Adapts a java.util.Random, supplied by subclasses through getImpl, to the Kotlin Random API by
 * forwarding each generator call to it.
 */
package unnamed;

import kotlin.random.Random;

/**
 * A [Random] that delegates its implementation methods to its underlying implementation object.
 */
public abstract class DelegatingRandom extends Random {

  public abstract java.util.Random getImpl();

  @Override
  public int nextBits(int bitCount) {
    // The bits come from a single full nextInt draw, passed to BitUtils.takeUpperBits with the
    // requested count.
    return BitUtils.takeUpperBits(getImpl().nextInt(), bitCount);
  }

  @Override
  public int nextInt() {
    return getImpl().nextInt();
  }

  @Override
  public int nextInt(int until) {
    return getImpl().nextInt(until);
  }

  @Override
  public long nextLong() {
    return getImpl().nextLong();
  }

  @Override
  public boolean nextBoolean() {
    return getImpl().nextBoolean();
  }

  @Override
  public double nextDouble() {
    return getImpl().nextDouble();
  }

  @Override
  public float nextFloat() {
    return getImpl().nextFloat();
  }

  @Override
  public byte[] nextBytes(byte[] array) {
    // A null array is rejected before anything is generated; the same array object is filled in
    // place and then returned.
    KotlinIntrinsics.checkNotNullParameter(array, "array");
    getImpl().nextBytes(array);
    return array;
  }
}
