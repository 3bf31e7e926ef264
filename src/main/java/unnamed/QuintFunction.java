/*
 * Callback taking five arguments that returns R, and is also a BaseCallback of R.
 */
package unnamed;

public interface QuintFunction<P1, P2, P3, P4, P5, R> extends BaseCallback<R> {

    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
