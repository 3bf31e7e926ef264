/*
 * Extends the futures position model with option fields, built from a server table by parseList
 * and refreshed with live quotes by updatePrices. parseList copies table columns into models,
 * derives each contract multiplier from market value, quantity and latest price, then recomputes
 * profit figures through updateProfit, which updatePrices also calls for each model whose code
 * matches a quote row. sumMargin combines positions with stock info to compute and store a margin
 * for each non-buy position and return the total as text. Numeric values are held as strings and
 * parsed for each calculation.
 */
package com.evtanix.android.weituo.moni.option.model;

import android.text.TextUtils;

import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataStruct;
import unnamed.OptionUtils;

public class ChiCangListModel extends com.evtanix.android.weituo.moni.futures.model.ChiCangListModel {
    //合约乘数
    public double contractUnit;

    public String contractNumber, entrustNumber, openTime, holdDirection, powerRightAmount,
            holdNumber, profitRatio, profit, openPrice, costPrice;

    public String newestPrice;

    //保证金 (结算价 and 市值 are the base model's settlePrice and marketValue)
    public String margin;

    /**
     * Buy-side means the direction text contains "买"; a null or empty direction counts as not buy,
     * so sumMargin treats it as a margin position.
     */
    public boolean isBuy() {
        return (!TextUtils.isEmpty(holdDirection)) && holdDirection.contains("买");
    }

    /**
     * Returns a raw colour int: -1 for missing profit, one value for text starting with "-" and
     * another otherwise. A null or empty profit is overwritten with "--" as a side effect.
     */
    public int getProfitColor() {
        if (TextUtils.isEmpty(profit)) {
            profit = "--";
        }
        return profit.equals("--") ? -1 :
                profit.startsWith("-") ? -16711681 : -65536;
    }

    /**
     * Example: newest 1.2, cost 1.0, multiplier 10000, quantity 3 gives (1.2 - 1.0) * 10000 * 3,
     * about 6000 profit, and 36000 market value.
     */
    public void updateProfit(String newestPrice) {
        try {
            double dNewestPrice = Double.parseDouble(newestPrice);
            double dOpenPrice = Double.parseDouble(costPrice);
            int iHoldNumber = Integer.parseInt(holdNumber);
            double dProfit = (dNewestPrice - dOpenPrice) * contractUnit * iHoldNumber;
            // Non-buy positions gain when the price falls, so the sign is flipped; the example
            // above becomes about -6000.
            if (!isBuy()) {
                dProfit = dProfit * -1;
            }
            double dMarketValue = dNewestPrice * contractUnit * iHoldNumber;
            // Fields are written only after all three parses succeed, so a bad price, cost or
            // quantity leaves the model untouched.
            this.newestPrice = newestPrice;
            profit = FuturesUtil.formatTwoDecimals(dProfit + "");
            marketValue = FuturesUtil.formatTwoDecimals(dMarketValue + "");
            // Ratio is profit over market value in percent, e.g. 6000 / 36000 * 100, about 16.67,
            // with "%" appended before formatting.
            profitRatio = FuturesUtil.formatTwoDecimals((dProfit / dMarketValue) * 100 + "%");
        } catch (Exception e) {

        }
    }

    /**
     * 更新每一项的最新价格和最新参考市值
     *
     * @param llistStruct
     * @param dataList
     */
    public static void updatePrices(StuffTableStruct llistStruct, List<ChiCangListModel> dataList) {
        if (dataList == null) {
            return;
        }
        // Index record of the code column pairs with the same index of the price column; every
        // model with a matching code is updated, so duplicate positions all receive the price.
        int recordCount = llistStruct.getRowCount();
        String[] stockCodes = llistStruct.getStringRow(4);
        String[] prices = llistStruct.getStringRow(10);
        for (int record = 0; record < recordCount; record++) {
            String newStockCode = stockCodes[record];
            String newestPrice = prices[record];
            for (ChiCangListModel tempStuffCtrl : dataList) {
                if (tempStuffCtrl != null && tempStuffCtrl.getStockCode() != null) {
                    if (TextUtils.equals(newStockCode, tempStuffCtrl.getStockCode())) {
                        tempStuffCtrl.updateProfit(newestPrice);
                    }
                }
            }
        }
    }

    @Override
    public String getStockCode() {
        return mStockCode;
    }

    public static List<ChiCangListModel> parseList(DataStruct dataStruct) {
        // Returns null when dataStruct is not a StuffTableStruct, and an empty list when it has no
        // rows.
        List<ChiCangListModel> dataList = null;
        if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) dataStruct;
            int recordCount = stuffTableStruct.getRowCount();

            String[] contractNumbers = stuffTableStruct.getStringRow(4094);
            String[] entrustNumbers = stuffTableStruct.getStringRow(2105);
            String[] dealNames = stuffTableStruct.getStringRow(3951);
            String[] stockCodes = stuffTableStruct.getStringRow(3950);
            String[] openTime = stuffTableStruct.getStringRow(4040);
            String[] marketValues = stuffTableStruct.getStringRow(4091);
            String[] positionSides = stuffTableStruct.getStringRow(4048);
            String[] powerRightAmounts = stuffTableStruct.getStringRow(3617);
            String[] holdNumbers = stuffTableStruct.getStringRow(4085);
            String[] profitRatios = stuffTableStruct.getStringRow(3616);
            String[] profits = stuffTableStruct.getStringRow(2147);
            String[] prices = stuffTableStruct.getStringRow(4031);
            String[] costPrices = stuffTableStruct.getStringRow(4082);
            String[] newestPrices = stuffTableStruct.getStringRow(2124);
            String[] settlePrices = stuffTableStruct.getStringRow(2001);

