/*
 * Holds one row of a simulated futures position list as mostly string fields. Code, name, market
 * and latest price are also copied into the inherited EQBasicStockInfo fields (mStockCode,
 * mStockName, mMarket, mPrice), so readers of the base class see the same values. The latest price
 * changes only through updatePrice, which uses the firstQuote and priceFrozen flags to decide
 * whether an incoming quote replaces the shown one. The direction text drives isLong, isShort and
 * the direction colour. The sign of the profit/loss string picks the profit colour, which falls
 * back to the direction colour when no value is present.
 */
package com.evtanix.android.weituo.moni.futures.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * 模拟期货持仓列表——Entity
 */
public class ChiCangListModel extends EQBasicStockInfo {

    /**
     * 结算价, 市值
     */
    public String settlePrice, marketValue;
    /**
     * 合约代码
     */
    private String stockCode;
    /**
     * 合约名称
     */
    private String stockName;
    /**
     * 多空
     */
    private String direction;
    /**
     * 可用仓位
     */
    private String availableQty;
    /**
     * 总仓
     */
    private String totalPosition;
    /**
     * 开仓均价
     */
    private String openAvgPrice;

    /**
     * 最新价
     */
    private String price;

    /**
     * 交易单位
     */
    private float tradeUnit;

    /**
     * 报价单位
     */
    private float quotePriceUnit;

    /**
     * 逐笔盈亏（最新逐笔盈亏）
     */
    private String profitLoss;

    /**
     * 昨仓
     */
    private String yesterdayPosition;

    /**
     * 今仓
     */
    private String todayPosition;

    /**
     * 交易所
     */
    private String marketId;

    /**
     * 持仓均价
     */
    private String holdAvgPrice;

    /**
     * 今逐笔盈亏（逐笔今盈亏）
     */
    private String todayProfitLoss;
    /**
     * 附加信息
     */
    private String extraInfo;

    /**
     * 是否第一次取值
     */
    private boolean firstQuote = true;

    /**
     * 是否保持已冻结的价格
     */
    private boolean priceFrozen = false;

    public void setYesterdayPosition(String yesterdayPosition) {
        this.yesterdayPosition = yesterdayPosition;
    }

    public String getTodayPosition() {
        return todayPosition;
    }

    public void setTodayPosition(String todayPosition) {
        this.todayPosition = todayPosition;
    }

    public String getMarketId() {
        return marketId;
    }

    /**
     * Writes the inherited mMarket as well as marketId, so getMarketId and base-class readers
     * agree; setStockCode and setStockName mirror their values the same way.
     */
    public void setMarketId(String mMarket) {
        this.mMarket = mMarket;
        this.marketId = mMarket;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
        this.stockCode = mStockCode;
    }

    public String getTotalPosition() {
        return totalPosition;
    }

    public void setTotalPosition(String totalPosition) {
        this.totalPosition = totalPosition;
    }

