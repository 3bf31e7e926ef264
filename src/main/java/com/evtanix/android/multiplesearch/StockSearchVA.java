/*
 * Shows a bar with two randomly picked questions about a stock, each prefixed with the stock name,
 * plus a "more" entry, and sends show and jump statistics events. show() calls getRandomQueryStr,
 * which fills queryTexts and queryIndexes; getAllCbasTargid and getQueryText later read those
 * arrays to build statistics remarks in show and onClick. The child views are looked up in
 * onFinishInflate, so show and onThemeChange need inflation to have finished. onThemeChange also
 * attaches the click listeners, so the entries respond to clicks only after it has run once.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.SearchConfig;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.VoiceManager;

/**
 * 一句话跳转
 */

public class StockSearchVA extends LinearLayout implements View.OnClickListener {

    // 每组问句的最后一项为该组的cbas统计id, 其余各项为问句内容
    private static final String[] mixQuery = new String[]{"投顾点评", "mix"};
    private static final String[] capitalQuery = new String[]{"主力控盘比例", "主力增仓占比", "capital"};
    private static final String[] techQuery = new String[]{"技术面评分", "支撑位", "压力位", "tech"};
    private static final String[] baseQuery = new String[]{"历史分红总额", "最新机构评级", "目标价", "base"};

    private TextView barView;
    private TextView jumpView1;
    private TextView jumpView2;
    private TextView moreView;
    private View dividerView;

    private EQBasicStockInfo stockInfo;

    // 当前两条问句所属分组的cbas id, 以及问句在组内的序号(index+1)
    private String[] queryTexts = new String[]{"", ""};
    private int[] queryIndexes = new int[]{0, 0};

    public StockSearchVA(Context context) {
        super(context);
    }

    public StockSearchVA(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchVA(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        barView = findViewById(R.id.stock_search_va_bar);
        jumpView1 = findViewById(R.id.stock_search_va_jump1);
        jumpView2 = findViewById(R.id.stock_search_va_jump2);
        moreView = findViewById(R.id.stock_search_va_more);
        dividerView = findViewById(R.id.stock_search_va_divider);
    }

    /**
     * Returns silently when there is no stock name, so the bar keeps whatever text and visibility
     * it had before.
     */
    public void show(EQBasicStockInfo info) {
        if (info == null || TextUtils.isEmpty(info.mStockName)) {
            return;
        }
        this.stockInfo = info;

        // 随机问句
        String[] result = getRandomQueryStr();
        // getRandomQueryStr returns null only without a stock name, which the guard above already
        // excludes, so this branch always runs.
        if (result != null) {
            jumpView1.setText(result[0]);
            jumpView2.setText(result[1]);

            // Besides coloring, this attaches the click listeners, so a freshly shown bar is
            // clickable even if no theme change was ever sent.
            onThemeChange();

            setVisibility(VISIBLE);
            String cabs = getCabsPrefix() + "show";
            // The remark covers both questions shown, e.g. "remark_capital-2.tech-1" for 主力增仓占比
            // and 技术面评分.
            StatisticsUtil.setRemark(String.format("remark_%s", getAllCbasTargid()));
            StatisticsUtil.sendShowEvent(0, cabs, null, true);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void onThemeChange() {
        int primaryColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        int secondBg = ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5);

        barView.setTextColor(primaryColor);

        jumpView1.setTextColor(primaryColor);
        jumpView1.setBackgroundColor(secondBg);

        jumpView2.setTextColor(primaryColor);
        jumpView2.setBackgroundColor(secondBg);

        moreView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

        Drawable barDrawable = ContextCompat.getDrawable(getContext(), ThemeUtils.getDrawableRes(getContext(), R.drawable.stock_search_robot));
        Drawable jumpDrawable = ContextCompat.getDrawable(getContext(), ThemeUtils.getDrawableRes(getContext(), R.drawable.arrow_top_right));
        Drawable moreDrawable = ContextCompat.getDrawable(getContext(), ThemeUtils.getDrawableRes(getContext(), R.drawable.arrow_right_condition));

        barView.setCompoundDrawablesWithIntrinsicBounds(barDrawable, null, null, null);

        jumpView1.setCompoundDrawablesWithIntrinsicBounds(null, null, jumpDrawable, null);

        jumpView2.setCompoundDrawablesWithIntrinsicBounds(null, null, jumpDrawable, null);

        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, moreDrawable, null);

        jumpView1.setOnClickListener(this);
        jumpView2.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == jumpView1) {
            String cabs = getCabsPrefix() + "1";
            // The remark names the group id and the 1-based position inside the group, e.g.
            // "remark_tech.3" for 压力位, while the query sent is the full displayed text including
            // the stock name.
            StatisticsUtil.setRemark(String.format("remark_%s", getQueryText(0)));
            StatisticsUtil.sendJumpEvent(cabs, 2719, null, true, stockInfo.mStockCode);
            VoiceManager.getInstance().sendQuery(jumpView1.getText().toString());
        }

        if (v == jumpView2) {
            String cabs = getCabsPrefix() + "2";
            StatisticsUtil.setRemark(String.format("remark_%s", getQueryText(1)));
            StatisticsUtil.sendJumpEvent(cabs, 2719, null, true, stockInfo.mStockCode);
            VoiceManager.getInstance().sendQuery(jumpView2.getText().toString());
        }

        if (v == moreView) {
            Logger2.debug("MTS_VA", "VA hot query: " + stockInfo.mStockName + " | " + stockInfo.mStockCode);

            // `更多`以热门问句打开
            String cabs = getCabsPrefix() + "more";
            StatisticsUtil.setRemark(String.format("remark_%s", getAllCbasTargid()));
            StatisticsUtil.sendJumpEvent(cabs, 2719, null, true, stockInfo.mStockCode);
            // "More" passes the whole stock info to the hot-query page instead of a single
            // question.
            VoiceManager.getInstance().openHotQuery("热门问句", stockInfo);
        }
    }

