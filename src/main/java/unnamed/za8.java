package unnamed;

/**
 * The "ISimulatePageService" service, registered under {@link e1h} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class za8 implements e1h {
}