    public String getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(String availableQty) {
        this.availableQty = availableQty;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String mStockName) {
        this.mStockName = mStockName;
        this.stockName = mStockName;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOpenAvgPrice() {
        return openAvgPrice;
    }

    public void setOpenAvgPrice(String openAvgPrice) {
        this.openAvgPrice = openAvgPrice;
    }

    public String getProfitLoss() {
        return profitLoss;
    }

    public void setProfitLoss(String profitLoss) {
        this.profitLoss = profitLoss;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Decides whether mPrice replaces the shown price. For example, a first call with (open=true,
     * fromClose=true) sets the price and freezes it. A later call with (true, false) is then
     * ignored. A call with (false, any) sets the price and ends the first-quote phase. After that,
     * only calls with isFuturesOpen false change the price.
     */
    public void updatePrice(String mPrice, boolean isFuturesOpen, boolean fromCloseQuoteRight) {
        boolean enabled;
        // Once firstQuote is cleared, any quote with isFuturesOpen true is ignored for the rest of
        // this object's life, and priceFrozen is no longer read.
        if (!firstQuote) {//之后：仅在 isFuturesOpen 为 false 时更新
            enabled = !isFuturesOpen;
        } else if (!isFuturesOpen) {//第一次取值：更新价格并结束第一次取值
            enabled = true;
            firstQuote = false;
            priceFrozen = false;
        } else if (fromCloseQuoteRight) {//更新价格并冻结
            enabled = true;
            priceFrozen = true;
        } else {//未冻结时更新价格
            enabled = !priceFrozen;
        }
        if (enabled) {
            // Both the inherited mPrice and price are kept equal, because getPrice reads only the
            // local field.
            this.mPrice = mPrice;
            this.price = mPrice;
        }
    }

    public String getTodayProfitLoss() {
        return todayProfitLoss;
    }

    public void setTodayProfitLoss(String todayProfitLoss) {
        this.todayProfitLoss = todayProfitLoss;
    }

    public float getTradeUnit() {
        return tradeUnit;
    }

    public void setTradeUnit(float tradeUnit) {
        this.tradeUnit = tradeUnit;
    }

    public float getQuotePriceUnit() {
        return quotePriceUnit;
    }

    public void setQuotePriceUnit(float quotePriceUnit) {
        this.quotePriceUnit = quotePriceUnit;
    }

    /**
     * 是否是多仓
     *
     * @return true 是多仓；false 其他
     */
    public boolean isLong() {
        // Uses contains, so any direction text holding "多" counts as long; null or empty text
        // gives false.
        return TextUtils.isEmpty(direction) ? false : direction.contains("多");
    }

    /**
     * 是否是空仓
     *
     * @return true 是空仓；false 其他
     */
    public boolean isShort() {
        return TextUtils.isEmpty(direction) ? false : direction.contains("空");
    }

    public String getHoldAvgPrice() {
        return holdAvgPrice;
    }

    public void setHoldAvgPrice(String holdAvgPrice) {
        this.holdAvgPrice = holdAvgPrice;
    }

    /**
     * 获取方向颜色
     *
     * @return 方向颜色
     */
    public int getDirectionColor() {
        int color = Color.WHITE;
        // Uses exact equality, unlike isLong, so a direction such as "多头" is long for isLong but
        // still gets white here; any other text also stays white.
        if ("多".equals(direction)) {
            color = Color.RED;
        } else if ("空".equals(direction)) {
            color = Color.CYAN;
        }
        return color;
    }

    /**
     * 获取盈亏颜色
     *
     * @return 盈亏颜色
     */
    public int getProfitLossColor() {
        int color;
        String pl = getProfitLoss();
        // Treats the "--" placeholder like a missing value, so a row without profit data takes the
        // direction colour instead of red.
        if (TextUtils.isEmpty(pl) || pl.equals("--")) {//取值为空，取方向颜色
            color = getDirectionColor();
        } else if (pl.startsWith("-")) {//亏损：绿色
            color = Color.GREEN;
        } else {//盈利：红色
            color = Color.RED;
        }
        return color;
    }

    /**
     * Lists the position fields under the labels used elsewhere; price, settlePrice, marketValue
     * and extraInfo are not included.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ChiCangListModel{");
        sb.append("code='").append(stockCode).append('\'');
        sb.append(", name='").append(stockName).append('\'');
        sb.append(", duoKong='").append(direction).append('\'');
        sb.append(", keYong='").append(availableQty).append('\'');
        sb.append(", zongCang='").append(totalPosition).append('\'');
        sb.append(", kaiCangJunJia='").append(openAvgPrice).append('\'');
        sb.append(", tradeUnit=").append(tradeUnit);
        sb.append(", quotePriceUnit=").append(quotePriceUnit);
        sb.append(", newZhuBiYingKui='").append(profitLoss).append('\'');
        sb.append(", zuocang='").append(yesterdayPosition).append('\'');
        sb.append(", jincang='").append(todayPosition).append('\'');
        sb.append(", marketId='").append(marketId).append('\'');
        sb.append(", chiCangJunJia='").append(holdAvgPrice).append('\'');
        sb.append(", todayYingKui='").append(todayProfitLoss).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getSettlePrice() {
        return settlePrice;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
