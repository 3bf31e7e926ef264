package unnamed;

/** Told about jobs that forward a request; it declares no callbacks. */
public interface RequestForwardJobListener {
}
