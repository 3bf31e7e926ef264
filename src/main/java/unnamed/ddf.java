package unnamed;

/**
 * The login module's "iUpassSessionIdService" service, registered under {@link lkf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ddf implements lkf {
}
