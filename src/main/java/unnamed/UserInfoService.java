package unnamed;

/**
 * The "IUserInfoService" service, registered under {@link IUserInfoService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class UserInfoService implements IUserInfoService {
}
