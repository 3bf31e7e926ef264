/*
 * Reads and writes values addressed by a ValueKey, with storage left to subclasses.
 */
package unnamed;

public abstract class ValueAccessor {
  public abstract void setValue(ValueKey<?> key, Object value);

  public abstract Object getValue(ValueKey<?> key);
}
