package unnamed;

/**
 * The "iMonthProfitService" service, registered under {@link t8b} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class x8b implements t8b {
}
