package com.evtanix.android.weituo.voicetrans;

import com.google.gson.annotations.SerializedName;

/**
 * What the voice service understood from a trading phrase, as Gson maps its params: the stock
 * (stock_name, stock_code, stock_market), the action type ("1" buy, "2" sell), price and its unit,
 * and the amount as a number of shares, a position share (granary) or money.
 */
public class DisplayAnswer {
    /**
     * Gson fills these package-private fields by reflection. A key absent from the answer leaves
     * its field null, and the annotation values must match the service's keys.
     */
    @SerializedName("stock_name")
    String stockName;
    @SerializedName("stock_code")
    String stockCode;
    @SerializedName("stock_market")
    String stockMarket;
    @SerializedName("type")
    String type;
    @SerializedName("price")
    String price;
    @SerializedName("unit")
    String unit;
    @SerializedName("number")
    String number;
    @SerializedName("granary")
    String granary;
    @SerializedName("money")
    String money;

    public String getStockName() { return stockName; }
    public String getStockCode() { return stockCode; }
    public String getStockMarket() { return stockMarket; }
    public String getType() { return type; }
    public String getPrice() { return price; }
    public String getUnit() { return unit; }
    public String getNumber() { return number; }
    public String getGranary() { return granary; }
    public String getMoney() { return money; }
}
