package unnamed;

/** Data that EventListeners passes to its data listener. */
public class DataEvent {
}
