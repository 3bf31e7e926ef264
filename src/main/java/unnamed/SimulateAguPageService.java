package unnamed;

/**
 * The "ISimulateAguPageService" service, registered under {@link ISimulateAguPageService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class SimulateAguPageService implements ISimulateAguPageService {
}
