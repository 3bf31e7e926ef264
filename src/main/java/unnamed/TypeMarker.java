package unnamed;

/** A marker interface for a type parameterised by T; it declares no members. */
public interface TypeMarker<T> {
}
