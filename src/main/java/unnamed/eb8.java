package unnamed;

/**
 * The "IServerTimeService" service, registered under {@link g1h} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class eb8 implements g1h {
}
