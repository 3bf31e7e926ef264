/*
 * A plain data holder with no logic: each setter stores its field and each getter returns it,
 * giving 0 or null until set. The second group of getters are views on the same fields, so
 * different names read the same value.
 */
package unnamed;

/**
 * One trade record of a stock in the profit analysis (ykfx) pages, as AbsYKMingXiView.parseRecord
 * fills it from the server's JSON. The short accessors are the names other pages call for
 * the same fields: businessCode() business code, holdAmount() holding, yingkui() realised profit, dealAmount() dealt amount, dealMoney() deal money,
 * sumCostChange() cost change, holdDays() holding days, flag() flag, jianCangDate() position-opening date. The list views' names: opt type/type
 * = business code, status = flag, volume/volume change = dealt amount (signed), hold(ing) volume =
 * holding, amount = fund change, profit = realised profit, info = description, date = trade date,
 * date text = position-opening date, price = deal price, opt name = business name.
 */
public class OptRecordItem {
    /**
     * The int fields default to 0, which cannot be told apart from a record the parser set to 0.
     */
    private int flag, dealAmount, holdAmount, businessCode, holdDays;
    /**
     * String fields stay null when the parser leaves them unset; optDate, optTime and optDateTime
     * are stored separately and none is derived from another.
     */
    private String jianCangDate, stockCode, stockName, businessName, description, optDate, optTime, optDateTime;
    /**
     * Money, price and profit values are doubles, so sums of them carry binary rounding.
     */
    private double dealPrice, yingkui, fee, fundChange, dealMoney, sumCostChange;

    public void setFlag(int v) { flag = v; }
    public int getFlag() { return flag; }
    public void setJianCangDate(String v) { jianCangDate = v; }
    public String getJianCangDate() { return jianCangDate; }
    public void setStockCode(String v) { stockCode = v; }
    public String getStockCode() { return stockCode; }
    public void setStockName(String v) { stockName = v; }
    public String getStockName() { return stockName; }
    public void setBusinessName(String v) { businessName = v; }
    public String getBusinessName() { return businessName; }
    public void setDealPrice(double v) { dealPrice = v; }
    public double getDealPrice() { return dealPrice; }
    public void setDealAmount(int v) { dealAmount = v; }
    public int getDealAmount() { return dealAmount; }
    public void setHoldAmount(int v) { holdAmount = v; }
    public int getHoldAmount() { return holdAmount; }
    public void setYingkui(double v) { yingkui = v; }
    public double getYingkui() { return yingkui; }
    public void setFee(double v) { fee = v; }
    public double getFee() { return fee; }
    public void setFundChange(double v) { fundChange = v; }
    public double getFundChange() { return fundChange; }
    public void setDealMoney(double v) { dealMoney = v; }
    public double getDealMoney() { return dealMoney; }
    public void setSumCostChange(double v) { sumCostChange = v; }
    public double getSumCostChange() { return sumCostChange; }
    public void setBusinessCode(int v) { businessCode = v; }
    public int getBusinessCode() { return businessCode; }
    public void setHoldDays(int v) { holdDays = v; }
    public int getHoldDays() { return holdDays; }
    public void setDescription(String v) { description = v; }
    public String getDescription() { return description; }
    public void setOptDate(String v) { optDate = v; }
    public String getOptDate() { return optDate; }
    public void setOptTime(String v) { optTime = v; }
    public String getOptTime() { return optTime; }
    public void setOptDateTime(String v) { optDateTime = v; }
    public String getOptDateTime() { return optDateTime; }

    /**
     * The aliases add no state: getOptType and getType, getVolume and getVolumeChange, and
     * getHoldVolume and getHoldingVolume each return one shared field.
     */
    public int getOptType() { return businessCode; }
    public int getType() { return businessCode; }
    public int getStatus() { return flag; }
    public int getVolume() { return dealAmount; }
    public int getVolumeChange() { return dealAmount; }
    public int getHoldVolume() { return holdAmount; }
    public int getHoldingVolume() { return holdAmount; }
    public double getAmount() { return fundChange; }
    /**
     * The only alias setter. It writes fundChange, so setAmount and setFundChange overwrite each
     * other and both getters see the last write.
     */
    public void setAmount(double v) { fundChange = v; }
    public double getProfit() { return yingkui; }
    public String getInfo() { return description; }
    public String getDate() { return optDate; }
    /**
     * The date text is the position-opening date, not the trade date that getDate returns.
     */
    public String getDateText() { return jianCangDate; }
    public double getPrice() { return dealPrice; }
    public String getOptName() { return businessName; }
}
