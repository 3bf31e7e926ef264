/*
 * Fills one row of an A/H share comparison: the A name, the H code, both prices, both changes and
 * the premium ratio, each text with the color passed in. setViewData also keeps the H-side name,
 * code and market, and getStockInfo turns them into an EQBasicStockInfo. The view lookups happen
 * in onFinishInflate, so setViewData and initThemeView depend on inflation having finished.
 * initImages sets the themed A and H badge images and then applies the themed text color to the
 * name and code.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

public class HangQingAHListItemView extends LinearLayout {

    private DigitalTextView priceA;
    private DigitalTextView priceH;
    private DigitalTextView changeA;
    private DigitalTextView changeH;
    private DigitalTextView premiumRatio;
    private TextView stockNameA;
    private TextView stockCodeH;
    /**
     * These three fields are set only by setViewData and stay null until it runs. getStockInfo
     * reads them.
     */
    private String stockName;
    private String stockCode;
    private String marketType;

    public HangQingAHListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingAHListItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // Looks up every text view once here. setViewData and initThemeView use these fields
        // without null checks.
        super.onFinishInflate();
        stockNameA = (TextView) findViewById(R.id.ah_list_item_stockname_a);
        stockCodeH = (TextView) findViewById(R.id.ah_list_item_stockcode_h);

        priceA = (DigitalTextView) findViewById(R.id.ah_list_item_price_a);
        priceH = (DigitalTextView) findViewById(R.id.ah_list_item_price_h);
        changeA = (DigitalTextView) findViewById(R.id.ah_list_item_zhangfu_a);
        changeH = (DigitalTextView) findViewById(R.id.ah_list_item_zhangfu_h);
        premiumRatio = (DigitalTextView) findViewById(R.id.ah_list_item_yijialv);

        initImages();
    }

    private void initImages() {
        ((ImageView) findViewById(R.id.ah_list_item_img_a)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ah_a));
        ((ImageView) findViewById(R.id.ah_list_item_img_h)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ah_h));
        initThemeView();
    }

    /**
     * Public, so it can be called again to reapply the themed color to the A name and the H code.
     */
    public void initThemeView() {
        stockNameA.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        stockCodeH.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * stcok_name_h is only stored for getStockInfo and is not shown. The A name and the H code are
     * the two labels displayed.
     */
    public void setViewData(String stockName_a, String stcok_name_h, String marketId_h,
                            String stock_code_h, String price_a, int color_price_a, String price_h,
                            int color_price_h, String changepercent_a, int color_changPercent_a,
                            String changePercent_h, int color_changePercent_h, String premiumRatioStr, int color_premiumRatioStr) {

        // 为了跳转
        this.stockName = stcok_name_h;
        this.stockCode = stock_code_h;
        this.marketType = marketId_h;

        stockNameA.setText(stockName_a);
        stockCodeH.setText(stock_code_h);

        priceA.setText(price_a);
        priceA.setTextColor(color_price_a);

        priceH.setText(price_h);
        priceH.setTextColor(color_price_h);

        changeA.setText(changepercent_a);
        changeA.setTextColor(color_changPercent_a);

        changeH.setText(changePercent_h);
        changeH.setTextColor(color_changePercent_h);

        premiumRatio.setText(premiumRatioStr);
        premiumRatio.setTextColor(color_premiumRatioStr);

    }

    /**
     * Builds a new EQBasicStockInfo from the H-side name, code and market on each call.
     */
    public EQBasicStockInfo getStockInfo() {
        return new EQBasicStockInfo(stockName, stockCode, marketType);
    }
}
