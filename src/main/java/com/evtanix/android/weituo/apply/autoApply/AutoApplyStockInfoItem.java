/*
 * A row view that shows one entry's name, code, price, limit and date, with theme colors and
 * divider lines. Child views are bound in onFinishInflate, and setData recolors the row before
 * filling it, so the row must be inflated from layout before setData is called.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.ApplyStockInfo;
import unnamed.ThemeUtils;

public class AutoApplyStockInfoItem extends LinearLayout {

    private TextView stockNameView;
    private DigitalTextView stockCodeView;
    private DigitalTextView stockPriceView;
    private DigitalTextView stockLimitView;
    private DigitalTextView stockDateView;
    private View bottomLine;
    private View dividerLine1;
    private View dividerLine2;
    private View dividerLine3;
    private View dividerLine4;
    private View dividerLine5;

    public AutoApplyStockInfoItem(Context context) {
        super(context);
    }

    public AutoApplyStockInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views exist only after inflation, and applyColors
        // and setData dereference every bound field.
        bindViews();
    }

    private void bindViews() {
        stockNameView = findViewById(R.id.tv_stock_name);
        stockCodeView = findViewById(R.id.tv_stock_code);
        stockPriceView = findViewById(R.id.tv_stock_price);
        stockLimitView = findViewById(R.id.tv_stock_limit);
        stockDateView = findViewById(R.id.tv_stock_date);
        bottomLine = findViewById(R.id.bottom_line);
        dividerLine1 = findViewById(androidx.loader.R.id.line1);
        dividerLine2 = findViewById(R.id.line2);
        dividerLine3 = findViewById(androidx.loader.R.id.line3);
        dividerLine4 = findViewById(R.id.line4);
        dividerLine5 = findViewById(R.id.line5);
    }

    /**
     * Colors are fetched through ThemeUtils on each call, so every bind picks up the current
     * theme.
     */
    void applyColors() {
        stockNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        stockCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        stockPriceView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        stockLimitView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        stockDateView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        bottomLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine1.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine2.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine3.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine4.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine5.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    void showBottomLine(){
        // This only makes the line visible. The page's adapter calls it for the last data row.
        bottomLine.setVisibility(VISIBLE);
    }

    public void setData(ApplyStockInfo stockInfo) {
        // Colors are applied before the null check, so a null entry still gets a themed row, but
        // its texts keep whatever they showed before.
        applyColors();
        if (stockInfo == null) {
            return;
        }
        // A null or empty name, code or price shows "--", while limit and date are set as given,
        // without that fallback.
        stockNameView.setText(TextUtils.isEmpty(stockInfo.getStockName()) ? "--" : stockInfo.getStockName());
        stockCodeView.setText(TextUtils.isEmpty(stockInfo.getStockCode()) ? "--" : stockInfo.getStockCode());
        stockPriceView.setText(TextUtils.isEmpty(stockInfo.getPrice()) ? "--" : stockInfo.getPrice());
        stockLimitView.setText(stockInfo.getApplyLimit());
        stockDateView.setText(stockInfo.getApplyDate());
    }
}
