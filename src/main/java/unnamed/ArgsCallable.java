/*
 * One varargs call that takes arguments of any type and returns an untyped object, which callers
 * must cast.
 */
package unnamed;

public interface ArgsCallable {
  Object call(Object... argv);
}
