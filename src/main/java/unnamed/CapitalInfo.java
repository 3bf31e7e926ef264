package unnamed;

/** The simulated account's capital line: total assets, market value, today's and floating profit, total return rate (texts as the server sends them). */
public class CapitalInfo {
    /**
     * The texts are kept as the server sends them, so nothing here checks that they are numbers.
     * They stay null until set.
     */
    public String totalAsset;
    public String marketValue;
    public String todayProfit;
    public String floatProfit;
    public String totalProfitRate;
}
