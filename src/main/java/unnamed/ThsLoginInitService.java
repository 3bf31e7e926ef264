package unnamed;

/**
 * The login module's "ths_login_initialize" service, registered under {@link IThsLoginInitService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ThsLoginInitService implements IThsLoginInitService {
}
