package unnamed;

/**
 * The login module's "CheckCodeDialogService" service, registered under {@link CheckCodeDialogService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class CheckCodeDialogServiceImpl implements CheckCodeDialogService {
}
