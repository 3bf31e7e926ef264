/*
 * Holds its values as public fields, mostly strings, with no checks, and the pages assign and read
 * them directly. Apart from the constructors, the only logic is the market-id check.
 */
package com.evtanix.android.weituo.ykfx;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * A stock of the profit analysis (positions, cleared positions, statement details): the stock
 * with the account it is held in and its profit and position values, as the pages fill them in.
 */
public class YKStockInfo extends EQBasicStockInfo {
    /**
     * Every field is unset until a page assigns it, and no code here keeps related fields such as
     * profit and profitRate in step.
     */
    public String accountType;
    public String amount;
    public String availableAmount;
    public String buildDate;
    public String c;
    public String cangwei;
    public String chenben;
    public String chicang;
    public String clearDate;
    public String closeDate;
    public String cost;
    public String costPrice;
    public String currentPrice;
    public String dailyProfit;
    public String dryk;
    public String drykB;
    public String extraIds;
    public boolean flag;
    public String floatingProfit;
    public boolean hasStatusFlag;
    public int holdDays;
    public String holdingAmount;
    public boolean isHolding;
    public boolean isOption;
    public String j;
    public String keyong;
    public boolean m;
    public String mDisplayCode;
    public int mHoldDays;
    public String mJianCangDate;
    public String mProfit;
    public String mProfitRate;
    public String mQingCangDate;
    public String market;
    public String marketCode;
    public boolean marketType;
    public String model;
    public String needRefresh;
    public boolean noYingkuiData;
    public String o;
    public String openDate;
    public String p;
    public String positionRatio;
    public String profit;
    public String profitRate;
    public String profitRatio;
    public String q;
    public String securityName;
    public String shizhi;
    public int sortOrder;
    public String startDate;
    public String stockCode;
    public String stockName;
    public String stockRatio;
    public String stockholderAccount;
    public String totalProfit;
    public String tradeAmount;
    public String tradeDate;
    public String xianjia;
    public String yingkui;
    public String yingkuiRate;
    public String yingkuiValue;
    public String yingkuibi;

    /**
     * Leaves every field at its Java default: null, false or 0.
     */
    public YKStockInfo() {
    }

    /**
     * The name and code are passed to the superclass and also stored in this class's own stockName
     * and stockCode fields, so readers of either see them.
     */
    public YKStockInfo(String stockName, String stockCode) {
        super(stockName, stockCode);
        this.stockName = stockName;
        this.stockCode = stockCode;
    }

    /** Whether the market id is set and is a number. */
    public boolean isMarketIdValiable() {
        // mMarket is inherited from EQBasicStockInfo. It is true only for a non-null string of one
        // or more digits: "17" gives true, while "1a" and null give false.
        return mMarket != null && mMarket.matches("\\d+");
    }
}
