package unnamed;

/** A stock of a sector card: name, code, market; placeholder when the card shows it without data yet. */
public class StockData {
    public String name;
    public String stockCode;
    public String market;
    public boolean placeholder;
}
