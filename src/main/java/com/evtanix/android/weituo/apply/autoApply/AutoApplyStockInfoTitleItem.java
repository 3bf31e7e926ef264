/*
 * The header row above the entry list, giving column titles for stock, price, limit and date.
 * Child views are bound once inflation finishes. applyColors, which the page's adapter calls each
 * time the header is bound, paints the row background, the title texts, the top line and the
 * divider lines from the current theme.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/**
 * 一键申购出新股票 列表 标题栏
 */
public class AutoApplyStockInfoTitleItem extends LinearLayout {

    private TextView stockTitleView;
    private TextView priceTitleView;
    private TextView stockLimitTitleView;
    private TextView applyDateTitleView;
    private View topLine;
    private View dividerLine1;
    private View dividerLine2;
    private View dividerLine3;
    private View dividerLine4;
    private View dividerLine5;

    public AutoApplyStockInfoTitleItem(Context context) {
        super(context);
    }

    public AutoApplyStockInfoTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockInfoTitleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups wait for inflation because the child views do not exist before it, and
        // applyColors dereferences each of these fields, so it must run afterwards.
        bindViews();
    }

    private void bindViews() {
        stockTitleView = findViewById(R.id.tv_stock);
        priceTitleView = findViewById(R.id.tv_price);
        stockLimitTitleView = findViewById(R.id.tv_stock_limit);
        applyDateTitleView = findViewById(R.id.tv_apply_date);
        topLine = findViewById(R.id.top_line);
        dividerLine1 = findViewById(androidx.loader.R.id.line1);
        dividerLine2 = findViewById(R.id.line2);
        dividerLine3 = findViewById(androidx.loader.R.id.line3);
        dividerLine4 = findViewById(R.id.line4);
        dividerLine5 = findViewById(R.id.line5);
    }

    void applyColors() {
        // Unlike the data rows, the header sets its own background. It is always the light gray
        // that odd-indexed data rows also use.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        stockTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_BF666666));
        priceTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_BF666666));
        stockLimitTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_BF666666));
        applyDateTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_BF666666));
        topLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine1.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine2.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine3.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine4.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        dividerLine5.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }
}
