package unnamed;

import android.text.TextUtils;

/** Reads a {@link TradeInfo} from the reply's text: null when there is none (the format is not known; see TradeInfo). */
public final class TradeInfoParser {
    private TradeInfoParser() {
    }

    public static TradeInfo parse(String text) {
        // Null and empty give null. Whitespace-only text gives a TradeInfo with empty text,
        // because the check runs before trim.
        return TextUtils.isEmpty(text) ? null : new TradeInfo(text.trim());
    }
}
