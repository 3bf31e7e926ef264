package com.galdabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.ColorResources4;

/**
 * One index tile of PSZhiShuView: name, value, change, change percent and turnover in a row. It keeps
 * the name, code and market it was last given, for getStockInfo.
 */
public class PSZhiShuItemView extends LinearLayout {

    private final TextView nameView, priceView, chgView, perView, amountView;
    /**
     * marketId is set only through setMarketId, never by updateView. name and code stay null until
     * updateView runs.
     */
    private String name, code, marketId;

    public PSZhiShuItemView(Context context) {
        this(context, null);
    }

    public PSZhiShuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = addText();
        priceView = addText();
        chgView = addText();
        perView = addText();
        amountView = addText();
    }

    private TextView addText() {
        TextView tv = new TextView(getContext());
        // Padding is 8 px, not dp, so it gets narrower on denser screens.
        tv.setPadding(8, 0, 8, 0);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** colorStyle is the page's colour style; the name takes its text colour, the numbers take color. */
    public void updateView(String name, int colorStyle, String code, String price, int color,
                           String priceChg, String pricePer, String amount) {
        this.name = name;
        this.code = code;
        nameView.setText(name);
        // The name takes the shared default text colour and the amount the normal one. Only price,
        // change and percent take color.
        nameView.setTextColor(ColorResources4.defaultTextColor);
        priceView.setText(price);
        chgView.setText(priceChg);
        perView.setText(pricePer);
        amountView.setText(amount);
        priceView.setTextColor(color);
        chgView.setTextColor(color);
        perView.setTextColor(color);
        amountView.setTextColor(ColorResources4.normalTextColor);
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public EQBasicStockInfo getStockInfo() {
        // Builds a new object on every call from the last values given.
        return new EQBasicStockInfo(name, code, marketId);
    }
}