    /**
     * Works only with a named stock and mutates queryTexts and queryIndexes as a side effect. The
     * two surviving groups keep their original order; e.g. removing index 1 and then index 2 from
     * the four groups leaves mix and tech.
     */
    private String[] getRandomQueryStr() {
        String[] queryStrs = null;
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockName)) {
            List<String[]> list = new ArrayList<>();
            Random random = new Random();

            // 1. 添加四组问句
            list.add(mixQuery);
            list.add(capitalQuery);
            list.add(techQuery);
            list.add(baseQuery);

            // 2. 随机去掉两组, 记录剩余两组的cbas id
            for (int i = 0; i < 2; i++) {
                // The bound shrinks from 4 to 3 as groups are removed, so each index stays in
                // range and two distinct groups remain.
                list.remove(random.nextInt(list.size()));
            }

            for (int i = 0; i < 2; i++) {
                String[] itemStrs = list.get(i);
                queryTexts[i] = itemStrs[itemStrs.length - 1];
            }

            // 3. 股票名称与问句拼接
            queryStrs = new String[2];
            for (int i = 0; i < 2; i++) {
                String[] itemStrs = list.get(i);
                // The bound excludes the last element, which holds the group id; for mixQuery,
                // with only one question, index is always 0.
                int index = random.nextInt(itemStrs.length - 1);
                queryStrs[i] = stockInfo.mStockName + "的" + itemStrs[index];
                // Stored 1-based, so 支撑位 in techQuery records 2.
                queryIndexes[i] = index + 1;
            }
        }
        return queryStrs;
    }

    private String getCabsPrefix() {
        return SearchConfig.cbasPrefixes[0] + ".result.zhengu.";
    }

    private String getAllCbasTargid() {
        return queryTexts[0] + "-" + queryIndexes[0] + "." + queryTexts[1] + "-" + queryIndexes[1];
    }

    private String getQueryText(int index) {
        return queryTexts[index] + "." + queryIndexes[index];
    }
}
