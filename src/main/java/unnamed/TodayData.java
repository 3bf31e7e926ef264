/*
 * Holds one statement row's values in public fields, which pages may set directly or through the
 * setters, and reads them back through short getters. The getters rename rather than compute:
 * getType is the business code, getBalance the fund balance, getProfit the realised profit, and
 * getQuantity widens the integer deal quantity to a double.
 */
package unnamed;

/**
 * One statement (duizhangdan) record: a fund or trade movement of a day, as the statement pages
 * parse it from the server's "table_data" rows. The fields hold the values those pages set:
 * tradeDate (jyrq, yyyyMMdd), fundItem (zjjc), businessCode (op), securityName (zqmc),
 * fundChange (zjfss), fundBalance (zjye), fee (fy), dealTime (cjsj), dealQuantity
 * (cjsl), securityCode (zqdm), dealPrice (cjjg), businessName (ywmc), shareBalance
 * (gfye), realisedProfit (sxyk), orderNo; ratio is the profit ratio (NaN when not known).
 * The setters are the forms the statement page uses for a position turned into a day's
 * row (date, type, price, name, quantity, balance, code, profit, ratio); getDate() is the
 * date and getFundItem() the fund item shown as a transfer's title.
 */
public class TodayData {
    public String tradeDate, fundItem, securityName, dealTime, securityCode, businessName, orderNo;
    /**
     * Numeric fields start at 0 and string fields at null until they are set.
     */
    public int businessCode, dealQuantity;
    public double fundChange, fundBalance, fee, dealPrice, shareBalance, realisedProfit;
    /**
     * NaN, not 0, marks an unknown ratio, so readers must test it with Double.isNaN, because NaN
     * compares unequal even to itself.
     */
    public double ratio = Double.NaN;

    public void setTradeDate(String date) { tradeDate = date; }
    public void setBusinessCode(int type) { businessCode = type; }
    public void setDealPrice(double price) { dealPrice = price; }
    public void setSecurityName(String name) { securityName = name; }
    public void setDealQuantity(int quantity) { dealQuantity = quantity; }
    public void setFundBalance(double balance) { fundBalance = balance; }
    public void setSecurityCode(String code) { securityCode = code; }
    public void setRealisedProfit(double profit) { realisedProfit = profit; }
    public void setRatio(double ratio) { this.ratio = ratio; }
    public String getFundItem() { return fundItem; }

    public String getDate() { return tradeDate; }
    public String getTime() { return dealTime; }
    public String getName() { return securityName; }
    public String getCode() { return securityCode; }
    public int getType() { return businessCode; }
    public double getPrice() { return dealPrice; }
    public String getOrderNo() { return orderNo; }
    public double getQuantity() { return dealQuantity; }
    public double getBalance() { return fundBalance; }
    public double getProfit() { return realisedProfit; }
    public double getRatio() { return ratio; }
}