            String[] marketIds = stuffTableStruct.getStringRow(2108);

            dataList = new ArrayList<>();
            for (int record = 0; record < recordCount; record++) {
                ChiCangListModel tempStuffCtrl = new ChiCangListModel();
                /**
                 * Each column is copied only when FuturesUtil.allArraysLength accepts it for
                 * recordCount; otherwise that field keeps its default.
                 */
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{contractNumbers})) {//"合约号"
                    tempStuffCtrl.contractNumber = contractNumbers[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{entrustNumbers})) {//"委托单号"
                    tempStuffCtrl.entrustNumber = entrustNumbers[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{dealNames})) {//"品种"
                    tempStuffCtrl.mStockName = dealNames[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{stockCodes})) {//"品种代码"
                    tempStuffCtrl.mStockCode = stockCodes[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{openTime})) {//"开仓时间"
                    tempStuffCtrl.openTime = openTime[record];
                }

                if (FuturesUtil.allArraysLength(recordCount, new String[][]{positionSides})) {//"持仓方向"
                    tempStuffCtrl.holdDirection = (positionSides[record]);
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{powerRightAmounts})) {//"权利金"
                    tempStuffCtrl.powerRightAmount = powerRightAmounts[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{profitRatios})) {
                    tempStuffCtrl.profitRatio = (profitRatios[record]);
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{profits})) {
                    tempStuffCtrl.profit = (profits[record]);
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{prices})) {
                    tempStuffCtrl.openPrice = (prices[record]);
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{costPrices})) {
                    tempStuffCtrl.costPrice = (costPrices[record]);
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{holdNumbers})) {//"持仓数量"
                    tempStuffCtrl.holdNumber = holdNumbers[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{marketValues})) {//"市值"
                    tempStuffCtrl.marketValue = marketValues[record];
                }

                if (FuturesUtil.allArraysLength(recordCount, new String[][]{newestPrices})) {
                    tempStuffCtrl.newestPrice = newestPrices[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{settlePrices})) {//"结算价"
                    tempStuffCtrl.settlePrice = settlePrices[record];
                }
                if (FuturesUtil.allArraysLength(recordCount, new String[][]{marketIds})) {//"市场"
                    tempStuffCtrl.mMarket = marketIds[record];
                }
                try {
                    double dHoldNumber = Double.parseDouble(tempStuffCtrl.holdNumber);
                    double dOpenPrice = Double.parseDouble(tempStuffCtrl.newestPrice);
                    double dMarketValue = Double.parseDouble(tempStuffCtrl.marketValue);
                    // The multiplier is derived, not read: market value 36000, quantity 3 and
                    // latest price 1.2 give 36000 / (3 * 1.2) = 10000.
                    tempStuffCtrl.contractUnit = dMarketValue / (dHoldNumber * dOpenPrice);
                    // Recomputes profit, market value and ratio from the latest price; a parse
                    // failure above skips this, leaving contractUnit at 0 and the server's profit
                    // strings as they are.
                    tempStuffCtrl.updateProfit(newestPrices[record]);
                } catch (Exception e) {

                }
                dataList.add(tempStuffCtrl);
            }
        }
        return dataList;
    }

    public static String sumMargin(List<ChiCangListModel> positionModels, List<EQBasicStockInfo> stockInfoList) {
        // Each position is parsed in its own try. A position whose values fail to parse is
        // skipped and keeps its old margin, and the remaining positions are still summed.
        double sumMargin = 0;
        try {
            for (ChiCangListModel positionModel : positionModels) {
                try {
                // Positions without matching stock info, and buy positions, add nothing and keep
                // their previous margin.
                EQBasicStockInfo stockInfo = OptionUtils.findStockInfo(stockInfoList, positionModel);
                // 只计算非买入持仓的保证金
                if (stockInfo != null && !positionModel.isBuy()) {
                    // zuixin defaults to "--" when absent, which fails to parse and skips the
                    // position.
                    double zuixin = Double.parseDouble(stockInfo.getMoreParamValue("zuixin", "--"));
                    String qEName = positionModel.mStockName;
                    double settlePrice = Double.parseDouble(positionModel.settlePrice);
                    double price = positionModel.contractUnit;
                    double dMother = Double.parseDouble(positionModel.newestPrice);
                    double dSon;
                    double dHoldNumber = Double.parseDouble(positionModel.holdNumber);
                    double margin;

                    if (qEName.contains("购")) {
                        // Example: zuixin 3.0, settlePrice 3.2 gives max(0.36 - 0.2, 0.21) = 0.21;
                        // with newest 0.1, multiplier 10000 and quantity 1 the margin is 0.31 *
                        // 10000 = 3100.
                        dSon = Math.max(zuixin * 0.12 - Math.max(settlePrice - zuixin, 0), zuixin * 0.07);
                        margin = (dSon + dMother) * price * dHoldNumber;
                    } else {
                        // Example: zuixin 3.0, settlePrice 2.8 gives max(0.36 - 0.2, 0.196) =
                        // 0.196; min(0.196 + 0.1, 2.8) * 10000 = 2960.
                        dSon = Math.max(zuixin * 0.12 - Math.max(zuixin - settlePrice, 0), settlePrice * 0.07);
                        margin = Math.min(dSon + dMother, settlePrice) * price * dHoldNumber;
                    }
                    positionModel.margin = String.valueOf(margin);
                    sumMargin += margin;
                }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
        // The sum is rendered with String.valueOf, e.g. "0.0" when no position qualifies.
        return String.valueOf(sumMargin);
    }

}
