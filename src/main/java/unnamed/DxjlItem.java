package unnamed;

/**
 * One row of the big-order tracking (大单追踪) list: the time, the stock, the event type and its
 * value text, with the colour the row is drawn in. Rows are equal when they hold the same event, so
 * merged pushes drop repeats. Which parser fields fill which member is not shown by the callers.
 */
public class DxjlItem {
    private final String time;
    private final String stockName;
    private final String stockCode;
    private final String marketId;
    private final String typeCode;
    private final String typeName;
    private final String valueText;
    private final int colorValue;
    private final boolean level2Item;

    public DxjlItem(String time, String stockName, String stockCode, String marketId, String typeCode,
                    String typeName, String valueText, int colorValue, boolean level2Item) {
        this.time = time;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.marketId = marketId;
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.valueText = valueText;
        this.colorValue = colorValue;
        this.level2Item = level2Item;
    }

    public String getTime() { return time; }
    public String getStockName() { return stockName; }
    /** The name shown in the list. */
    public String getShowName() { return stockName; }
    public String getStockCode() { return stockCode; }
    public String getMarketId() { return marketId; }
    public String getTypeCode() { return typeCode; }
    public String getTypeName() { return typeName; }
    public String getValueText() { return valueText; }
    /** The row colour as the server gives it, for HexinUtils.getTransformedColor. */
    public int getColorValue() { return colorValue; }
    /** Whether the event type is one of the level-2 items. */
    public boolean isLevel2Item() { return level2Item; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DxjlItem)) return false;
        DxjlItem other = (DxjlItem) o;
        // Equality ignores name, type name, colour and level-2 flag. Two rows with the same time,
        // code, market, type code and value text are the same event, even if their names or
        // colours differ.
        return java.util.Objects.equals(time, other.time) && java.util.Objects.equals(stockCode, other.stockCode)
                && java.util.Objects.equals(marketId, other.marketId) && java.util.Objects.equals(typeCode, other.typeCode)
                && java.util.Objects.equals(valueText, other.valueText);
    }

    @Override
    public int hashCode() {
        // This uses the same five fields as equals. The two must change together, or hash-based
        // de-duplication of merged pushes stops matching.
        return java.util.Objects.hash(time, stockCode, marketId, typeCode, valueText);
    }
}
