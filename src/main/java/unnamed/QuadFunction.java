/*
 * A four-argument function type that extends BaseCallback with the result type R.
 */
package unnamed;

public interface QuadFunction<P1, P2, P3, P4, R> extends BaseCallback<R> {
    R invoke(P1 o1, P2 o2, P3 o3, P4 o4);
}
