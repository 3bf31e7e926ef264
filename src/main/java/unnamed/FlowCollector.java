package unnamed;

/** Marker for the collectors of this package. */
public interface FlowCollector {
}
