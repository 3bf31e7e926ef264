package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Position shares of the positions list: which rows count, and the rounding of the percentages (2 places, half up). */
public final class StockRatioCalculator {
    public static final StockRatioCalculator instance = new StockRatioCalculator();
    public static final StockRatioCalculator INSTANCE = instance;

    private StockRatioCalculator() {
    }

    /** A row with a stock code counts towards the shares. */
    public boolean isValid(String stockCode, String marketId) {
        return !TextUtils.isEmpty(stockCode);
    }

    public boolean isValidStock(String stockCode, String marketId) {
        return isValid(stockCode, marketId);
    }

    public boolean supports(String stockCode, String marketId) {
        return isValid(stockCode, marketId);
    }

    public double round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
