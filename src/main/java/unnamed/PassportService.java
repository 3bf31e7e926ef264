package unnamed;

/**
 * The login module's "iPassportService" service, registered under {@link IPassportService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class PassportService implements IPassportService {
}
