package unnamed;

/** A function of one argument (Kotlin's Function1 under the name some files import). */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
