/*
 * A BaseCallback whose invoke maps one argument to a result.
 */
package unnamed;

public interface Request2<P1, R> extends BaseCallback<R> {
    R invoke(P1 p1);
}
