package unnamed;

/** A function of two arguments (Kotlin's Function2 under this project's name). */
public interface BinaryFunction<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
