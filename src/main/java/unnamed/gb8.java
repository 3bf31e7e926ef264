package unnamed;

/**
 * The "ISimulateChangeAccountPageService" service, registered under {@link a1h} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class gb8 implements a1h {
}
