package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small rules of the order form: STAR-market codes, volume units, price steps, buying by money. */
public final class TradeUtils {
    private static final Pattern CODE = Pattern.compile("\\d{6}");
    /** Shares in one lot ("手"). */
    private static final int LOT = 100;

    private TradeUtils() {
    }

    /** STAR market (科创板) codes start with 688 or 689. */
    public static boolean isKcbStock(String code) {
        return code != null && (code.startsWith("688") || code.startsWith("689"));
    }

    /** A volume in the given unit as shares: lots ("手") are 100 shares, other units count one each. */
    public static long convertVolume(long volume, String unit) {
        // Example: 5 "手" gives 500 shares. The long multiplication wraps for volumes above
        // Long.MAX_VALUE / 100.
        return "手".equals(unit) ? volume * LOT : volume;
    }

    /** The first six-digit code in a search reply, or null. */
    public static String parseStockCode(String result) {
        if (result == null) {
            return null;
        }
        Matcher m = CODE.matcher(result);
        // Uses find, not matches, so the first six digits anywhere count, even inside a longer
        // run: "1234567" gives "123456".
        return m.find() ? m.group() : null;
    }

    public static boolean hasContent(String[] texts) {
        if (texts != null) {
            for (String s : texts) {
                if (!TextUtils.isEmpty(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The price tick: 0.001 for prices given to three decimals (funds, bonds), else 0.01. */
    public static double getPriceStep(String price) {
        if (price != null) {
            int dot = price.indexOf('.');
            // Counts the digits after the point: "1.234" gives 0.001, "12.30" gives 0.01, and a
            // price without a point gives 0.01.
            if (dot >= 0 && price.length() - dot - 1 >= 3) {
                return 0.001;
            }
        }
        return 0.01;
    }

    /** The current account's available funds (field 36625) from the last capital data, or null. */
    public static String getAvailableMoney() {
        java.util.Map<Integer, String> capital = CapitalCacheManager.getInstance().getCapital();
        return capital == null ? null : capital.get(36625);
    }

    public static String formatStockName(String name) {
        // Removes all whitespace, inner spaces included. Null gives an empty string.
        return name == null ? "" : name.replaceAll("\\s+", "");
    }

    /**
     * The volume that money buys at price, in whole trading units (minUnit shares, 100 by default),
     * never above the available funds nor above maxVolume when that is positive; in lots when the
     * unit is "手".
     */
    public static BigInteger calcVolumeByMoney(String money, String price, String minUnit, String availableMoney,
            String maxVolume, String unit) {
        try {
            BigDecimal m = new BigDecimal(money);
            if (!TextUtils.isEmpty(availableMoney)) {
                BigDecimal avail = new BigDecimal(availableMoney);
                // The money is capped at the available funds before dividing.
                if (m.compareTo(avail) > 0) {
                    m = avail;
                }
            }
            BigDecimal p = new BigDecimal(price);
            // A zero or negative price or amount buys nothing. This also keeps divide from meeting
            // a zero price.
            if (p.signum() <= 0 || m.signum() <= 0) {
                return BigInteger.ZERO;
            }
            long step = TextUtils.isEmpty(minUnit) ? LOT : Long.parseLong(minUnit);
            // Example: 10000 at 12.34 gives 810 shares, cut to 800 with the default unit of 100,
            // and returned as 8 when the unit is "手".
            BigInteger shares = m.divide(p, 0, RoundingMode.DOWN).toBigInteger();
            shares = shares.divide(BigInteger.valueOf(step)).multiply(BigInteger.valueOf(step));
            if (!TextUtils.isEmpty(maxVolume)) {
                BigInteger max = new BigInteger(maxVolume);
                // maxVolume is in the display unit, so lots are turned into shares before
                // comparing. Zero or negative means no limit.
                BigInteger maxShares = "手".equals(unit) ? max.multiply(BigInteger.valueOf(LOT)) : max;
                if (max.signum() > 0 && shares.compareTo(maxShares) > 0) {
                    shares = maxShares;
                }
            }
            return "手".equals(unit) ? shares.divide(BigInteger.valueOf(LOT)) : shares;
        } catch (NumberFormatException | ArithmeticException e) {
            return BigInteger.ZERO;
        }
    }
}
