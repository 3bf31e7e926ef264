package unnamed;

/** Marker for an event tag. */
public interface EventTag {
}
