/*
 * Calling fail always ends in a NullPointerException; the index is ignored.
 */
package unnamed;

public class NullFailer {
  public final void fail(int index) {
    throw null;
  }

}
