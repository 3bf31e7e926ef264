package unnamed;

/**
 * The "IUserInfoService" service, registered under {@link opg} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class ib8 implements opg {
}
