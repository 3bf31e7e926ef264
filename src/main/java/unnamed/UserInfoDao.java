package unnamed;

/**
 * The login module's "iUserInfoDao" service, registered under {@link IUserInfoDao} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class UserInfoDao implements IUserInfoDao {
}
