/*
 * Displays one quote row with a name and three number fields, and keeps the name, code and market
 * id last shown so getStockInfo can build the stock for that row. The child views are bound in
 * onFinishInflate, so updateView and initTheme work only after inflation.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

public class HangQingGuZhiItemView extends LinearLayout{

    private TextView nameText;
    private DigitalTextView priceText;
    private DigitalTextView riseText;
    private DigitalTextView percentText;
    private String stockCode;
    private String stockName;
    private String marketId;
    
    public HangQingGuZhiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HangQingGuZhiItemView(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        nameText = (TextView)findViewById(R.id.guzhi_name);
        priceText = (DigitalTextView)findViewById(R.id.guzhi_price);
        riseText = (DigitalTextView) findViewById(R.id.riseprice);
        percentText = (DigitalTextView) findViewById(R.id.risepercent);
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_hushen_guzhi_item_bg));
    }

    /**
     * The price colour is applied to the price, change and percent alike; the stored market id
     * keeps its earlier value, so setMarketId is needed alongside this overload.
     */
    public void updateView(String name, int nameColor, String code, String price, int priceColor, String rise, String persent) {
        nameText.setText(name);
        nameText.setTextColor(nameColor);
        priceText.setText(price);
        priceText.setTextColor(priceColor);
        riseText.setText(rise);
        riseText.setTextColor(priceColor);
        percentText.setText(persent);
        percentText.setTextColor(priceColor);
        stockCode = code;
        stockName = name;
    }

    /**
     * Gives the same display as the shorter overload and also replaces the stored market id.
     */
    public void updateView(String name, int nameColor, String code, String price, int priceColor,int isCPrice ,String rise, String persent,String marketId) {
        nameText.setText(name);
        nameText.setTextColor(nameColor);
        priceText.setText(price);
        priceText.setTextColor(priceColor);
        riseText.setText(rise);
        riseText.setTextColor(priceColor);
        percentText.setText(persent);
        percentText.setTextColor(priceColor);
        stockCode = code;
        stockName = name;
        this.marketId = marketId;
    }
    

    
    /**
     * Builds a new info object from the last stored name, code and market id; any field never set
     * is null.
     */
    public EQBasicStockInfo getStockInfo(){
        return new EQBasicStockInfo(stockName,stockCode,marketId);
    }
    /**
     * Resets only the background and the name colour; the number fields keep the colour from the
     * last update.
     */
    public void initTheme(){
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_list_item_backgroud));
        nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    public void setMarketId(String s) {
        marketId = s;
    }
    
    public void setStockCode(String stockCode){
    	this.stockCode = stockCode;
    }
}
