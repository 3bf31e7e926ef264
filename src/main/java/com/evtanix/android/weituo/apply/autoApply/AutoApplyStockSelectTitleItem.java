/*
 * A header row for the auto-apply stock list, holding three text cells. The cells are found by id
 * once inflation finishes, and setGrayTextColor recolors all three to the themed gray. The fields
 * are assigned only in onFinishInflate, so setGrayTextColor must be called on an instance inflated
 * from a layout that contains those three ids.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/**
 * 自动申购
 * 列表标题父元素
 */
public class AutoApplyStockSelectTitleItem extends LinearLayout {
    /**
     * References to the child cells; they stay null until initViews runs after inflation.
     */
    private TextView stockText;
    private TextView stockLimitText;
    private TextView applyDateText;

    public AutoApplyStockSelectTitleItem(Context context) {
        super(context);
    }

    public AutoApplyStockSelectTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSelectTitleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        stockText = (TextView) findViewById(R.id.tv_stock);
        stockLimitText = (TextView) findViewById(R.id.tv_stock_limit);
        applyDateText = (TextView) findViewById(R.id.tv_apply_date);
    }

    /**
     * 设置文字颜色为灰色
     */
    void setGrayTextColor() {
        // Each color is resolved through ThemeUtils on every call, so calling again after a theme
        // switch picks up the current palette.
        stockText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        stockLimitText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        applyDateText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
    }
}
