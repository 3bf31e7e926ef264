package unnamed;

/**
 * The login module's "iThirdLoginService" service, registered under {@link IThirdLoginService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ThirdLoginService implements IThirdLoginService {
}
