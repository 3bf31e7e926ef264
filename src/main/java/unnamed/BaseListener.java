package unnamed;

/** Marker for the listeners of this package. */
public interface BaseListener<T> {
}
