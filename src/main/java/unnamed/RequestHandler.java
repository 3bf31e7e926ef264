package unnamed;

/**
 * Marker subtype of Request2 that adds no members.
 */
public interface RequestHandler<P, R> extends Request2<P, R> {
}
