package unnamed;

/** Trade account checks shared by the trade pages and MiddlewareProxy. */
public class TradeUtil {
    /** A simulated-trade (moni) account: a logged-in account while the app trades in simulation. */
    public static boolean isMoniAccount(AccountInfo account) {
        return account != null && AccountTypeUtil.isMoniAccount();
    }
}
