/*
 * Custom layout that shows a ten-pillar distribution chart of rising and falling counts, with four
 * caption lines for rise, fall, limit-up and limit-down totals. Once inflation finishes, bindViews
 * looks up the child views, sets the captions to "--", turns off touch and animation on the
 * HistogramView, and builds the shared HistogramModel with its pillars. updateView posts its work
 * to the UI thread. A nonzero state clears everything back to zero. State 0 writes the notes into
 * the captions and the values into the existing pillars. Every public method reads fields that
 * bindViews sets, so the view must be inflated from XML before any of them is called.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.HistogramView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HistogramModel;
import unnamed.Pillar;
import unnamed.ZdfbData;
import unnamed.QuoteStyleHelper;
import unnamed.UiThreadHelper;
import unnamed.ColorUtil;
import unnamed.ThemeUtils;
import unnamed.DimenUtil;

/**
 * 大盘竞价 涨跌分布 控件
 */
public class DpBidYDHistogram extends LinearLayout {
    /** HistogramView 展示的数据柱子总数 */
    public static final int HISTOGRAM_COUNT = 10;
    /** 涨跌分布数据的X轴标签数组 */
    private static final String[] histogramLabels = {"涨停", "涨停~7%", "7%~5%", "5%~3%", "3%~0%",
            "0%~-3%", "-3%~-5%", "-5%~-7%", "-7%~跌停", "跌停"};
    /** 上涨、下跌 、 涨停 、 跌停 的说明文字前缀 */
    private static final String[] trendLabels = {"上涨:", "下跌:", "涨停:", "跌停:"};

    private TextView titleView;
    private TextView riseText;
    private TextView riseLimitText;
    private TextView fallText;
    private TextView fallLimitText;
    private HistogramView histogramView;
    /**
     * Created once and kept for the life of the view. Axis labels and margins are set on it a
     * single time, resetPillars rebuilds only its pillar list, and every redraw passes this same
     * object to setModel.
     */
    private HistogramModel histogramModel = new HistogramModel();
    /**
     * Holds exactly histogramLabels.length pillars after each resetPillars. updateView changes
     * these Pillar objects by index, so it depends on that count.
     */
    private List<Pillar> pillars = new ArrayList<Pillar>();

    public DpBidYDHistogram(Context context) {
        super(context);
    }

