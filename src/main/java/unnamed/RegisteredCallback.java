package unnamed;

/** A running request that a registry keeps track of until it finishes. */
public interface RegisteredCallback {
}
