package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One bound depository (CSDC) account with its holdings, as the csdc pages read it. The callers
 * read the holdings as stockList and as stockModels, and the account name as name and accountName:
 * each pair is one value. id matches accounts between replies; stockId is what a delete request
 * sends. Values shown through AccountHelper.formatValue are kept as the server's text. The reply
 * format is not shown in the code.
 */
public class StockDataBean {
    private int id;
    private String stockId;
    private String name = "";
    private String accountCode;
    private String marketValue;
    private String dryk;
    private String ykPercent;
    private double totalYk;
    private String updateTime;
    private double hsMarketValue;
    private double ssMarketValue;
    private List<StockListModel> stockList = new ArrayList<>();

    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public String getStockId() { return stockId; }
    public void setStockId(String v) { stockId = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v == null ? "" : v; }
    public String getAccountName() { return name; }
    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String v) { accountCode = v; }
    public String getMarketValue() { return marketValue; }
    public void setMarketValue(String v) { marketValue = v; }
    public String getDryk() { return dryk; }
    public void setDryk(String v) { dryk = v; }
    public String getYkPercent() { return ykPercent; }
    public void setYkPercent(String v) { ykPercent = v; }
    public double getTotalYk() { return totalYk; }
    public void setTotalYk(double v) { totalYk = v; }
    public String getUpdateTime() { return updateTime; }
    public void setUpdateTime(String v) { updateTime = v; }
    public double getHsMarketValue() { return hsMarketValue; }
    public void setHsMarketValue(double v) { hsMarketValue = v; }
    public double getSsMarketValue() { return ssMarketValue; }
    public void setSsMarketValue(double v) { ssMarketValue = v; }
    public List<StockListModel> getStockList() { return stockList; }
    public void setStockList(List<StockListModel> v) { stockList = v == null ? new ArrayList<>() : v; }
    public List<StockListModel> getStockModels() { return stockList; }
}
