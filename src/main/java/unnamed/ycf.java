package unnamed;

/**
 * The login module's "iCookieService" service, registered under {@link dkf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ycf implements dkf {
}
