package unnamed;

/** The key of a value of type T. */
public class ValueKey<T> {
}
