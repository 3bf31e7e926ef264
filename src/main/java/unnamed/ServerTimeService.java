package unnamed;

/**
 * The "IServerTimeService" service, registered under {@link IServerTimeService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class ServerTimeService implements IServerTimeService {
}
