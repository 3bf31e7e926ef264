package unnamed;

/** The listener a share model carries for the events of its share (the share code reads it back). */
public interface ShareEventListener {
}
