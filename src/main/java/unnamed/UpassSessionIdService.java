package unnamed;

/**
 * The login module's "iUpassSessionIdService" service, registered under {@link IUpassSessionIdService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class UpassSessionIdService implements IUpassSessionIdService {
}
