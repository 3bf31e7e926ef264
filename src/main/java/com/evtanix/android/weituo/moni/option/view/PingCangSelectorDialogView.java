/*
 * A LinearLayout dialog body offering two close-position choices, a "duo" side and a "kong" side,
 * each shown in its own clickable sub-layout. After XML inflation it looks up the child views of
 * both sub-layouts, then applies theme colors and backgrounds. Callers fill each side with
 * setPingDuoData or setPingKongData, which display the values and cache the code, name, price,
 * count and extra for that side. A tap on a side sends that side's cached values, with a fixed
 * type string, to the registered listener. The view must be inflated, then filled, then given a
 * listener before a tap has any effect.
 */
package com.evtanix.android.weituo.moni.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.plat.monitrade.R;

import unnamed.OptionUtils;

/**
 * 平仓需选择平仓价格方式
 */

public class PingCangSelectorDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setmOnPingcangSelectListener is called, and while it is null onClick does
     * nothing.
     */
    private OnPingCangSelectListener listener;

    private TextView titleView;
    private LinearLayout duoLayout;
    private LinearLayout kongLayout;

    //平多布局中的view
    private TextView duoNameTv;
    private TextView duoImgTv;
    private TextView duoPriceLabel;
    private TextView duoPriceValue;
    private TextView duoCountLabel;
    private TextView duoCountValue;
    private TextView duoTypeLabel;
    private TextView duoTypeValue;
    //平空布局中的view
    private TextView kongNameTv;
    private TextView kongImgTv;
    private TextView kongPriceLabel;
    private TextView kongPriceValue;
    private TextView kongCountLabel;
    private TextView kongCountValue;
    private TextView kongTypeLabel;
    private TextView kongTypeValue;

    /**
     * These cached fields stay null until the matching set*Data method runs with non-null data,
     * and onClick reads them instead of reading back the TextViews.
     */
    private String duoCode;//平多股票code
    private String duoName;//平多股票name
    private String kongPrice;//平空价格
    private String duoPrice;//平多价格
    private String duoCount;//平多数量
    private String duoExtra;//平多extra参数
    private String kongExtra;//平空extra参数
    private String kongCode;//平空股票code
    private String kongName;//平空股票name
    private String kongCount;//平空数量

    public PingCangSelectorDialogView(Context context) {
        super(context);
    }

    public PingCangSelectorDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PingCangSelectorDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound only here, not in the constructors, so this class works only when
        // inflated from a layout that holds both sub-layouts. bindViews must run before
        // applyTheme, which dereferences every bound field.
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.pingcang_selector_title);
        duoLayout = (LinearLayout) findViewById(R.id.pingcang_duo);
        duoLayout.setOnClickListener(this);
        kongLayout = (LinearLayout) findViewById(R.id.pingcang_kong);
        kongLayout.setOnClickListener(this);

        // Lookups are scoped to each sub-layout because both sides reuse the same child ids, and a
        // search over the whole view would return the first match for both sides.
        duoNameTv = (TextView) duoLayout.findViewById(R.id.pingcang_name);
        duoImgTv = (TextView) duoLayout.findViewById(R.id.pingcang_img);
        duoPriceLabel = (TextView) duoLayout.findViewById(R.id.pingcang_price);
        duoCountLabel = (TextView) duoLayout.findViewById(R.id.pingcang_count);
        duoTypeLabel = (TextView) duoLayout.findViewById(R.id.pingcang_type);
        duoPriceValue = (TextView) duoLayout.findViewById(R.id.pingcang_price_value);
        duoCountValue = (TextView) duoLayout.findViewById(R.id.pingcang_count_value);
        duoTypeValue = (TextView) duoLayout.findViewById(R.id.pingcang_type_value);

        kongNameTv = (TextView) kongLayout.findViewById(R.id.pingcang_name);
        kongImgTv = (TextView) kongLayout.findViewById(R.id.pingcang_img);
        kongPriceLabel = (TextView) kongLayout.findViewById(R.id.pingcang_price);
        kongCountLabel = (TextView) kongLayout.findViewById(R.id.pingcang_count);
        kongTypeLabel = (TextView) kongLayout.findViewById(R.id.pingcang_type);
        kongPriceValue = (TextView) kongLayout.findViewById(R.id.pingcang_price_value);
        kongCountValue = (TextView) kongLayout.findViewById(R.id.pingcang_count_value);
        kongTypeValue = (TextView) kongLayout.findViewById(R.id.pingcang_type_value);
    }

    private void applyTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dialog_ffffff_solid_with_4dp_corner));
        int titleColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        // Labels get a separate color, while names and values share the title color.
        int labelColor = ThemeManager.getColor(getContext(), R.color.fenshi_news_type_tv_adver_color);

        titleView.setTextColor(titleColor);

        duoNameTv.setTextColor(titleColor);
        duoPriceValue.setTextColor(titleColor);
        duoCountValue.setTextColor(titleColor);
        duoTypeValue.setTextColor(titleColor);
        duoPriceLabel.setTextColor(labelColor);
        duoCountLabel.setTextColor(labelColor);
        duoTypeLabel.setTextColor(labelColor);


        kongNameTv.setTextColor(titleColor);
        kongPriceValue.setTextColor(titleColor);
        kongCountValue.setTextColor(titleColor);
        kongTypeValue.setTextColor(titleColor);
        kongPriceLabel.setTextColor(labelColor);
        kongCountLabel.setTextColor(labelColor);
        kongTypeLabel.setTextColor(labelColor);


        // Each side gets its own background drawable, which tells the two clickable areas apart.
        duoLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.theme_shape_pingduo_selector_bg));
        kongLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.theme_shape_pingkong_selector_bg));

        // Both icons are set by the same helper and differ only in the third flag: true for the
        // duo side, false for the kong side.
        OptionUtils.setDuoKongIcon(getContext(), duoImgTv, true, true);
        OptionUtils.setDuoKongIcon(getContext(), kongImgTv, false, true);

    }

    /**
     * 设置待平仓 数据
     *
     * @param data  持仓列表数据
     * @param price 平仓价格
     * @param count 平仓数量
     */
    public void setPingDuoData(ChiCangListModel data, String price, String count) {
        // With null data, the earlier text and cached fields are left as they were.
        if (null == data) {
            return;
        }
        duoNameTv.setText(data.mStockName);

        duoPriceValue.setText(price);
        // The "张" suffix is added for display only. The raw count is cached unchanged so onClick
        // can parse it, so count "3" shows "3张" and caches "3".
        duoCountValue.setText(count + "张");
        duoTypeValue.setText(getResources().getString(R.string.pingcang_selector_pingduoType));

        duoCode = data.mStockCode;
        duoName = data.mStockName;
        duoExtra = data.getExtraInfo();
        duoPrice = price;
        duoCount = count;
    }

    /**
     * 设置待平空数据
     *
     * @param data  持仓列表数据
     * @param price 平仓价格
     * @param count 平仓数量
     */
    public void setPingKongData(ChiCangListModel data, String price, String count) {
        // Mirrors setPingDuoData for the kong side. Null data leaves that side unchanged.
        if (null == data) {
            return;
        }

        kongNameTv.setText(data.mStockName);
        kongPriceValue.setText(price);
        kongCountValue.setText(count + "张");
        kongTypeValue.setText(getResources().getString(R.string.pingcang_selector_pingkongType));
        kongPrice = price;
        kongExtra = data.getExtraInfo();
        kongCode = data.mStockCode;
        kongName = data.mStockName;
        kongCount = count;
    }


    @Override
    public void onClick(View view) {
        // Views are compared by identity with the two sub-layouts, the only views that have this
        // as their click listener.
        if (view == duoLayout) {
            if (listener != null) {
                // The count must pass FuturesUtil.isDigits before Integer.valueOf turns it into an
                // int. If it does not pass, the tap is ignored and nothing is reported. With the
                // cached count "5", onSelect receives 5.
                if (FuturesUtil.isDigits(duoCount)) {
                    // The duo side always reports the type "mcpc", together with the price string
                    // exactly as given to setPingDuoData.
                    listener.onSelect(duoCode, "mcpc", duoPrice, Integer.valueOf(duoCount), duoName, duoExtra);
                }
            }
        } else if (view == kongLayout) {
            if (listener != null) {
                if (FuturesUtil.isDigits(kongCount)) {
                    // The kong side always reports the type "mrpc", with the same digit check on
                    // its own cached count.
                    listener.onSelect(kongCode, "mrpc", kongPrice, Integer.valueOf(kongCount), kongName, kongExtra);
                }
            }
        }
    }


    /**
     * 设置平仓已选 监听器
     */
    public void setmOnPingcangSelectListener(OnPingCangSelectListener listener) {
        // Replaces any earlier listener. Passing null makes taps on both sides do nothing.
        this.listener = listener;
    }

    public interface OnPingCangSelectListener {
        /**
         * Arguments arrive in the order code, type, price, count, name, extra, all taken from the
         * tapped side's cached fields.
         */
        void onSelect(String code, String type, String price, int count, String name, String extra);
    }

}
