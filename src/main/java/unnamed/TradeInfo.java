package unnamed;

/**
 * The trade notice of a stock that the HK/US order page's stock reply carries (data id 4019).
 * Not known: the text's format; it is kept whole.
 */
public class TradeInfo {
    private final String text;

    /**
     * When built by TradeInfoParser, text is trimmed and never null.
     */
    public TradeInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
