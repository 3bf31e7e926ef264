/*
 * Shows a scrolling breakdown of a bond yield: expected return, fee, return at maturity,
 * annualized rate, interest days, occupied days and real annualized rate. Once inflated, it colors
 * its labels, dividers and backgrounds from the theme and keeps the help text view.
 * showGZNHGShouyiView resizes the view and passes each figure to setMoneyText. setMoneyText puts
 * "--" in place of empty input, adds a unit, and uses buildStyledText to give only the value part
 * its own size and color. A scroll that lands exactly at the help text's bottom sends a "huadong"
 * statistics event.
 */
package com.evtanix.android.weituo.guozhai;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;

public class GuoZhaiShouyiDetailView extends ScrollView {
    /**
     * Set in applyTheme during inflation; its bottom edge is the scroll position that
     * onScrollChanged watches for.
     */
    private TextView helpView;

    public GuoZhaiShouyiDetailView(Context context) {
        super(context);
    }

    public GuoZhaiShouyiDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiShouyiDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyTheme();
    }

    private void applyTheme() {
        int lightTextColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int darkTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.jiaoyi_global_bg));
        ((RelativeLayout) findViewById(R.id.guozhai_shouyi_help)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_shouyi_detail_bg));
        ((RelativeLayout) findViewById(R.id.nianhuashouyilv_help)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_shouyi_detail_bg));
        ((TextView) findViewById(R.id.shouyi_detail_title)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.yuqi_shouyi)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.cankao_shouxufei)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.daoqishouyi)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.shouyi_detail)).setTextColor(lightTextColor);
        ((TextView) findViewById(R.id.nianhuashouyilv)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.jixi_days)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.zhanyong_days)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.real_nianhuashouyilv)).setTextColor(darkTextColor);
        ((TextView) findViewById(R.id.nianhualv_detail)).setTextColor(lightTextColor);
        helpView = (TextView) findViewById(R.id.help);
        helpView.setTextColor(lightTextColor);
        findViewById(R.id.middle_line).setBackgroundColor(dividerColor);
        findViewById(R.id.middle_line2).setBackgroundColor(dividerColor);
    }

    public void showGZNHGShouyiView(String yuqi, String shouxufei, String daoqi
            , String nianhua, int jixiDay, int zhanyongDay, String realNianhua) {
        // Assumes the view already has FrameLayout layout params, so it must be attached to a
        // FrameLayout parent before this is called.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.height = getResources().getDimensionPixelOffset(R.dimen.hkusloginheight);
        params.width = getResources().getDimensionPixelOffset(R.dimen.hx_dialog_width);
        setLayoutParams(params);
        setMoneyText(yuqi, (TextView) findViewById(R.id.yuqi_shouyi_money), "元");
        setMoneyText(shouxufei, (TextView) findViewById(R.id.shouxufei_money), "元");
        setMoneyText(daoqi, (TextView) findViewById(R.id.daoqishouyi_money), "元");
        setMoneyText(nianhua + "", (TextView) findViewById(R.id.nianhuashouyilv_percent), "");
        // Day counts are turned into text first: 7 with suffix "天" displays "7天", with the span
        // covering only "7".
        setMoneyText(jixiDay + "", (TextView) findViewById(R.id.jixi_days_text), "天");
        setMoneyText(zhanyongDay + "", (TextView) findViewById(R.id.zhanyong_days_text), "天");
        setMoneyText(realNianhua, (TextView) findViewById(R.id.real_nianhuashouyilv_percent), "");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires when the viewport's bottom sits exactly at helpView's bottom. For example, a
        // bottom of 1800, a height of 600 and a scrollY of 1200 give 0, so the event is sent. It
        // is sent again each time a scroll lands on that spot.
        if (helpView != null && helpView.getBottom() - getHeight() - getScrollY() == 0) {
            StatisticsUtil.sendClickEvent(1, "huadong", null, true);
        }
    }

    private void setMoneyText(String money, TextView moneyTextView, String suffix) {
        if (moneyTextView != null) {
            if (TextUtils.isEmpty(money)) {
                money = "--";
            }
            // The length is taken before the suffix is added, so "12.50" plus "元" styles
            // characters 0 to 5 only. The suffix keeps the plain light color set just below.
            int textLength = money.length();
            String endText = money + suffix;
            int textSize = getResources().getDimensionPixelSize(R.dimen.stock_wd_mx_tj_textsize);
            moneyTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
            moneyTextView.setText(buildStyledText(endText, 0, textLength, textSize, R.color.systemsetting_dividercolor_red));
        }
    }

    /**
     * 给特定色值文本设置字号和颜色
     *
     * @param content   文本内容
     * @param start     需要设置字号的起始index
     * @param index     需要设置字号的结束index
     * @param sizePx    目标字号，单位：Pixel
     * @param colorRes  目标色值，应为ResId
     * @return 能展示效果的文本
     */
    private SpannableStringBuilder buildStyledText(String content, int start, int index
            , int sizePx, int colorRes) {
        SpannableStringBuilder builder = null;
        // Returns null when index is before start or the content is empty; otherwise the color
        // span and the size span cover the same range.
        if (index >= start && !TextUtils.isEmpty(content)) {
            builder = NetworkUtils2.buildColorSpan(ThemeManager.getColor(getContext(), colorRes)
                    , content, start, index);
            // SPAN_EXCLUSIVE_INCLUSIVE lets the size span grow over text later inserted at its
            // end, but not over text inserted at its start.
            builder.setSpan(new AbsoluteSizeSpan(sizePx), start, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
