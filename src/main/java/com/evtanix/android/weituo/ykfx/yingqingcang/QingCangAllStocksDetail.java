/*
 * A summary panel for cleared stocks that shows the figures from a MingxiData, along with a total
 * profit colored by its sign. The panel lets the user switch between showing by time and by stock,
 * expand or collapse two detail rows, and open a help dialog. updateData stores the data and sets
 * the figures, the expanded state and the highlighted mode from its flags. onClick changes those
 * same flags on the stored data and mirrors them into ExpandStateManager. Switching mode needs
 * data to be present; expanding and collapsing works without it.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.DialogFactory2;
import unnamed.DimenUtil;
import unnamed.ExpandStateManager;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.MingxiData;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class QingCangAllStocksDetail extends LinearLayout implements View.OnClickListener {

    /**
     * The object last passed to updateData, kept by reference, so onClick changes the caller's
     * expanded and show-way flags directly.
     */
    private MingxiData mingxiData;

    private View topLayout;

    private View showWayBgLayout;
    private View showWayLayout;
    private View zdsjLayout;
    private View pjsjLayout;

    private TextView slText;
    private TextView qccsText;
    private TextView pjcgtsText;
    private TextView jygpsText;
    private TextView pjylText;
    private TextView pjksText;
    private TextView zdylText;
    private TextView zdksText;

    private TextView slLabel;
    private TextView qccsLabel;
    private TextView pjcgtsLabel;
    private TextView jygpsLabel;
    private TextView pjylLabel;
    private TextView pjksLabel;
    private TextView zdylLabel;
    private TextView zdksLabel;

    private TextView zykLabel;
    private TextView zykText;
    private ImageView tipsIcon;
    private View divider;

    private ImageView controlIcon;

    private TextView showWithTimeText;
    private TextView showWithStockText;

    /**
     * Shown for the two extreme values when MingxiData reports that they are absent.
     */
    private static final String EMPTY_VALUE = "--";

    public QingCangAllStocksDetail(Context context) {
        super(context);
    }

    public QingCangAllStocksDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QingCangAllStocksDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Called from onFinishInflate. It registers this view as the click listener for the four views
     * that onClick handles.
     */
    public void initView() {
        showWayBgLayout = findViewById(R.id.qc_select_showway_bg_layout);
        topLayout = findViewById(R.id.qc_mingxi_top_layout);
        showWayLayout = findViewById(R.id.qc_select_showway_layout);

        zdsjLayout = findViewById(R.id.qc_zdsj_layout);
        pjsjLayout = findViewById(R.id.qc_pjsj_layout);

        slText = findViewById(R.id.qc_sl);
        qccsText = findViewById(R.id.qc_qccs);
        pjcgtsText = findViewById(R.id.qc_pjcgts);
        jygpsText = findViewById(R.id.qc_jygps);

        pjylText = findViewById(R.id.qc_pjyl);
        pjksText = findViewById(R.id.qc_pjks);
        zdylText = findViewById(R.id.qc_zdyl);
        zdksText = findViewById(R.id.qc_zdks);

        slLabel = findViewById(R.id.qc_sl_str);
        qccsLabel = findViewById(R.id.qc_qccs_str);
        pjcgtsLabel = findViewById(R.id.qc_pjcgts_str);
        jygpsLabel = findViewById(R.id.qc_jygps_str);

        pjylLabel = findViewById(R.id.qc_pjyl_str);
        pjksLabel = findViewById(R.id.qc_pjks_str);
        zdylLabel = findViewById(R.id.qc_zdyl_str);
        zdksLabel = findViewById(R.id.qc_zdks_str);
        zykLabel = findViewById(R.id.qc_zyk_str);
        zykText = findViewById(R.id.qc_zyk);

        tipsIcon = findViewById(R.id.qc_tips);
        divider = findViewById(R.id.divider);
        controlIcon = findViewById(R.id.qc_controll_detail_display);

        showWithTimeText = findViewById(R.id.qc_show_with_time);
        showWithStockText = findViewById(R.id.qc_show_with_stock);

        showWithTimeText.setOnClickListener(this);
        showWithStockText.setOnClickListener(this);
        tipsIcon.setOnClickListener(this);
        controlIcon.setOnClickListener(this);

        // Tags the total and the four amount value views with true under
        // id_qingcang_need_hide_jine, so any code that looks up that tag key can find them.
        zykText.setTag(R.id.id_qingcang_need_hide_jine, true);
        pjylText.setTag(R.id.id_qingcang_need_hide_jine, true);
        pjksText.setTag(R.id.id_qingcang_need_hide_jine, true);
        zdylText.setTag(R.id.id_qingcang_need_hide_jine, true);
        zdksText.setTag(R.id.id_qingcang_need_hide_jine, true);

        // The size comes from DimenUtil in pixels, so it is applied with COMPLEX_UNIT_PX rather
        // than being scaled again as sp.
        showWithTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.instance.getDimension(R.dimen.font_32));
        showWithStockText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.instance.getDimension(R.dimen.font_32));

    }

    public void initTheme() {
        topLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        showWayBgLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        showWayLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_showway_layout));

        slText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        qccsText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        pjcgtsText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        jygpsText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        pjylText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        pjksText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        zdylText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        zdksText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        slLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        qccsLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        pjcgtsLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        jygpsLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        pjylLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        pjksLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        zdylLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        zdksLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        zykLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

        tipsIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_more_info));

        // The arrow is chosen from the current visibility of the detail rows rather than from the
        // data, so it matches what is on screen even before updateData has run.
        if (zdsjLayout.getVisibility() == View.GONE) {
            controlIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
        } else {
            controlIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowup));
        }

        // The show-way highlight is reapplied only once data exists; before that both options keep
        // their layout styling.
        if (mingxiData != null) {
            updateShowWay(mingxiData.isShowWithTime());
        }
    }

    /**
     * The dialog layout must contain R.id.ok_btn, which is wired to dismiss the dialog. An
     * exception thrown by show() is logged instead of propagating.
     */
    private void showDialog(String title, String content) {
        Dialog dialog = DialogFactory2.createTipDialog(getContext(), title, content, null, null, getResources().getString(R.string.button_ok));
        if (dialog != null) {
            View okBtn = dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(view -> dialog.dismiss());
            try {
                dialog.show();
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * mingxiData must not be null, because every figure below is read from it. The two extreme
     * values fall back to "--" when absent.
     */
    public void updateData(MingxiData mingxiData) {
        this.mingxiData = mingxiData;

        slText.setText(ListUtils.formatValue(mingxiData.getSl()));
        qccsText.setText(String.valueOf(mingxiData.getQccs()));
        jygpsText.setText(String.valueOf(mingxiData.getJygps()));
        pjcgtsText.setText(ListUtils.formatShortDecimal(mingxiData.getPjcgts()));
        pjylText.setText(ListUtils.formatDecimal(mingxiData.getPjyl()));
        pjksText.setText(ListUtils.formatDecimal(mingxiData.getPjks()));
        zdylText.setText(mingxiData.hasZdyl() ? ListUtils.formatDecimal(mingxiData.getZdyl()) : EMPTY_VALUE);
        zdksText.setText(mingxiData.hasZdks() ? ListUtils.formatDecimal(mingxiData.getZdks()) : EMPTY_VALUE);

        // A total of 1234.5 gets a leading "+" and red text. A negative total keeps the sign
        // produced by formatting and is blue. Zero gets no sign and gray text.
        zykText.setText(formatProfit(mingxiData.getZyk()));
        int fontColor;
        if (mingxiData.getZyk() > 0) {
            fontColor = ThemeUtils.getColor(getContext(), R.color.red_E93030);
        } else if (mingxiData.getZyk() < 0) {
            fontColor = ThemeUtils.getColor(getContext(), R.color.blue_4691EE);
        } else {
            fontColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        }
        zykText.setTextColor(fontColor);

        // Restores the expanded or collapsed state stored in the data, so the rows and the arrow
        // match the data's flag.
        if (mingxiData.isExpanded()) {
            zdsjLayout.setVisibility(View.VISIBLE);
            pjsjLayout.setVisibility(View.VISIBLE);
            controlIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowup));
        } else {
            zdsjLayout.setVisibility(View.GONE);
            pjsjLayout.setVisibility(View.GONE);
            controlIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
        }
        updateShowWay(mingxiData.isShowWithTime());
    }

    /**
     * A "+" is added only for values strictly above zero.
     */
    private String formatProfit(double value) {
        String result = ListUtils.formatDecimal(value);
        if (value > 0) {
            result = String.format(Locale.getDefault(), "+%s", result);
        }
        return result;
    }

    /**
     * The selected option gets white text on its selected background, and the other option gets
     * gray text with no background. onClick applies the same styling when the user switches.
     */
    private void updateShowWay(boolean showWayTime) {
        if (showWayTime) {
            showWithTimeText.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            showWithTimeText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_showway_selected_time));

            showWithStockText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_8e8e8e));
            showWithStockText.setBackground(null);
        } else {
            showWithTimeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_8e8e8e));
            showWithTimeText.setBackground(null);

            showWithStockText.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            showWithStockText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_showway_selected_gup));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qc_show_with_time:
                // Acts only when data is present and the mode actually changes, so repeated taps
                // on the active option do nothing. The new mode is written both to the data and to
                // ExpandStateManager.
                if (mingxiData != null && mingxiData.isShowWithTime() == false) {
                    showWithTimeText.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                    showWithTimeText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_showway_selected_time));

                    showWithStockText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_8e8e8e));
                    showWithStockText.setBackground(null);

                    mingxiData.setShowWithTime(true);
                    ExpandStateManager.getInstance().setShowWithTime(true);
                }
                break;
            case R.id.qc_show_with_stock:
                // The statistic event is sent only on a real switch to showing by stock, not on a
                // repeated tap.
                if (mingxiData != null && mingxiData.isShowWithTime() == true) {
                    StatisticsUtil.sendEvent(1, "jiaoyi_chaxun_yiqingcang_agu.gpzhsh", null, false);
                    showWithStockText.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                    showWithStockText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qc_showway_selected_gup));

                    showWithTimeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_8e8e8e));
                    showWithTimeText.setBackground(null);

                    mingxiData.setShowWithTime(false);
                    ExpandStateManager.getInstance().setShowWithTime(false);
                }
                break;
            case R.id.qc_controll_detail_display:
                String agu_kouzhi;
                // The toggle direction comes from the rows' current visibility. The event name is
                // chosen in each branch and sent once after the branch. The data's flag is updated
                // only when data exists, but ExpandStateManager is always updated.
                if (zdsjLayout.getVisibility() == View.GONE) {
                    agu_kouzhi = "jiaoyi_chaxun_yiqingcang_agu.zhankai";
                    zdsjLayout.setVisibility(View.VISIBLE);
                    pjsjLayout.setVisibility(View.VISIBLE);
                    controlIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowup));
                    if (mingxiData != null) {
                        mingxiData.setExpanded(true);
                    }
                    ExpandStateManager.getInstance().setExpanded(true);
                } else {
                    agu_kouzhi = "jiaoyi_chaxun_yiqingcang_agu.shouqi";
                    if (mingxiData != null) {
                        mingxiData.setExpanded(false);
                    }
                    zdsjLayout.setVisibility(View.GONE);
                    pjsjLayout.setVisibility(View.GONE);
                    ExpandStateManager.getInstance().setExpanded(false);
                    controlIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
                }
                StatisticsUtil.sendEvent(1, agu_kouzhi, null, false);
                break;
            case R.id.qc_tips:
                // Sends a help statistic and then opens the tip dialog with its localized title
                // and text.
                StatisticsUtil.sendEvent(1, "jiaoyi_chaxun_yiqingcang_agu.bangzhu", null, false);
                showDialog(getResources().getString(R.string.weituo_qingcang_stock_tip_title),
                        getResources().getString(R.string.weituo_qingcang_stock_tips));
                break;
        }
    }

}
