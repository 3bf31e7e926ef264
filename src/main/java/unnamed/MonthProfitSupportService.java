package unnamed;

/**
 * The "iMonthProfitSupportService" service, registered under {@link IMonthProfitSupportService} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class MonthProfitSupportService implements IMonthProfitSupportService {
}
