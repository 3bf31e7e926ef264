package unnamed;

/**
 * The "iSimCardService" service, registered under {@link ISimCardService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class SimCardService implements ISimCardService {
}
