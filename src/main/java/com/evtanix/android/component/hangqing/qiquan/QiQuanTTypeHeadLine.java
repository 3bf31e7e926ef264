/*
 * Shows a stock's name and code plus two change values fetched from the server, and opens another
 * page when tapped. parseRuntimeParam stores the EQBasicStockInfo that request uses to send query
 * 1269, tagged with an id from InstanceManager. receive copies the reply rows listed in
 * stockFieldIds and posts updateViews to the view's thread, which fills the text views. onRemove
 * unregisters from InstanceManager, and onForeground applies theme colors to the background, name
 * and code.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceManager;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class QiQuanTTypeHeadLine extends LinearLayout implements View.OnClickListener, PageLifecycle, DataReceiver {

    private TextView nameView;
    private TextView codeView;
    private TextView changeView;
    private TextView changePercentView;

    /**
     * Last id returned by InstanceManager.register. It keeps its previous value (0 at first) if
     * registration throws.
     */
    private int instanceId;
    private EQBasicStockInfo stockInfo;
    
    /**
     * Reply rows read, in this order. updateViews takes the change text from index 6, the percent
     * text from index 1, and the color for both from index 0.
     */
    private static final int[] stockFieldIds = {
        34318,34315,13,34312,34338,34393,10
    };

    public QiQuanTTypeHeadLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public QiQuanTTypeHeadLine(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.stock_name);
        codeView = (TextView) findViewById(R.id.stock_code);
        changeView = (TextView) findViewById(R.id.stock_zhangdie);
        changePercentView = (TextView) findViewById(R.id.stock_zhangfu);
        setOnClickListener(this);
    }


    @Override
    public void onPageFinishInflate() {
        
    }

    /**
     * Always returns 0 and ignores its argument.
     */
    public int OnNotifyProcess(String notifyPopStr) {
        return 0;
    }
    
    /**
     * Registers this view again on each call, so every request gets a fresh id. On
     * QueueFullException the error is logged and the previous id is returned.
     */
    private int getInstanceId() {
        try {
            instanceId = InstanceManager.register(this);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        return instanceId;
    }


    @Override
    public void onBackground() {
    }


    /**
     * Only the background, name and code get theme colors here; the two change views get their
     * colors from the reply data.
     */
    @Override
    public void onForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ggqq_stock_bg_color));
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_font_color));
        codeView.setTextColor(ThemeManager.getColor(getContext(), R.color.ggqq_header_stock_font_color));
    }


    @Override
    public void onRemove() {
        InstanceManager.unregister(this);
    }


    @Override
    public void onActivity() {
        
    }


    @Override
    public void lock() {
        
    }


    @Override
    public void unlock() {
        
    }


    /**
     * A null param or a value of another type leaves the earlier stockInfo in place.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if(param!=null) {
            Object value = param.getValue();
            if(value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo)value;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A click before parseRuntimeParam sets stockInfo does nothing.
        if(stockInfo == null) {
            return;
        }
        // The statistic's target id is the id of the action just created, so the click statistic
        // and the navigation share one id.
        ActionRequest request = ActionFactory.createAction(2205,stockInfo!=null?stockInfo.mMarket:null);
        StatParam statParam = new StatParam();
        statParam.setTargetId(String.valueOf(request.getId()));
        statParam.setStockCode(stockInfo.mStockCode);
        StatisticsUtil.sendStat("content", statParam, true);
        EQGotoParam eqGotoParam = new EQGotoParam(1,stockInfo);
        eqGotoParam.setUsedForAll();
        request.setParam(eqGotoParam);
        MiddlewareProxy.executorAction(request);
    }


    /**
     * Nothing is sent without stockInfo or with a null or empty code. Example: code X with a valid
     * market M gives the parameter "\r\nstockcode=X\r\nmarketcode=M"; with an invalid market, only
     * the stockcode part is sent.
     */
    @Override
    public void request() {
        if(stockInfo!=null) {
            final String stockCode = stockInfo.mStockCode;
            if(stockCode !=null && !"".equals(stockCode)) {
                String param = "\r\nstockcode=" + stockCode;
                if (stockInfo.isMarketIdValiable()) {
                    param += "\r\nmarketcode=" + stockInfo.mMarket;
                }
                MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), 1269, getInstanceId(), param);
            }
        }
    }


    @Override
    public void receive(DataStruct data) {
        // Other DataStruct types are ignored. The rows are copied into local arrays here, and only
        // the posted runnable touches the views.
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct)data;
            final String[][] rowTextData = new String[stockFieldIds.length][];
            final int[][] colorData = new int[stockFieldIds.length][];
            for(int i=0;i<stockFieldIds.length;i++) {
                rowTextData[i] = stuffTableStruct.getStringRow(stockFieldIds[i]);
                colorData[i] = stuffTableStruct.getIntRow(stockFieldIds[i]);
            }
            
            post(new Runnable() {
                @Override
                public void run() {
                    updateViews(rowTextData,colorData);
                }
            });
        }
        
    }
    
    /**
     * Name and code come from stockInfo rather than the reply, so they stay blank until both
     * stockInfo and a reply are present. Both change views share the color taken from row 0.
     */
    private void updateViews(String[][] rowTextData,int[][] colorData) {
        if(rowTextData.length >=2 && colorData.length >= 2) {
            if(stockInfo !=null) {
                nameView.setText(stockInfo.mStockName);
                codeView.setText(stockInfo.mStockCode);
                changeView.setText(rowTextData[6][0]);
                changeView.setTextColor(HexinUtils.getTransformedColor(colorData[0][0], getContext()));
                changePercentView.setText(rowTextData[1][0]);
                changePercentView.setTextColor(HexinUtils.getTransformedColor(colorData[0][0], getContext()));
            }

        }
    }
    
    
}
