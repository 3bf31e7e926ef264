package unnamed;

/**
 * The "ISimulatePageService" service, registered under {@link ISimulatePageService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class SimulatePageService implements ISimulatePageService {
}
