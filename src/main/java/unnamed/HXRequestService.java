package unnamed;

/**
 * The "IHXRequestService" service, registered under {@link IHXRequestService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class HXRequestService implements IHXRequestService {
}
