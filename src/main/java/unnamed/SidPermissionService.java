package unnamed;

/**
 * The login module's "ISidPermissionService" service, registered under {@link ISidPermissionService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class SidPermissionService implements ISidPermissionService {
}
