package unnamed;

/** Common supertype of the n-argument callbacks; R is the type their invoke returns. */
public interface BaseCallback<R> {
}
