package unnamed;

/**
 * The "iMonthProfitService" service, registered under {@link IMonthProfitService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class MonthProfitService implements IMonthProfitService {
}
