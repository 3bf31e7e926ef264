package unnamed;

/** Marker for the dispatcher that MainHandler holds. */
public interface Dispatcher {
}