    public DpBidYDHistogram(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDHistogram(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so binding happens here. A view built in code
        // and never inflated keeps every field null.
        bindViews();
    }

    /** 主题 */
    public void initTheme() {
        // Text colours are set first. applyHistogramTheme ends with setModel, which redraws the
        // chart in the new axis colours.
        applyTextTheme();
        applyHistogramTheme();
    }

    /** 清除涨跌分布 - 全部初始化 */
    public void clearHistogram() {
        // The captions go back to "--". New pillars are built with value 0 and text "0", and then
        // the model is handed to the view again.
        setChartNote(null);
        resetPillars();
        histogramView.setModel(histogramModel, null, "");
    }

    /**
     * 更新涨跌分布信息
     * @param state 数据状态码，0代表数据可用
     * @param notes 各个涨跌分记的情况
     * @param values 各个柱形的数值
     */
    public void updateView(final int state, final int[] notes, final int[] values) {
        // The runnable reads the captured arrays only when it runs on the UI thread. Changes the
        // caller makes to them before then show up in the display.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any nonzero state counts as unusable data and resets the chart instead of
                // drawing it.
                if (state != 0) {
                    clearHistogram();
                } else {
                    // With state 0, notes must be non-null and hold at least 4 entries, and values
                    // must hold at least 10. Shorter arrays throw ArrayIndexOutOfBoundsException
                    // on the UI thread.
                    setChartNote(notes);
                    for (int i = 0; i < histogramLabels.length; i++) {
                        pillars.get(i).setValue((float) values[i]);
                        pillars.get(i).setValueText(String.valueOf(values[i]));
                        histogramView.setModel(histogramModel, null, "");
                    }
                }
            }
        });
    }

    /** 设置各个涨跌的家数说明，为 null 时显示 -- */
    private void setChartNote(int[] notes) {
        // Notes are indexed in trendLabels order: 0 rise, 1 fall, 2 limit-up, 3 limit-down. That
        // is why riseLimitText reads notes[2] and fallText reads notes[1].
        if (notes != null) {
            // The text is passed through Html.fromHtml, so any markup in the count format from
            // QuoteStyleHelper is rendered rather than shown as plain text.
            riseText.setText(Html.fromHtml(buildNoteText(0, notes[0])));
            riseLimitText.setText(Html.fromHtml(buildNoteText(2, notes[2])));
            fallText.setText(Html.fromHtml(buildNoteText(1, notes[1])));
            fallLimitText.setText(Html.fromHtml(buildNoteText(3, notes[3])));
        } else {
            riseText.setText("--");
            riseLimitText.setText("--");
            fallText.setText("--");
            fallLimitText.setText("--");
        }
    }

    /** 根据flag选择涨或跌的显示格式，构建涨跌说明文字 */
    private String buildNoteText(int flag, int value) {
        String style;
        // Flags 0 and 2 (rise and limit-up) take the rising count format, and flags 1 and 3 take
        // the falling one. For example, flag 2 with value 15 gives "涨停:" followed by the formatted
        // 15 and then "家". A flag outside 0..3 throws when trendLabels is indexed.
        if (flag == 0 || flag == 2) {
            style = QuoteStyleHelper.INSTANCE.getCountFormat(true);
        } else {
            style = QuoteStyleHelper.INSTANCE.getCountFormat(false);
        }
        return trendLabels[flag] + String.format(style, value) + "家";
    }

    private void bindViews() {
        titleView = findViewById(R.id.dby_hist_title);

        riseText = findViewById(R.id.dby_hist_rise_text);
        // The same left padding, converted from dp_3 to pixels, is applied to all four caption
        // views.
        int compoundPaddingPx = DimenUtil.INSTANCE.getPixelOffset(R.dimen.dp_3);
        riseText.setPadding(compoundPaddingPx, 0, 0, 0);
        riseLimitText = findViewById(R.id.dby_hist_rise_limit_text);
        riseLimitText.setPadding(compoundPaddingPx, 0, 0, 0);
        fallText = findViewById(R.id.dby_hist_fall_text);
        fallText.setPadding(compoundPaddingPx, 0, 0, 0);
        fallLimitText = findViewById(R.id.dby_hist_fall_limit_text);
        fallLimitText.setPadding(compoundPaddingPx, 0, 0, 0);
        // The captions read "--" until the first usable data arrives.
        setChartNote(null);

        histogramView = findViewById(R.id.dby_histogram);
        histogramView.setOptimization(false);
        histogramView.setPillarTouchable(false); //关闭柱子的点击
        histogramView.setmAnimationTimeMillis(0); //柱子刷新动画关闭

        // The model only needs resources and the context, so the order relative to the
        // histogramView lookup does not matter here.
        initHistogramModel();
    }

    /** 配置 HistogramModel */
    private void initHistogramModel() {
        // Label order sets the pillar order. Indices 0 to 4 are the rising buckets and 5 to 9 are
        // the falling ones, and resetPillars colours them to match.
        histogramModel.setXLabels(Arrays.asList(histogramLabels)); // 设置Label（日期轴标注列表）
        histogramModel.setYLabels(Arrays.asList(ZdfbData.Y_LABELS)); // 设置Y轴标注列表
        histogramModel.setYValues(Arrays.asList(ZdfbData.Y_VALUES)); // 设置Y轴刻度列表
        histogramModel.setAxisWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1)); // 设置X、Y轴的粗细
        // This height is a raw pixel value, while the other margins and sizes below come from
        // dimension resources.
        histogramModel.setXLabelAreaHeight(60f); // 设置X轴标注区域高度
        histogramModel.setXLabelMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20)); // 设置X轴日期文字距离底边线的距离
        histogramModel.setYLabelMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20)); // 设置Y轴文字距离左边线的距离
        histogramModel.setYValueMargin(getResources().getDimensionPixelOffset(R.dimen.dp_12)); // 设置Y轴刻度文字距离右边线的距离
        histogramModel.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.font_20)); // 设置文字大小

        resetPillars();
    }

    private void resetPillars() {
        // The list is cleared before it is refilled, so calling this again never grows it past
        // histogramLabels.length.
        pillars.clear();
        for (int i = 0; i < histogramLabels.length; i++) {
            Pillar pillar = new Pillar();
            pillar.setValue(0f);
            // histogramLabels.length / 2 is 5, so pillars 0 to 4 get the up colour and 5 to 9 get
            // the down colour. Only the down colour goes through getThemeAdjustedColor.
            if (i < histogramLabels.length / 2) { //配置涨的颜色
                pillar.setColor(ContextCompat.getColor(getContext(), R.color.pmzj_histogram_up));
            } else {
                pillar.setColor(ColorUtil.getThemeAdjustedColor(ContextCompat.getColor(getContext(), R.color.pmzj_histogram_down)));
            }
            // A pillar's text colour is fixed when the pillar is built. initTheme does not touch
            // the pillars, so a new theme colour appears on pillar text only after resetPillars
            // runs again.
            pillar.setTextColor(getThemeColor(R.color.gray_323232));
            pillar.setValueText("0");
            pillar.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.font_20));
            pillars.add(pillar);
        }
        // The model is given the list after all pillars are added, so it never sees a partly built
        // list.
        histogramModel.setPillars(pillars); //添加柱子数据
    }

    /** 设置主题 - TextView 颜色 */
    private void applyTextTheme() {
        // The title uses the darker gray and the four captions use the lighter gray.
        titleView.setTextColor(getThemeColor(R.color.gray_323232));

        int grayColor = getThemeColor(R.color.gray_999999);
        riseText.setTextColor(grayColor);
        riseLimitText.setTextColor(grayColor);
        fallText.setTextColor(grayColor);
        fallLimitText.setTextColor(grayColor);

        // Each call creates a fresh dot drawable for every caption. Rise and limit-up dots use the
        // up colour, and fall and limit-down dots use the down colour.
        riseText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(R.color.pmzj_histogram_up), null, null, null);
        riseLimitText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(R.color.pmzj_histogram_up), null, null, null);
        fallText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(R.color.pmzj_histogram_down), null, null, null);
        fallLimitText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(R.color.pmzj_histogram_down), null, null, null);
    }

    /** 设置主题 - 自定义柱形 */
    private void applyHistogramTheme() {
        // Only axis text, axis lines and scale lines are recoloured here. Pillar colours stay as
        // they were built in resetPillars.
        histogramModel.setTextColor(getThemeColor(R.color.gray_999999)); //X、Y轴文字颜色
        histogramModel.setAxisColor(getThemeColor(R.color.gray_999999)); //X、Y轴线线条颜色
        histogramModel.setScaleLineColor(getThemeColor(R.color.pmzj_histogram_line_color)); //Y轴刻度线颜色
        histogramView.setModel(histogramModel, null, "");
    }

    /** 生成说明文字前的圆点图标 */
    private ShapeDrawable createDotDrawable(int colorResId) {
        // The dot is an oval with a 4dp intrinsic width and height. Its colour goes through
        // getThemeAdjustedColor, the same as the falling pillars.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicHeight(DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_4));
        shapeDrawable.setIntrinsicWidth(DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_4));
        shapeDrawable.getPaint().setColor(ColorUtil.getThemeAdjustedColor(ContextCompat.getColor(getContext(), colorResId)));
        return shapeDrawable;
    }

    private int getThemeColor(int id) {
        return ThemeUtils.getColor(getContext(), id);
    }

}
