package unnamed;

/**
 * The "IElkLogService" service, registered under {@link IElkLogService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class ElkLogService implements IElkLogService {
}
