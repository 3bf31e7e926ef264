package unnamed;

/**
 * The login module's "iCookieService" service, registered under {@link ICookieService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class CookieService implements ICookieService {
}
