/*
 * Header above the index line chart. It shows a title built from a format string plus an index
 * name, the latest value, and the change, with the value and change coloured by rise or fall.
 * After inflation, setMarketStr(0) sets the title, and setValue later fills in the value and
 * change. initTheme recolours the title and reuses the last value colour when one has been set.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.QuoteStyleHelper;
import unnamed.ThemeUtils;
import unnamed.StringUtils2;

/**
 * 大盘竞价 指数折线图 说明 控件
 */
public class DpBidYDLineChartNote  extends RelativeLayout {

    /** 上证指数、深成指数、创业板的名称 */
    private static final String[] marketNames = {"上证指数", "深证成指", "创业板指"};
    /** 【上证指数】 折线图 的说明文字*/
    private TextView titleView;
    /** 最新指数的值 说明 */
    private TextView priceView;
    /** 最新折现涨跌幅 说明 */
    private TextView riseView;
    /** 最新指数和涨跌幅的文字颜色，-1 表示尚未设置 */
    private int valueColor = -1;
    /** 折线图 说明 文字内容 包含%s占位符 需要替换为指数名称*/
    private String titleText = getContext().getResources().getString(R.string.dp_bid_linechart_title);

    public DpBidYDLineChartNote(Context context) {
        super(context);
    }

    public DpBidYDLineChartNote(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDLineChartNote(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // The views must be bound before the title is set. Index 0 is used as the default name.
        setMarketStr(0);
    }

    /**
     * 设置指数名称
     * @param index 指数名称数组的下标
     */
    public void setMarketStr(int index) {
        // The index is clamped into 0..marketNames.length-1. For example, -3 becomes 0 and 7
        // becomes 2, so an out-of-range index never throws.
        int marketIndex = Math.max(index, 0);
        marketIndex = Math.min(marketIndex, marketNames.length - 1);
        titleView.setText(String.format(titleText, marketNames[marketIndex]));
    }

    /** 更新主题视图展示*/
    public void initTheme() {
        titleView.setTextColor(getThemeColor(R.color.gray_323232));
        // -1 marks "not yet set". Once setValue has picked a rise or fall colour, a theme change
        // keeps that colour instead of the theme red.
        if (valueColor == -1) {
            valueColor = getThemeColor(R.color.red_E93030_FD4332);
        }
        priceView.setTextColor(valueColor);
        riseView.setTextColor(valueColor);
    }

    /**
     * 更新最新的指数 和 涨跌幅度
     * @param price 最新指数
     * @param rise 涨跌幅度
     */
    public void setValue(String price, String rise) {
        // The colour is chosen from the change string as it was passed in, before "%" is added.
        valueColor = QuoteStyleHelper.INSTANCE.getRiseFallColor(getContext(), rise);
        priceView.setTextColor(valueColor);
        riseView.setTextColor(valueColor);
        priceView.setText(StringUtils2.formatValue(price));
        //确保涨跌幅 包含%
        if (rise != null && !TextUtils.equals("--", rise) && !rise.contains("%")) {
            rise = rise + "%";
        }
        riseView.setText(StringUtils2.formatValue(rise));
    }

    private void bindViews() {
        titleView = findViewById(R.id.dp_bid_linechart_title);
        priceView = findViewById(R.id.dp_bid_zhishu_price);
        riseView = findViewById(R.id.dp_bid_zhishu_rise);
    }

    private int getThemeColor(int id) {
        return ThemeUtils.getColor(getContext(), id);
    }
}
