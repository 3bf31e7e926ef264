/*
 * Shows a stock's latest price and change ratio. A request carrying the stock code, and the market
 * code when valid, is sent at once or queued in a buffer. receive pulls one price row and one
 * colour row for each field id, and only a reply that holds every row is handed as a message to a
 * handler on the main looper, which sets the text and colours. Error and timeout messages are only
 * logged.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.AccountTypeUtil;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.RequestHelper;

/**
 * 当前价格
 */
public class StockPriceTransationView extends LinearLayout implements DataReceiver {

    private TextView latestPriceView;
    /**
     * Row 0 fills latestPriceView and row 1 fills changeRatioView, so the order here must match
     * the handler.
     */
    private static final int[] fieldIds = new int[] { 0x000a, 0x860B };
    private TextView changeRatioView;
    /**
     * Bound to the main looper so that receive may run on another thread while the TextViews are
     * touched only on the UI thread. Message 0 carries PriceData, and messages 1 and 2 are only
     * logged.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PriceData data = (PriceData) msg.obj;
                    // Only the first cell of each row is shown. Both rows are present when this
                    // message is posted.
                    latestPriceView.setText(data.prices[0][0]);
                    changeRatioView.setText(data.prices[1][0]);
                    int nomalColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
                    // A colour cell of -1 means no colour was supplied, and the theme's dark text
                    // colour is used instead.
                    int priceColor = data.colors[0][0] != -1 ?
                            HexinUtils.getTransformedColor(data.colors[0][0], getContext()) : nomalColor;
                    int changeRatioColor = data.colors[1][0] != -1 ?
                            HexinUtils.getTransformedColor(data.colors[1][0], getContext()) : nomalColor;
                    latestPriceView.setTextColor(priceColor);
                    changeRatioView.setTextColor(changeRatioColor);
                    break;
                case 1:
                    Logger2.log("StockPriceTransationView", "Error:");
                    break;
                case 2:
                    Logger2.log("StockPriceTransationView", "Timeout:");
                    break;
            }
        }
    };

    public StockPriceTransationView(Context context) {
        super(context);
    }

    public StockPriceTransationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPriceTransationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        latestPriceView = (TextView) findViewById(R.id.latest_price);
        changeRatioView = (TextView) findViewById(R.id.price_change_ratio);
    }

    /**
     * Returns null before inflation, and "" after clearData.
     */
    public String getLastPrice(){
        if(null != latestPriceView){
            return latestPriceView.getText().toString();
        }
        return null;
    }

    @Override
    public void request() {
    }

    public void request(EQBasicStockInfo stockInfo){
        // Builds text such as "\r\nstockcode=X\r\nmarketcode=Y", adding the market line only when
        // the market id is valid. A null stock or an invalid code sends nothing.
        if(stockInfo != null && stockInfo.isStockCodeValiable()){
            String requestText = "\r\nstockcode=" + stockInfo.mStockCode;
            if (stockInfo.isMarketIdValiable()) {
                requestText += "\r\nmarketcode=" + stockInfo.mMarket;
            }
            MiddlewareProxy.request(2205,
                    1248, AccountTypeUtil.getRequestId(this), requestText, true, false);
        }
    }

    /**
     * Uses the same text as request(EQBasicStockInfo), but adds it to the middleware buffer
     * instead of sending it now.
     */
    public void addRequestToBuffer(EQBasicStockInfo stockInfo){
        if(stockInfo != null && stockInfo.isStockCodeValiable()){
            String requestText = "\r\nstockcode=" + stockInfo.mStockCode;
            if (stockInfo.isMarketIdValiable()) {
                requestText += "\r\nmarketcode=" + stockInfo.mMarket;
            }
            MiddlewareProxy.addRequestToBuffer(2205,
                    1248, AccountTypeUtil.getRequestId(this), requestText);
        }
    }

    @Override
    public void receive(DataStruct rawData) {
        if (rawData instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) rawData;
            int length = fieldIds.length;
            String[][] prices = new String[length][];
            int[][] colors = new int[length][];
            // Counts field ids whose price row is missing from the reply.
            int defaultPriceCount = 0;
            for (int i = 0; i < length; i++) {
                prices[i] = data.getStringRow(fieldIds[i]);
                colors[i] = data.getIntRow(fieldIds[i]);
                if (prices[i] == null) {
                    defaultPriceCount++;
                }
            }

            // The UI is updated only when both rows are present; a reply missing either row is
            // not posted.
            if (defaultPriceCount == 0) {
                PriceData priceData = new PriceData();
                priceData.prices = prices;
                priceData.colors = colors;
                Message msg = new Message();
                msg.what = 0;
                msg.obj = priceData;
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Unregisters this view as a receiver for its request id.
     */
    public void releaseData() {
        RequestHelper.unregister(this);
    }

    public void clearData() {
        // Needs onFinishInflate to have bound both views.
        latestPriceView.setText("");
        changeRatioView.setText("");
    }

    class PriceData {
        String[][] prices;
        int[][] colors;
    }

    public void requestStopRealTimeData() {
        MiddlewareProxy.requestStopRealTimeData(2360);
    }
}
