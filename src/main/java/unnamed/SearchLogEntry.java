package unnamed;

/**
 * One stock of the search history: code ({@link #stockCode}), name ({@link #name}, also {@link #stockName}),
 * market id ({@link #marketId}) and the extra values of the search result (display code, gnw flag,
 * stock attribute).
 */
public class SearchLogEntry extends SearchItem {
    /** Protocol field ids that {@link #setValue(int, String)} knows. */
    public static final int FIELD_CODE = 4;
    public static final int FIELD_NAME = 55;
    public static final int FIELD_MARKET = 34338;
    public static final int FIELD_TRADE_CODE = 2102;
    public static final int FIELD_TRADE_NAME = 2103;

    public String stockCode;
    public String name;
    public String stockName;
    public int marketId;
    public String showCode;
    public String gnw;
    public String stockAttr;

    public SearchLogEntry() {
    }

    public SearchLogEntry(String code, String name, int market, String showCode, String gnw, String stockAttr) {
        this.stockCode = code;
        setName(name);
        this.marketId = market;
        this.showCode = showCode;
        this.gnw = gnw;
        this.stockAttr = stockAttr;
    }

    public SearchLogEntry(String code, String name, String showCode, Integer market) {
        this(code, name, market == null ? 0 : market, showCode, "", "");
    }

    private void setName(String name) {
        this.name = name;
        this.stockName = name;
    }

    /** Sets the value of a protocol field (code, name or market); other fields are ignored. */
    public void setValue(int fieldId, String value) {
        switch (fieldId) {
            case FIELD_CODE:
            case FIELD_TRADE_CODE:
                stockCode = value;
                break;
            case FIELD_NAME:
            case FIELD_TRADE_NAME:
                setName(value);
                break;
            case FIELD_MARKET:
                try {
                    marketId = Integer.parseInt(value.trim());
                } catch (RuntimeException e) {
                    marketId = 0;
                }
                break;
            default:
                break;
        }
    }
}
