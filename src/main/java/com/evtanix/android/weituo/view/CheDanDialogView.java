/*
 * Builds the body of a cancel-order confirmation dialog from an inflated layout. onFinishInflate
 * looks up the child views, registers this view as their click handler and applies theme colors.
 * setData then fills five "label  value" rows, each with the value part colored, and shows or
 * hides the combined cancel-and-trade button. Clicks on the three buttons go to one
 * CheDanClickListener, which must be registered through addClickListener before they have any
 * effect.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 撤单操作自定义dialog
 *
 */
public class CheDanDialogView extends LinearLayout implements View.OnClickListener {
    private TextView chedanAndBuyButton;
    private TextView chedanButton;
    private TextView cancelButton;

    private TextView stockNameTextView;
    private TextView stockCodeTextView;
    private TextView orderNumberTextView;
    private TextView orderPriceTextView;
    private TextView tipsTextView;
    private TextView optionTextView;
    private TextView titleView;

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already
     * available. The three colors are read once per instance, and applyTheme uses these cached
     * values.
     */
    int defaultColor = ThemeManager.getColor(getContext(),
            R.color.weituo_chedan_dialog_default_color);

    int darkColor = ThemeManager.getColor(getContext(),
            R.color.weituo_chedan_dialog_dark_color);

    int yellowColor = ThemeManager.getColor(getContext(),
            R.color.weituo_chedan_dialog_yellow_color);

    public CheDanDialogView(Context context) {
        super(context);
    }

    public CheDanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain every id looked up here and in applyTheme, including line1 to
        // line4; a missing id would cause a NullPointerException on first use.
        chedanButton = (TextView) findViewById(R.id.option_chedan);
        chedanAndBuyButton = (TextView) findViewById(R.id.option_chedan_and_buy);
        cancelButton = (TextView) findViewById(R.id.option_cancel);

        optionTextView = (TextView) findViewById(R.id.option_textview);
        stockNameTextView = (TextView) findViewById(R.id.stockname_textview);
        stockCodeTextView = (TextView) findViewById(R.id.stockcode_textview);
        orderNumberTextView = (TextView) findViewById(R.id.ordernumber_textview);
        orderPriceTextView = (TextView) findViewById(R.id.orderprice_textview);
        tipsTextView = (TextView) findViewById(R.id.tips_textview);
        titleView = (TextView) findViewById(R.id.title_view);

