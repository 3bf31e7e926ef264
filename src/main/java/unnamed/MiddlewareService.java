package unnamed;

/**
 * The "IMiddlewareService" service, registered under {@link IMiddlewareService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class MiddlewareService implements IMiddlewareService {
}
