package unnamed;

/**
 * The "IElkLogService" service, registered under {@link wrg} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class ya8 implements wrg {
}
