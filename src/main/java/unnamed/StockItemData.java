/*
 * Holds one cleared-stock row as plain values with no constructor. Only profit and profitRate have
 * setters, so those two can be recalculated after the row exists, while every other field is
 * read-only through this class.
 */
package unnamed;

/** One cleared stock in the cleared-positions list: the stock, its holding period and the result of the trade. */
public class StockItemData {
    /**
     * The class never assigns these fields itself: strings stay null and numbers zero for any
     * value the row never received.
     */
    private String stockCode, stockName, market, startDate, endDate, clearDate;
    private double amount, cost, holdingValue, price, profit, profitRate, profitRatio, sseIndex;
    private int holdDays, tradeCount;

    public String getStockCode() { return stockCode; }
    public String getStockName() { return stockName; }
    public String getMarket() { return market; }
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    public String getClearDate() { return clearDate; }
    public double getAmount() { return amount; }
    public double getCost() { return cost; }
    public double getHoldingValue() { return holdingValue; }
    public double getPrice() { return price; }
    public double getProfit() { return profit; }
    public void setProfit(double profit) { this.profit = profit; }
    public double getProfitRate() { return profitRate; }
    public void setProfitRate(double profitRate) { this.profitRate = profitRate; }
    public double getProfitRatio() { return profitRatio; }
    public double getSseIndex() { return sseIndex; }
    public int getHoldDays() { return holdDays; }
    public int getTradeCount() { return tradeCount; }
}
