package unnamed;

/**
 * The login module's "iUserInfoDao" service, registered under {@link mkf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class edf implements mkf {
}
