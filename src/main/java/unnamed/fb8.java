package unnamed;

/**
 * The "ISimulateAguPageService" service, registered under {@link z0h} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class fb8 implements z0h {
}
