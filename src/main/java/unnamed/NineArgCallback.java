/*
 * Interface that binds nine parameter types and a result type R onto BaseCallback, declaring no
 * members of its own.
 */
package unnamed;

public interface NineArgCallback<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends BaseCallback<R> {
}
