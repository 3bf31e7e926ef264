/*
 * A final ResultHolder subclass, generic in R, adding no members.
 */
package unnamed;

public final class GenericResultHolder<R> extends ResultHolder<R> {
}
