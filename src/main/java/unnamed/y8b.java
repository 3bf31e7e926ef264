package unnamed;

/**
 * The "iMonthProfitSupportService" service, registered under {@link u8b} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class y8b implements u8b {
}
