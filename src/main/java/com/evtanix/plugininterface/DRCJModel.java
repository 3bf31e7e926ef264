/*
 * Holds one trade row from split delivery-statement data, with checks that decide whether the row
 * can be used. isValidData checks the code and the numeric quantity and price. isValidDateTime
 * checks the yyyyMMdd date against trade-day state from ClockManager and TradeDayService.
 * isBuyOrSellModel sets isBuy from a label text.
 */
package com.evtanix.plugininterface;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ClockManager;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.TradeDayService;

/**
 * 交割单转移分割数据的list中的一条数据
 */
public class DRCJModel {
    public static final String TAG = "DRCJModel";
    /**
     * 股票名称
     */
    public String stockName;
    /**
     * 股票代码
     */
    public String stockCode;
    /**
     * 成交日期: 格式为：yyyyMMdd
     */
    public String chengjiaoDate;
    /**
     * 成交时间
     */
    public String chengjiaoTime;
    /**
     * 成交数量
     */
    public String chengjiaoNum;
    /**
     * 成交价格
     */
    public String chengjiaoPrice;
    /**
     * 是"买入"还是“卖出”
     */
    public Boolean isBuy;
    
    /**
     * 计算用的成交数量
     */
    public int calChengjiaoNum;
    
    /**
     * 资金发生数【资金增减】
     */
    public String zijinfashengShu;
    
    /**
     * 实现盈亏
     */
    public double shiXianYingKui;

    @Override
    public String toString() {
        return "DRCJModel [stockCode=" + stockCode + ", chengjiaoNum="
                + chengjiaoNum + ", chengjiaoPrice=" + chengjiaoPrice
                + ", isBuy=" + isBuy + "]";
    }

    /**
     * 判断数据是否有效可用
     */
    public boolean isValidData() {
        // Through && short-circuiting, parseDouble runs only after isNumeric has accepted the
        // price. A null code, the placeholder "--" or a price of 0 or below makes the row invalid.
        if (stockCode != null && 
                !stockCode.equals("--") &&
                StringUtils2.isNumeric(chengjiaoNum) &&
                StringUtils2.isNumeric(chengjiaoPrice) &&
                Double.parseDouble(chengjiaoPrice) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断日期时间的合法性
     */
    public boolean isValidDateTime() {
        boolean isValid = false;
        if (!TextUtils.isEmpty(chengjiaoDate)) {
            String dateStr = chengjiaoDate;
            boolean isTodayMaybe = false;
            ClockManager cm = ClockManager.getInstance();

            // 根据交易日状态决定按当日还是按交易日校验日期
            int tradeDayType = cm.getTradeDateState(true);
            // When getTradeDateState returns 1 or 2, or the market has not closed, the date only
            // has to be a trade day; otherwise, after the close, it must match the current trade
            // date.
            if (tradeDayType == 1 || tradeDayType == 2) {
                isTodayMaybe = false;
            } else if (cm.isAfterMarketClose(true)) {
                isTodayMaybe = true;
            } else {
                isTodayMaybe = false;
            }
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
            // month instead of throwing; a real parse failure is logged and the result stays
            // false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                Date date = sdf.parse(dateStr);
                if (date != null) {
                    long dataTime = date.getTime();
                    if (isTodayMaybe) {
                        isValid = cm.isCurrentTradeDate(dateStr, true);
                    } else {
                        isValid = TradeDayService.getInstance().isTradeDay(dataTime);
                    }
                }
            } catch (ParseException e) {
                Logger2.printException(e);
            }
        }
        return isValid;
    }
    
    public boolean isBuyOrSellModel(String clickText) {
        // "卖出" is tested before "买入", so a label with both counts as a sell; when neither appears
        // the method returns false and leaves isBuy unchanged.
        if (TextUtils.isEmpty(clickText)) return false;
        if (clickText.contains("卖出")) {
            isBuy = false;
            return true;
        } else if (clickText.contains("买入")) {
            isBuy = true;
            return true;
        } else {
            return false;
        }
    }
}
