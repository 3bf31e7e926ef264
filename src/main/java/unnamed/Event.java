package unnamed;

/** An event that an EventMarker holds. */
public class Event {
}
