package unnamed;

/** A marker that holds events. */
public interface EventMarker extends Iterable<Event> {
}
