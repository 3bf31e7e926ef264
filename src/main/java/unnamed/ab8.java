package unnamed;

/**
 * The "IHXRequestService" service, registered under {@link lpg} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class ab8 implements lpg {
}
