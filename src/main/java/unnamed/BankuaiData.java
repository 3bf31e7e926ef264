package unnamed;

import java.util.List;

/** A sector with its change rate and leading stocks. */
public class BankuaiData {
    /**
     * Plain fields with no defaults: every one, stocks included, starts as null.
     */
    public String name;
    public String stockCode;
    public String market;
    public String changeRate;
    public List<StockData> stocks;
}
