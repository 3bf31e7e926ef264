/*
 * Shows a row of Level-2 summary figures for one stock. It requests a data table for the stock,
 * pulls five text columns and two color columns from the reply, and writes them into text views on
 * the UI thread. parseRuntimeParam must supply the stock first, because both onForeground and
 * request check the stored stock info. onForeground applies theme colors and hides either the
 * whole view or only the after-hours row, depending on the stock's market. request sends only
 * while the view is visible, replies arrive through receive, and onBackground and onRequestRemove
 * release the instance id and the buffered request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.MarketUtils;

public class Level2SaleBuyAverTextView extends LinearLayout implements DataReceiver {
    public static final String TAG = "Level2SaleBuyAverTextView";
    /**
     * Order matters: rows are read into a list by index, and indexes 0 to 4 fill the average sell,
     * total sale, average buy, total buy and after-hours texts in applyStuffTable.
     */
    private static final int[] SELL_FIELD_IDS = new int[] { 124, 125, 122, 123, 75 };
    /**
     * Rows read as integer colors; index 0 colors the average sell text and index 1 colors the
     * average buy text.
     */
    private static final int[] BUY_FIELD_IDS = new int[]{ 124, 122 };
    private EQBasicStockInfo stockInfo;

    private TextView averageSellPrice;
    private TextView averageSellPriceText;
    private TextView totalSale;
    private TextView totalSaleText;
    private TextView averageBuyPrice;
    private TextView averageBuyPriceText;
    private TextView totalBuy;
    private TextView totalBuyText;

    private LinearLayout afterHours;
    private TextView afterHoursDeal;
    private TextView afterHoursDealText;

    public Level2SaleBuyAverTextView(Context context) {
        super(context);
    }

    public Level2SaleBuyAverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2SaleBuyAverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        averageSellPrice = (TextView) findViewById(R.id.average_sell_price);
        averageSellPriceText = (TextView) findViewById(R.id.average_sell_price_text);
        totalSale = (TextView) findViewById(R.id.total_sale);
        totalSaleText = (TextView) findViewById(R.id.total_sale_text);

        averageBuyPrice = (TextView) findViewById(R.id.average_buy_price);
        averageBuyPriceText = (TextView) findViewById(R.id.average_buy_price_text);
        totalBuy = (TextView) findViewById(R.id.total_buy);
        totalBuyText = (TextView) findViewById(R.id.total_buy_text);

        afterHours = (LinearLayout) findViewById(R.id.after_hours);
        afterHoursDeal = (TextView) findViewById(R.id.after_hours_deal);
        afterHoursDealText = (TextView) findViewById(R.id.after_hours_deal_text);

        // These two views start gray, and applyStuffTable later replaces their color with the
        // colors from each response.
        averageSellPriceText.setTextColor(getThemeColor(R.color.gray_999999));
        averageBuyPriceText.setTextColor(getThemeColor(R.color.gray_999999));
    }

    public void onForeground() {
        averageSellPrice.setTextColor(getThemeColor(R.color.gray_323232));
        totalSale.setTextColor(getThemeColor(R.color.gray_323232));
        afterHoursDeal.setTextColor(getThemeColor(R.color.gray_323232));
        averageBuyPrice.setTextColor(getThemeColor(R.color.gray_323232));
        totalBuy.setTextColor(getThemeColor(R.color.gray_323232));

        totalSaleText.setTextColor(getThemeColor(R.color.new_blue));
        afterHoursDealText.setTextColor(getThemeColor(R.color.new_blue));
        totalBuyText.setTextColor(getThemeColor(R.color.new_blue));

        // The view is visible only when there is a stock whose market is supported. Within that,
        // the after-hours row appears only for stocks that support after-hours trading. Because
        // request checks getVisibility, a hidden view sends no request.
        if(stockInfo!=null && MarketUtils.isSupportedMarket(stockInfo.mMarket)){
            setVisibility(VISIBLE);
            if(MarketUtils.supportsAfterHoursTrading(stockInfo)){
                afterHours.setVisibility(VISIBLE);
            } else {
                afterHours.setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public void onBackground() {
        // Releases the instance id that request obtained through InstanceIdManager.getInstanceId.
        InstanceIdManager.releaseInstanceId(this);
    }

    public int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }

    public void onRequestRemove() {
        MiddlewareProxy.removeRequestStruct(MiddlewareProxy.getCurrentPageId(),
                4058, this);
    }

    @Override
    public void receive(final DataStruct data) {
        // Other DataStruct types are ignored.
        if(data instanceof StuffTableStruct){
            applyStuffTable((StuffTableStruct)data);
        }
    }

    @Override
    public void request() {
        request(MiddlewareProxy.getCurrentPageId());
    }

    public void request(int pageId){
        // Sends nothing unless the view is visible and the stock has a valid market id and code.
        // The request is buffered under the given page id with type 4058, the same type that
        // onRequestRemove removes.
        if(getVisibility() == VISIBLE && stockInfo!=null
                && stockInfo.isMarketIdValiable() && stockInfo.isStockCodeValiable()){
            MiddlewareProxy.addRequestToBuffer(pageId, 4058,
                    InstanceIdManager.getInstanceId(this), getRequestText());
        }
    }

    /**
     * Parsing happens on the calling thread, and only the view updates are posted to the UI
     * thread. A text slot falls back to "--" when its row is null or empty or its first cell is
     * empty. A color falls back to theme gray. Both lists therefore always have full length, so
     * the index reads inside the Runnable stay in range.
     */
    private void applyStuffTable(StuffTableStruct data){
        final List<String> sellTexts = new ArrayList<>();
        for (int id : SELL_FIELD_IDS) {
            String[] columnStrings = data.getStringRow(id);
            if(columnStrings!=null && columnStrings.length>0 && !TextUtils.isEmpty(columnStrings[0])){
                sellTexts.add(columnStrings[0]);
            }else {
                sellTexts.add("--");
            }
        }
        final List<Integer> buyColors = new ArrayList<>();
        for (int id: BUY_FIELD_IDS){
            int[] colorInts = data.getIntRow(id);
            if(colorInts!=null && colorInts.length>0){
                // Only the first cell of each row is used, converted to a display color by
                // HexinUtils.
                buyColors.add(HexinUtils.getTransformedColor(colorInts[0], getContext()));
            } else {
                buyColors.add(getThemeColor(R.color.gray_999999));
            }
        }

        post(new Runnable() {
            @Override
            public void run() {
                // The null checks cover a response that arrives before onFinishInflate has bound
                // the views.
                if(averageSellPriceText!=null){
                    averageSellPriceText.setText(sellTexts.get(0));
                    averageSellPriceText.setTextColor(buyColors.get(0));
                }
                if(totalSaleText!=null){
                    totalSaleText.setText(sellTexts.get(1));
                }
                if(averageBuyPriceText!=null){
                    averageBuyPriceText.setText(sellTexts.get(2));
                    averageBuyPriceText.setTextColor(buyColors.get(1));
                }
                if(totalBuyText!=null){
                    totalBuyText.setText(sellTexts.get(3));
                }
                if(afterHoursDealText!=null){
                    afterHoursDealText.setText(sellTexts.get(4));
                }
            }
        });
    }

    private String getRequestText() {
        // With code ABC and a valid market M, this yields "\r\nstockcode=ABC\r\nmarketcode=M";
        // without a valid market, only the stockcode line is sent.
        String requestText = "\r\nstockcode=" + stockInfo.mStockCode;
        if(stockInfo!=null && stockInfo.isMarketIdValiable()){
            requestText += "\r\nmarketcode=" + stockInfo.mMarket;
        }
        return requestText;
    }

    public void parseRuntimeParam(EQParam eqParam) {
        // A null param, or a value of another type, leaves the previous stock unchanged.
        if(eqParam!=null){
            Object val = eqParam.getValue();
            if (val instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) val;
            }
        }
    }
}