        chedanButton.setOnClickListener(this);
        chedanAndBuyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Theming has to come after the lookups because applyTheme writes to the fields assigned
        // above.
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.wt_xsb_title_bg));
        titleView.setTextColor(darkColor);
        optionTextView.setTextColor(defaultColor);
        stockNameTextView.setTextColor(defaultColor);
        stockCodeTextView.setTextColor(defaultColor);
        orderNumberTextView.setTextColor(defaultColor);
        orderPriceTextView.setTextColor(defaultColor);
        tipsTextView.setTextColor(defaultColor);
        chedanButton.setTextColor(yellowColor);
        chedanAndBuyButton.setTextColor(yellowColor);
        cancelButton.setTextColor(defaultColor);

        chedanButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.chedan_dialog_item_color));
        chedanAndBuyButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.chedan_dialog_item_color));
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.chedan_dialog_item_color));

        int dividerColor = ThemeManager.getColor(getContext(),
                R.color.list_divide_color);
        findViewById(R.id.line1).setBackgroundColor(dividerColor);
        findViewById(R.id.line2).setBackgroundColor(dividerColor);
        findViewById(R.id.line3).setBackgroundColor(dividerColor);
        findViewById(R.id.line4).setBackgroundColor(dividerColor);
    }

    /**
     * 设置dialog对应的数据
     *
     * @param options         操作，如 “撤单”，“委卖”等
     * @param stockName       股票名称
     * @param stockCode       股票代码
     * @param orderNumber     委托数量
     * @param orderPrice      委托价格
     * @param tips            提示文字
     * @param showChedanBuy   true 显示撤单并补买按钮，false 不显示撤单并补买按钮
     * @param isBuyAndSwitch  true 撤单并买入，false 撤单并卖出 如果showChedanBuy为false则不起作用
     */
    public void setData(String options, String stockName, String stockCode,
                        String orderNumber, String orderPrice, String tips,
                        boolean showChedanBuy, boolean isBuyAndSwitch) {
        // Button visibility is settled before the text is filled, so the dialog's button state
        // always matches the flags passed to this call.
        updateButtons(showChedanBuy, isBuyAndSwitch);
        // Each label is two characters followed by two spaces. Coloring from index 2 to the end
        // therefore covers the spaces and the value, while the label keeps its default color. For
        // example, "操作  撤单" has length 6, so the span runs from 2 to 6.
        String option = "操作  " + options;
        optionTextView.setText(buildColoredText(option, 2, option.length(),
                R.color.weituo_chedan_dialog_dark_color));

        String name = "名称  " + stockName;
        stockNameTextView.setText(buildColoredText(name, 2, name.length(),
                R.color.weituo_chedan_dialog_dark_color));

        String code = "代码  " + stockCode;
        stockCodeTextView.setText(buildColoredText(code, 2, code.length(),
                R.color.weituo_chedan_dialog_dark_color));

        String number = "数量  " + orderNumber;
        // Quantity and price use the yellow color to stand out. The other rows use the dark color.
        orderNumberTextView.setText(buildColoredText(number, 2, number.length(),
                R.color.weituo_chedan_dialog_yellow_color));
        String price = "价格  " + orderPrice;
        orderPriceTextView.setText(buildColoredText(price, 2, price.length(),
                R.color.weituo_chedan_dialog_yellow_color));
        // The tips text is set plainly, with no span, and keeps the default color set in
        // applyTheme.
        tipsTextView.setText(tips);
    }

    private void updateButtons(boolean showChedanBuy, boolean isBuyAndSwitch) {
        // Hiding the combined button also hides line4 so no stray divider remains. Showing the
        // combined button makes both visible again.
        if (!showChedanBuy) {
            chedanAndBuyButton.setVisibility(GONE);
            findViewById(R.id.line4).setVisibility(GONE);
        } else {
            // In this branch the cancel button, the combined button and line4 are made visible.
            cancelButton.setVisibility(VISIBLE);
            chedanAndBuyButton.setVisibility(VISIBLE);
            findViewById(R.id.line4).setVisibility(VISIBLE);
            if (isBuyAndSwitch) {
                // isBuyAndSwitch only chooses the label here. Which action runs is left to the
                // listener's onChedanAndBuyClick.
                chedanAndBuyButton.setText(R.string.wt_chedan_buy);
            } else {
                chedanAndBuyButton.setText(R.string.wt_chedan_sell);
            }
        }
    }

    /**
     * The end index is inclusive in the span flag SPAN_EXCLUSIVE_INCLUSIVE, so any text later
     * appended at the end would take the same color. The color is resolved through ThemeManager
     * each time this is called.
     */
    private SpannableStringBuilder buildColoredText(String option, int fromIndex, int toIndex, int colorId) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                option);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ThemeManager
                        .getColor(getContext(), colorId)), fromIndex, toIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Only one listener is held. A second call to addClickListener replaces the first.
     */
    private CheDanClickListener clickListener;

    public void addClickListener(CheDanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CheDanClickListener {
        void onChedanClick();

        void onChedanAndBuyClick();

        void onCancelClick();

    }

    @Override
    public void onClick(View view) {
        // When no listener is set, clicks are ignored. Nothing in this view dismisses the dialog
        // by itself.
        if (clickListener != null) {
            if (view == chedanButton) {
                clickListener.onChedanClick();
            } else if (view == chedanAndBuyButton) {
                clickListener.onChedanAndBuyClick();
            } else if (view == cancelButton) {
                clickListener.onCancelClick();
            }
        }
    }
}
