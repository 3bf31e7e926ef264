package unnamed;

import com.evtanix.android.weituo.ykfx.YKStockInfo;

import java.util.List;
import java.util.Locale;

/**
 * Profit figures of the statement (duizhangdan) and position-history pages. Written so far: the
 * number format of their cells (two decimals; text that is not a number, or NaN, shows "--"), and
 * the summed profit (mProfit) of a list of stocks, rows without a number counting as 0; and the
 * account fields of a cleared position taken from the logged-in account (per-market stockholder
 * accounts are not known in the tree: the account's own number and market id stand for them).
 */
public final class ProfitCalculator {
    private ProfitCalculator() {
    }

    public static String format(String value) {
        try {
            // A null value throws here and is caught, so it shows "--". Examples: "3.14159" gives
            // "3.14", "abc" gives "--".
            double v = Double.parseDouble(value);
            // Infinity also shows "--"; Locale.US keeps the decimal point a dot.
            if (!Double.isNaN(v) && !Double.isInfinite(v)) return String.format(Locale.US, "%.2f", v);
        } catch (Exception ignored) {
        }
        return "--";
    }

    public static double calcTotalProfit(List<YKStockInfo> stocks) {
        double total = 0;
        // A null list sums to 0.
        if (stocks == null) return total;
        for (YKStockInfo s : stocks) {
            try {
                // A null row or a null mProfit throws and is skipped. Example: "1.5", "abc", "2"
                // total 3.5.
                double v = Double.parseDouble(s.mProfit);
                if (!Double.isNaN(v) && !Double.isInfinite(v)) total += v;
            } catch (Exception ignored) {
            }
        }
        return total;
    }

    public static String getStockholderAccount(AccountInfo account, String stockCode) {
        return account == null ? null : account.getAccount();
    }

    public static String getMarketCode(AccountInfo account, String stockCode) {
        // A market id of 0 counts as no market and gives null.
        return account == null || account.getMarketId() == 0 ? null : String.valueOf(account.getMarketId());
    }

    public static String getAccountType(AccountInfo account, String stockCode) {
        return account == null ? null : String.valueOf(account.getAccountType());
    }
}
