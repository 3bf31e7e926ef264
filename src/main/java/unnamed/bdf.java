package unnamed;

/**
 * The login module's "ISidPermissionService" service, registered under {@link ikf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class bdf implements ikf {
}
