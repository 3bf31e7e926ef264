/*
 * Header panel that shows one DuiZhangDanRecord's figures and lets the user fold a second block of
 * them in and out. After inflation it binds its TextViews, hooks the more button to its own
 * onClick, and sets the base colours and label sizes once. initData then writes each record value
 * as formatted text or a placeholder, and builds the period label from index, so setIndex must be
 * called first. expanded holds the fold state: expand and collapse change the flag and the views
 * together, and onForeground reapplies the flag to the views.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ListUtils;
import unnamed.DuiZhangDanCache;
import unnamed.DuiZhangDanRecord;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.DimenUtil;
import unnamed.StringUtils2;

public class DuiZhangDanHeaderView extends LinearLayout implements View.OnClickListener {

    private TextView ykText;
    private TextView ykRateText;
    private TextView szYkText;
    private TextView pjcwText;
    private TextView jygpsText;
    private TextView cglText;
    private TextView jybsText;
    private TextView ylje;
    private TextView ksje;
    private TextView ylgpsText;
    private TextView ksgpsText;
    private TextView cgtsText;
    /**
     * The period selector read by initData's label switch. Values 0 to 3 pick a period text, and
     * any other value leaves the label empty. Defaults to 0.
     */
    private int index;
    private DuiZhangDanRecord data;

    /**
     * Starts false. The visibility of moreLayout only follows this flag after expand, collapse or
     * onForeground runs.
     */
    private boolean expanded;
    private ImageView arrowImage;
    private View moreLayout;

    public void setIndex(int index) {
        this.index = index;
    }

    public DuiZhangDanHeaderView(Context context) {
        super(context);
    }

    public DuiZhangDanHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DuiZhangDanHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ykText = findViewById(R.id.dzd_month_yk);
        ykRateText = findViewById(R.id.dzd_month_yk_lv);
        szYkText = findViewById(R.id.dzd_month_sz_yk);
        pjcwText = findViewById(R.id.tv_pjcw);
        jygpsText = findViewById(R.id.tv_jygps);
        cglText = findViewById(R.id.tv_cgl);
        jybsText = findViewById(R.id.tv_jybs);
        ylje = findViewById(R.id.tv_ylje);
        ksje = findViewById(R.id.tv_ksje);
        ylgpsText = findViewById(R.id.tv_ylgps);
        ksgpsText = findViewById(R.id.tv_ksgps);
        cgtsText = findViewById(R.id.tv_cgts);

        View expandLayout = findViewById(R.id.layout_more_btn);

        moreLayout = findViewById(R.id.layout_more);

        arrowImage = findViewById(R.id.iv_img);


        expandLayout.setOnClickListener(this);

        // Runs once per inflation and sets every value text to gray_323232. initData later
        // overrides the colour only for nonzero yk, yk rate and sz values.
        applyTextColors();
    }

    /**
     * data must be non-null, because its getters are called right away. Each field is handled on
     * its own, so one bad value shows the placeholder only in its own text.
     */
    @SuppressLint("SetTextI18n")
    public void initData(DuiZhangDanRecord data) {

        this.data = data;
        // The literal no_this_key in either ksje or ylje hides the money row and shrinks the fold
        // block to dp_48. Otherwise the row shows and the block is dp_64, so the height tracks how
        // many rows are inside.
        if ("no_this_key".equals(data.getKsje()) || "no_this_key".equals(data.getYlje())) {
            findViewById(R.id.layout_yl_ks_money).setVisibility(GONE);
            ViewGroup.LayoutParams layoutParams = moreLayout.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_48);
            moreLayout.setLayoutParams(layoutParams);
        } else {
            findViewById(R.id.layout_yl_ks_money).setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = moreLayout.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_64);
            moreLayout.setLayoutParams(layoutParams);
        }
        // Non-numeric text shows R.string.defalut. A positive number turns red and a negative one
        // blue, but zero sets no colour. The text then keeps whatever colour it already had,
        // including one left by an earlier initData call.
        if (StringUtils2.isNumeric(data.getYk())) {
            double ykValue = Double.parseDouble(data.getYk());
            if (ykValue > 0) {
                ykText.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            } else if (ykValue < 0){
                ykText.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
            }
            ykText.setText(ListUtils.formatDouble(ykValue));
        } else {
            ykText.setText(R.string.defalut);
        }

        if (StringUtils2.isNumeric(data.getYkRate())) {
            double ykValue = Double.parseDouble(data.getYkRate());
            if (ykValue > 0) {
                ykRateText.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            } else if (ykValue < 0){
                ykRateText.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
            }
            // The value is stored as a fraction and shown as a percentage. For example, 0.0523
            // becomes about 5.23 before ListUtils.formatDouble, and then gets a % sign.
            ykRateText.setText(ListUtils.formatDouble(ykValue * 100) + "%");
        } else {
            ykRateText.setText(R.string.defalut);
        }



        if (StringUtils2.isNumeric(data.getSzYkRate())) {
            double ykValue = Double.parseDouble(data.getSzYkRate());
            if (ykValue > 0) {
                szYkText.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            } else if (ykValue < 0){
                // Same sign rule as above, except that negative values use green instead of blue.
                szYkText.setTextColor(ThemeUtils.getColor(getContext(), R.color.green_009900));
            }
            szYkText.setText(ListUtils.formatDouble(ykValue * 100) + "%");
        } else {
            szYkText.setText(R.string.defalut);
        }

        if (StringUtils2.isNumeric(data.getPjcw())) {
            double i = Double.parseDouble(data.getPjcw());
            pjcwText.setText((ListUtils.formatDouble(i * 100)) + "%");
        } else {
            pjcwText.setText(R.string.defalut);
        }

        // Count-style fields are only checked with isValid and are shown as received, without
        // numeric formatting.
        if (StringUtils2.isValid(data.getJygps())) {
            jygpsText.setText(data.getJygps());
        } else {
            jygpsText.setText(R.string.defalut);
        }

        if (StringUtils2.isNumeric(data.getCgl())) {
            double i = Double.parseDouble(data.getCgl());
            cglText.setText((ListUtils.formatDouble(i * 100)) + "%");
        } else {
            cglText.setText(R.string.defalut);
        }

        if (StringUtils2.isValid(data.getJybs())) {
            jybsText.setText(data.getJybs());
        } else {
            jybsText.setText(R.string.defalut);
        }

        // Money values go through ListUtils.formatDecimalString as strings, without first being
        // parsed to double.
        if (StringUtils2.isNumeric(data.getYlje())) {
            ylje.setText(ListUtils.formatDecimalString(data.getYlje()));
        } else {
            ylje.setText(R.string.defalut);
        }

        if (StringUtils2.isNumeric(data.getKsje())) {
            ksje.setText(ListUtils.formatDecimalString(data.getKsje()));
        } else {
            ksje.setText(R.string.defalut);
        }

        if (StringUtils2.isValid(data.getYlgps())) {
            ylgpsText.setText(data.getYlgps());
        } else {
            ylgpsText.setText(R.string.defalut);
        }

        if (StringUtils2.isValid(data.getKsgps())) {
            ksgpsText.setText(data.getKsgps());
        } else {
            ksgpsText.setText(R.string.defalut);
        }

        if (StringUtils2.isValid(data.getCgts())) {
            cgtsText.setText(data.getCgts());
        } else {
            cgtsText.setText(R.string.defalut);
        }

        // Hidden on every call, so the explanation line appears only for index 3 with a cached
        // start date and never carries over from a previous index.
        findViewById(R.id.tv_yk_label_explain).setVisibility(GONE);
        String labelText = "";
        switch (index) {
            case 0:
                labelText = String.format(getContext().getString(R.string.dzd_new_header_item_yk), getContext().getString(R.string.dzd_new_header_three_month));
                break;
            case 1:
                labelText = String.format(getContext().getString(R.string.dzd_new_header_item_yk), getContext().getString(R.string.dzd_new_header_half_year));
                break;
            case 2:
                labelText = String.format(getContext().getString(R.string.dzd_new_header_item_yk), getContext().getString(R.string.dzd_new_header_one_year));
                break;
            case 3:
                String tipDate = "";
                // labelText is built with the empty tipDate before tipDate is reassigned below.
                // The start date therefore goes only into the explanation line, not into the
                // label.
                labelText = String.format(getContext().getString(R.string.dzd_new_header_item_yk), tipDate);
                if (!TextUtils.isEmpty(DuiZhangDanCache.getInstance().getStartDate())) {
                    findViewById(R.id.tv_yk_label_explain).setVisibility(VISIBLE);
                    // 取起始日期所在月份的第一天
                    tipDate = DateUtils.formatDate(DuiZhangDanCache.getInstance().getStartDate(), "yyyyMMdd", "yyyyMM");
                    // The start date is cut to year and month, moved to day one of that month, and
                    // then written in the year-month-day pattern with Chinese unit characters. A
                    // start on the 15th, for example, is shown as the 1st of the same month.
                    tipDate = DateUtils.formatDate(DateUtils.toFirstDayOfMonth(tipDate), "yyyyMMdd", "yyyy年MM月dd日");
                    ((TextView) findViewById(R.id.tv_yk_label_explain)).setText(String.format(getContext().getString(R.string.dzd_new_header_item_yk_label_area), tipDate));
                }

                break;
            default:
                break;
        }

        TextView labelTextView = findViewById(R.id.tv_yk_label);
        labelTextView.setText(labelText);

    }


    /**
     * Labels get gray_999999, and most also get a px size from font_26. Values get gray_323232.
     * The ylje and ksje labels and the three top labels get only a colour and keep their layout
     * size.
     */
    private void applyTextColors() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        int mainTitleColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        TextView ykTv = findViewById(R.id.tv_yk_label);
        ykTv.setTextColor(mainTitleColor);
        ((TextView) findViewById(R.id.tv_yk_label_explain)).setTextColor(mainTitleColor);
        ((TextView) findViewById(R.id.dzd_month_sz)).setTextColor(mainTitleColor);

        TextView pjcwTv = findViewById(R.id.tv_pjcw_label);
        pjcwTv.setTextColor(mainTitleColor);
        pjcwTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(R.dimen.font_26));
        TextView jygpsTv = findViewById(R.id.tv_jygps_label);
        jygpsTv.setTextColor(mainTitleColor);
        jygpsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(R.dimen.font_26));
        TextView cglTv = findViewById(R.id.tv_cgl_label);
        cglTv.setTextColor(mainTitleColor);
        cglTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(R.dimen.font_26));
        TextView jybsTv = findViewById(R.id.tv_jybs_label);
        jybsTv.setTextColor(mainTitleColor);
        jybsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(R.dimen.font_26));

        ((TextView) findViewById(R.id.tv_ylje_label)).setTextColor(mainTitleColor);
        ((TextView) findViewById(R.id.tv_ksje_label)).setTextColor(mainTitleColor);

        TextView ylgpsTv = findViewById(R.id.tv_ylgps_label);
        ylgpsTv.setTextColor(mainTitleColor);
        ylgpsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(R.dimen.font_26));
        TextView ksgpsTv = findViewById(R.id.tv_ksgps_label);
        ksgpsTv.setTextColor(mainTitleColor);
        ksgpsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(R.dimen.font_26));
        TextView cgtsTv = findViewById(R.id.tv_cgts_label);
        cgtsTv.setTextColor(mainTitleColor);
        cgtsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(R.dimen.font_26));

        findViewById(R.id.layout_more).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        mainTitleColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);

        pjcwText.setTextColor(mainTitleColor);
        jygpsText.setTextColor(mainTitleColor);
        cglText.setTextColor(mainTitleColor);
        jybsText.setTextColor(mainTitleColor);
        ylje.setTextColor(mainTitleColor);
        ksje.setTextColor(mainTitleColor);
        ylgpsText.setTextColor(mainTitleColor);
        ksgpsText.setTextColor(mainTitleColor);
        cgtsText.setTextColor(mainTitleColor);
        szYkText.setTextColor(mainTitleColor);
        ykText.setTextColor(mainTitleColor);
        ykRateText.setTextColor(mainTitleColor);
    }

    /**
     * Re-syncs moreLayout and the arrow icon with expanded, without changing the flag.
     */
    public void onForeground() {

        if (expanded) {
            moreLayout.setVisibility(VISIBLE);
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
        } else {
            moreLayout.setVisibility(GONE);
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
        }
    }

    /**
     * Toggles the fold and sends one StatisticsUtil event naming the direction taken.
     */
    @Override
    public void onClick(View v) {

        if (!expanded) {
            expand();
            StatisticsUtil.sendEvent(1, "zhankai", null);
        } else {
            collapse();

            StatisticsUtil.sendEvent(1, "shouqi", null);
        }
    }

    /**
     * Guarded, so a second call while already open changes nothing. collapse mirrors this.
     */
    public void expand() {

        if (!expanded) {
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
            moreLayout.setVisibility(VISIBLE);
            expanded = true;
        }
    }

    public void collapse() {

        if (expanded) {
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
            moreLayout.setVisibility(GONE);
            expanded = false;
        }
    }

    /**
     * Returns the record last passed to initData, or null if initData was never called.
     */
    public DuiZhangDanRecord getData() {
        return data;
    }

}
