package unnamed;

/** Marker for a component that an Initializable sets up. */
public interface Component {
}
