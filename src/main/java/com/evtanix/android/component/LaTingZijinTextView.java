/*
 * Shows an amount for one stock, fetched through the middleware, beside a title, a text line and
 * an accent bar. parseRuntimeParam stores the stock. request sends a query only while the view is
 * visible and the stock has a valid market and code. receive passes table results to updateAmount,
 * which writes the first cell of a row into amountView. onForeground applies theme colours,
 * onBackground releases the receiver id, and onRequestRemove drops the registered request. The
 * child views are found in onFinishInflate, so onForeground needs inflation to have finished
 * first.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ReceiverIdManager;

public class LaTingZijinTextView extends RelativeLayout implements DataReceiver {
    private TextView contentView;
    private TextView titleView;
    private View accentView;
    private EQBasicStockInfo stockInfo;
    private TextView amountView;

    public LaTingZijinTextView(Context context) {
        super(context);
    }

    public LaTingZijinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LaTingZijinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        accentView = findViewById(R.id.lating_red);
        titleView = (TextView) findViewById(R.id.lating_title);
        contentView = (TextView) findViewById(R.id.lating_text);
        amountView = (TextView) findViewById(R.id.lating_ziji);
    }

    public void onForeground(){
        accentView.setBackgroundColor(getThemeColor(R.color.red_E93030));
        titleView.setTextColor(getThemeColor(R.color.gray_323232));
        contentView.setTextColor(getThemeColor(R.color.gray_999999));
        amountView.setTextColor(getThemeColor(R.color.red_E93030));
    }

    public void onBackground(){
        ReceiverIdManager.release(this);
    }

    public int getThemeColor(int id){
        return ThemeManager.getColor(getContext(), id);
    }

    public void onRequestRemove(){
        MiddlewareProxy.removeRequestStruct(2205, 1261, this);
    }

    @Override
    public void receive(DataStruct stuffBaseStruct) {
        //只处理表格数据中的金额
        if(stuffBaseStruct instanceof StuffTableStruct ){
            final StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            updateAmount(stuffTableStruct);
        }
    }

    @Override
    public void request() {
        // Nothing is sent while the view is hidden or before parseRuntimeParam has stored a stock.
        if(getVisibility() == View.VISIBLE && this.stockInfo != null){
            if(this.stockInfo.isMarketIdValiable() && this.stockInfo.isStockCodeValiable()) {
                MiddlewareProxy.addRequestToBuffer(2205, 1261, ReceiverIdManager.getInstanceId(this), getRequestText());
            }
        }
    }

    private void updateAmount(final StuffTableStruct struct) {
        String[] zijin = struct.getStringRow(34358);
        if( zijin != null && zijin.length > 0){
            final String z = zijin[0];
            // post moves the update onto the view's UI thread, whatever thread calls receive.
            post(new Runnable() {
                @Override
                public void run() {
                    // An empty cell leaves the amount shown before.
                    if(!TextUtils.isEmpty(z)){
                        amountView.setText(z);
                    }
                }
            });
        }
    }

    private String getRequestText() {
        // Builds CRLF-separated key=value lines: stockcode always, and marketcode only when the
        // market id is valid.
        String reqCtrl = "\r\nstockcode=" + stockInfo.mStockCode;
        if(this.stockInfo.isMarketIdValiable()) {
            reqCtrl += "\r\nmarketcode=" + stockInfo.mMarket;
        }
        return reqCtrl;
    }

    public void parseRuntimeParam(EQParam eqParam) {
        if(eqParam != null){
            Object object = eqParam.getValue();
            // A null parameter or a non-stock value leaves the previously stored stock unchanged.
            if(!(object instanceof EQBasicStockInfo)){
                return ;
            }
            stockInfo = (EQBasicStockInfo) object;
        }
    }
}
