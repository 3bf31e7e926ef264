package unnamed;

/**
 * The login module's "iRSAService" service, registered under {@link IRSAService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class RSAService implements IRSAService {
}
