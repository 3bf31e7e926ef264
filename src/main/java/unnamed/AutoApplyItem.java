package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One stock the user chose for applying, as the auto-apply entry counts it: valid while its apply
 * date (yyyyMMdd) is today or later; a stock without a readable date counts as valid.
 */
public class AutoApplyItem {
    private final ApplyStockInfo stock;

    public AutoApplyItem(ApplyStockInfo stock) {
        this.stock = stock;
    }

    public ApplyStockInfo getStock() {
        return stock;
    }

    public boolean isValid() {
        String date = stock == null ? null : stock.getApplyDateValue();
        // A null stock, or a date that is not exactly 8 digits, counts as valid.
        if (date == null || !date.matches("\\d{8}")) {
            return true;
        }
        // A new format is made per call because SimpleDateFormat is not thread-safe. Locale.CHINA
        // keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // Both dates are 8-digit yyyyMMdd strings, so comparing them as text orders them as dates.
        // An apply date equal to today is still valid.
        return date.compareTo(today) >= 0;
    }
}
