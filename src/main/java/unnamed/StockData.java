package unnamed;

/**
 * A stock of a sector card: name, code, market, its current move (moveDesc, from the yidong feed);
 * placeholder when the card shows it without data yet.
 */
public class StockData {
    public String name;
    public String stockCode;
    public String market;
    public String moveDesc;
    public boolean placeholder;
}
