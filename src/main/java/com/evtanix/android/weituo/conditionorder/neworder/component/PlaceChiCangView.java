/*
 * Shows the holdings row for one stock inside the order page: after inflation it binds its label
 * and value views, setTheme colours them, and setData fills eight value fields from a SparseArray
 * keyed by integer field ids. setTheme and setData rely on the views being bound, so both need the
 * layout to have been inflated first.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class PlaceChiCangView extends LinearLayout {

    private TextView tab1Text;

    private TextView tab2Text;

    private TextView tab3Text;

    private TextView tab4Text;

    private TextView splitLine;

    private TextView marketValueNameText;

    private DigitalTextView profitNumText;

    private DigitalTextView holdNumText;

    private DigitalTextView costText;

    private DigitalTextView marketValueText;

    private DigitalTextView profitPercentText;

    private DigitalTextView availableNumText;

    private DigitalTextView currentPriceText;

    public PlaceChiCangView(Context context) {
        super(context);
    }

    public PlaceChiCangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        tab1Text = findViewById(R.id.tv_chicang_tab1);
        tab2Text = findViewById(R.id.tv_chicang_tab2);
        tab3Text = findViewById(R.id.tv_chicang_tab3);
        tab4Text = findViewById(R.id.tv_chicang_tab4);
        splitLine = findViewById(R.id.tv_chicang_split);
        marketValueNameText = findViewById(R.id.tv_chicang_shizhi_name);
        profitNumText = findViewById(R.id.tv_chicang_yingkui_num);
        holdNumText = findViewById(R.id.tv_chicang_chicang_num);
        costText = findViewById(R.id.tv_chicang_chengben_num);
        marketValueText = findViewById(R.id.tv_chicang_shizhi_num);
        profitPercentText = findViewById(R.id.tv_chicang_yingkui_baifenbi);
        availableNumText = findViewById(R.id.tv_chicang_keyong_num);
        currentPriceText = findViewById(R.id.tv_chicang_xianjia_num);
    }

    public void setTheme() {
        tab1Text.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        tab2Text.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        tab3Text.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        tab4Text.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        splitLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color));

        marketValueNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        profitNumText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        holdNumText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        costText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        marketValueText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        profitPercentText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        availableNumText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        currentPriceText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
    }

    /**
     * The array must be non-null; a key missing from it yields null, which a TextView shows as
     * empty text.
     */
    public void setData(SparseArray<String> chicangData) {
        marketValueNameText.setText(chicangData.get(2103));
        profitNumText.setText(chicangData.get(2147));
        holdNumText.setText(chicangData.get(2117));
        costText.setText(chicangData.get(2122));
        marketValueText.setText(chicangData.get(2125));
        profitPercentText.setText(chicangData.get(3616));
        availableNumText.setText(chicangData.get(2121));
        currentPriceText.setText(chicangData.get(2124));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound only here, so a view built in code without inflation has null fields.
        initView();
    }
}
