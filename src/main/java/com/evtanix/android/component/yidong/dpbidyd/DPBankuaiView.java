/*
 * Row for one sector, showing its name, its change rate and, through the AbsSectionLayout base,
 * one item per stock. updateBanKuaiInfo stores the sector in data and feeds its stocks to setData.
 * A tap on the sector header or on a stock sends statistics keyed with the block's index and then
 * asks the middleware to open that sector or stock.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BankuaiData;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.StockData;
import unnamed.ThemeUtils;
import unnamed.ViewTextUtils;

/**
 * 板块组件，展示板块信息及其下属股票
 */
public class DPBankuaiView extends AbsSectionLayout<StockData> {

    private TextView nameText;
    private TextView changeText;

    private List<EQBasicStockInfo> stockList;

    private BankuaiData data;

    /**
     * 1-based position set by the parent card; it stays 0 until setIndex is called and is used in
     * event keys.
     */
    private int index = 0;

    public DPBankuaiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        nameText = (TextView) findViewById(R.id.yd_bk_name);
        nameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
        changeText = (TextView) findViewById(R.id.yd_bk_zdf);
        LinearLayout bkLayout = (LinearLayout) findViewById(R.id.yd_bk_layout);
        bkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //板块点击统计并跳转
                if (data != null) {
                    int requestId = ActionFactory.createRequestId(2205, data.stockCode);
                    // Example: with index 2, the event name ends in bankuai.2.
                    String key = "bankuai." + index;
                    StatisticsUtil.sendStockEvent(String.format("stock_%s", data.market));
                    StatisticsUtil.sendCbasEvent(DpBidYDContainer.mCbasTimeStr + key, requestId, null, true, data.market);

                    ActionRequest action = new ActionRequest(1, requestId);
                    EQBasicStockInfo stockInfo = new EQBasicStockInfo(data.name, data.stockCode, data.market);
                    action.setParam(new EQGotoParam(1, stockInfo));
                    MiddlewareProxy.executorAction(action);
                }
            }
        });
    }

    @Override
    public void handleItemClick(int position, StockData data) {
        if (data == null) {
            Logger2.warn("AM_DP_BID", "DPBankuaiView_handleItemClick(): data is empty position = " + position);
            return;
        }

        //第index个板块下的第position股
        String key = String.format("jjydkdbk.stock.r%sc%s", index, position + 1);
        StatisticsUtil.sendStockEvent(String.format("stock_%s", this.data.market));
        int requestId = ActionFactory.createRequestId(2205, data.stockCode);
        StatisticsUtil.sendCbasEvent(DpBidYDContainer.mCbasTimeStr + key, requestId, null, true, data.market);

        ActionRequest action = new ActionRequest(1, requestId);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(data.name, data.stockCode, data.market);
        action.setParam(new EQGotoParam(1, stockInfo));
        MiddlewareProxy.executorAction(action);
    }

    public void updateTheme() {
        // A hidden block keeps its old color until it is visible and themed again.
        if (this.getVisibility() == VISIBLE) {
            if(null != nameText){
                nameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
            }
        }
    }

    /**
     * 本bankuai在3个bankuai中的位置
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置板块数据信息
     */
    public void updateBanKuaiInfo(BankuaiData data, boolean showPlace) {
        // A null sector leaves the previous data in place. If the sector has no stocks, the name
        // and rate are still updated, but the stock items and stockList keep their old contents.
        if (null == data)
            return;
        this.data = data;
        if (null != nameText) {
            nameText.setText(this.data.name);
        }

        if(null != changeText){
            ViewTextUtils.setChangeRate(changeText, this.data.changeRate, false);
        }

        List<StockData> stocks = this.data.stocks;
        if(null == stocks || stocks.size() == 0) return;

        List<EQBasicStockInfo> list = new ArrayList<>();
        for(int i = 0; i < stocks.size(); i++){
            StockData sd = stocks.get(i);
            if(null != sd){
                // With showPlace true each stock is flagged as a placeholder and stockList is left
                // unchanged; with false, the non-null stocks are collected into a new stockList.
                // Null entries are still passed to setData.
                sd.placeholder = showPlace;
                if(!showPlace){
                    list.add(new EQBasicStockInfo(sd.name, sd.stockCode, sd.market));
                }
            }
        }

        if(!showPlace){
            stockList = list;
        }
        //更新子股票项
        setData(stocks.toArray(new StockData[stocks.size()]));
    }

    @Override
    public List<EQBasicStockInfo> getStockList() {
        // May be null before the first update with showPlace false.
        return stockList;
    }
}
