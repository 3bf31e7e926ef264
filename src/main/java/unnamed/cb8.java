package unnamed;

/**
 * The "IMiddlewareService" service, registered under {@link mpg} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class cb8 implements mpg {
}
