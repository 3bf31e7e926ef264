package unnamed;

import android.text.TextUtils;

/**
 * One new stock of the one-key apply: the stock, its apply price, lot rules and the account's
 * limits (maxNumber: most the account may apply for, -1 unknown), the amount the user entered, and
 * the order's result (status 1 sent, 2 done, 0 failed; -1 result shown).
 */
public class ApplyStock implements Cloneable {
    public String stockCode;
    public String stockName;
    public String marketName;
    public String price;
    /** Smallest apply step (text of an integer). */
    public String minUnit;
    /** The exchange's upper limit (text of an integer). */
    public String limitNumber;
    /**
     * -1 until the account's limit is known; 0 would mean the account may apply for none.
     */
    public int maxNumber = -1;
    public int successNumber;
    /** The amount entered; -1 when not an integer. */
    public int applyNumber = -1;
    /** The amount of the order sent. */
    public int count;
    public int status;
    public String failReason;
    public String statusText;

    /** A stock with a code (and, when strict, a name). */
    public boolean isValid(boolean strict) {
        // Without strict, a stock with no name still counts.
        return !TextUtils.isEmpty(stockCode) && (!strict || !TextUtils.isEmpty(stockName));
    }

    /** The same stock (code and market). */
    public boolean isSameStock(ApplyStock other) {
        // The same code on different markets is a different stock; two null codes count as equal.
        return other != null && TextUtils.equals(stockCode, other.stockCode) && TextUtils.equals(marketName, other.marketName);
    }

    /** STAR-market stocks carry the label. */
    public boolean needShowLabel() {
        return SpanUtils.isKcb(marketName);
    }

    public String getStatusText() {
        return statusText;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
