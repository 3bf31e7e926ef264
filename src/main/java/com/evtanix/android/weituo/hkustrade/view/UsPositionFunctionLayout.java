/*
 * Holds four tap targets for a holding row: buy, sell, quote and close position. It forwards a tap
 * to a ChiCangFunctionListener as the row position plus one of the TYPE_ constants.
 * onFinishInflate binds the targets, registers this view as their click listener and applies
 * colors through initTheme. The owner then supplies the row with setPosition and the callback with
 * setOnChicangFunctionClickListener, and taps are dropped until both are set.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.view.ChiCangFunctionButton;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class UsPositionFunctionLayout extends LinearLayout implements View.OnClickListener {

    /**
     * These codes are passed as the second argument of onFunctionClick: 0 buy, 1 sell, 2 quote, 3
     * close position.
     */
    public static final int TYPE_BUY = 0;
    public static final int TYPE_SALE = 1;
    public static final int TYPE_HQ = 2;//行情
    public static final int TYPE_CLOSE = 3;//清仓

    public UsPositionFunctionLayout(Context context) {
        super(context);
    }

    public UsPositionFunctionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UsPositionFunctionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * -1 means no row has been assigned yet, and onClick ignores taps while the field holds this
     * value.
     */
    private int position = -1;
    private View buyLayout;
    private View saleLayout;
    private View hqLayout;
    private View closeLayout;
    private ChiCangFunctionButton.ChiCangFunctionListener functionClickListener;
    private TextView buyText;
    private TextView saleText;
    private TextView hqText;
    private TextView closePositionText;
    private View divider0;
    private View divider1;
    private View divider;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeLayout = findViewById(R.id.closeLayout);
        closeLayout.setOnClickListener(this);
        buyLayout = findViewById(R.id.buylayout);
        buyLayout.setOnClickListener(this);
        saleLayout = findViewById(R.id.salelayout);
        saleLayout.setOnClickListener(this);
        hqLayout = findViewById(R.id.hqlayout);
        hqLayout.setOnClickListener(this);
        buyText = (TextView) findViewById(R.id.buytx);
        saleText = (TextView) findViewById(R.id.saletx);
        hqText = (TextView) findViewById(R.id.hqtx);
        closePositionText = (TextView) findViewById(R.id.close_position_text_view);

        divider0 = findViewById(R.id.divider0);
        divider1 = findViewById(R.id.divider1);
        divider = findViewById(R.id.divider);

        // Theming runs here because it needs the dividers, texts and layouts found above. Calling
        // it before they are bound would dereference null fields.
        initTheme();
    }

    /**
     * Public so it can be run again. Each call re-reads the divider, text and background colors
     * and the item background resource. It then applies them to all four targets, the three
     * dividers and this container.
     */
    public void initTheme() {
        int dividerColor = ThemeUtils.getColor(getContext(), R.color.weituo_chicang_line_color);
        divider0.setBackgroundColor(dividerColor);
        divider1.setBackgroundColor(dividerColor);
        divider.setBackgroundColor(dividerColor);

        int textColor = ThemeUtils.getColor(getContext(), R.color.cc_list_item_id_font_color);
        buyText.setTextColor(textColor);
        saleText.setTextColor(textColor);
        hqText.setTextColor(textColor);
        closePositionText.setTextColor(textColor);
        int bgResId = ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_chicang_item_bg);
        buyLayout.setBackgroundResource(bgResId);
        saleLayout.setBackgroundResource(bgResId);
        hqLayout.setBackgroundResource(bgResId);
        closeLayout.setBackgroundResource(bgResId);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.weituo_view_container_bg_color));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnChicangFunctionClickListener(ChiCangFunctionButton.ChiCangFunctionListener l) {
        this.functionClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the four bound targets. For row 5, a tap on the
        // sell area calls onFunctionClick(5, 1), and a view that matches none of them reports
        // nothing.
        if (position != -1 && functionClickListener != null) {
            if (buyLayout == v) {
                functionClickListener.onFunctionClick(position, TYPE_BUY);
            } else if (saleLayout == v) {
                functionClickListener.onFunctionClick(position, TYPE_SALE);
            } else if (hqLayout == v) {
                functionClickListener.onFunctionClick(position, TYPE_HQ);
            } else if (closeLayout == v) {
                functionClickListener.onFunctionClick(position, TYPE_CLOSE);
            }
        }
    }
}
