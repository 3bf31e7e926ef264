package unnamed;

/**
 * The login module's "iQuickBindService" service, registered under {@link IQuickBindService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class QuickBindService implements IQuickBindService {
}
