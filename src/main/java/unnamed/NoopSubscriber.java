package unnamed;

/**
 * Marker implementation of sfj that adds no behaviour of its own.
 */
public final class NoopSubscriber implements sfj {
}
