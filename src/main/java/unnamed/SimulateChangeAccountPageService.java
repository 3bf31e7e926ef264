package unnamed;

/**
 * The "ISimulateChangeAccountPageService" service, registered under {@link ISimulateChangeAccountPageService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class SimulateChangeAccountPageService implements ISimulateChangeAccountPageService {
}
