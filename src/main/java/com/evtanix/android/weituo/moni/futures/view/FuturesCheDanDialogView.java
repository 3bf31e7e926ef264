/*
 * Shows the details of an order in a cancel-order dialog and forwards taps on its three options
 * (cancel order, change price, close) to a ChedanDialogListener. The constructors resolve three
 * theme colors, onFinishInflate binds the views and applies them, and setData fills four labeled
 * rows in which the value part is drawn in the dark color. The view neither closes nor acts on the
 * order itself; everything happens through the listener set with addClickListener.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 牛叉合约撤单弹框
 */

public class FuturesCheDanDialogView extends LinearLayout implements View.OnClickListener {

    private TextView chedanOptionView;
    private TextView gaijiaOptionView;
    private TextView cancelOptionView;
    private TextView titleView;
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView orderNumberView;
    private TextView orderPriceView;
    private TextView tipsView;

    private ChedanDialogListener clickListener;
    /**
     * applyTheme reuses these values, so they hold the colors of the theme that was active when
     * the view was constructed.
     */
    int defaultColor ;//文字常规颜色
    int darkColor ;//标题文字颜色
    int standardLineColor ;//选项文字颜色

    public FuturesCheDanDialogView(Context context) {
        super(context);
        // Both constructors must resolve the same three colors, because applyTheme reads them from
        // onFinishInflate whichever constructor ran.
        defaultColor = ThemeManager.getColor(getContext(),R.color.weituo_chedan_dialog_default_color);
        darkColor = ThemeManager.getColor(getContext(),R.color.weituo_chedan_dialog_dark_color);
        standardLineColor = ThemeManager.getColor(getContext(),R.color.forecast_zero_increase_standard_line);
    }

    public FuturesCheDanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultColor = ThemeManager.getColor(getContext(),R.color.weituo_chedan_dialog_default_color);
        darkColor = ThemeManager.getColor(getContext(),R.color.weituo_chedan_dialog_dark_color);
        standardLineColor = ThemeManager.getColor(getContext(),R.color.forecast_zero_increase_standard_line);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chedanOptionView= (TextView) findViewById(R.id.option_chedan);
        gaijiaOptionView= (TextView) findViewById(R.id.option_gaijia);
        cancelOptionView= (TextView) findViewById(R.id.option_cancel);
        stockNameView = (TextView) findViewById(R.id.stockname_textview);
        stockCodeView = (TextView) findViewById(R.id.stockcode_textview);
        orderNumberView = (TextView) findViewById(R.id.ordernumber_textview);
        orderPriceView = (TextView) findViewById(R.id.orderprice_textview);
        tipsView = (TextView) findViewById(R.id.tips_textview);
        titleView = (TextView) findViewById(R.id.title_view);
        // All three options share this view as their click handler, and onClick tells them apart
        // by identity.
        chedanOptionView.setOnClickListener(this);
        gaijiaOptionView.setOnClickListener(this);
        cancelOptionView.setOnClickListener(this);
        applyTheme();
    }

    /**
     * The dark color goes to the title and the close option, the default color to the detail rows
     * and tips, and the standard-line color to the cancel-order and change-price options.
     */
    private void applyTheme(){
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dialog_ffffff_solid_with_4dp_corner));
        titleView.setTextColor(darkColor);
        stockNameView.setTextColor(defaultColor);
        stockCodeView.setTextColor(defaultColor);
        orderNumberView.setTextColor(defaultColor);
        orderPriceView.setTextColor(defaultColor);
        tipsView.setTextColor(defaultColor);
        chedanOptionView.setTextColor(standardLineColor);
        gaijiaOptionView.setTextColor(standardLineColor);
        cancelOptionView.setTextColor(darkColor);
        // The three divider views are looked up on every call, so the layout must contain line2,
        // line3 and line4.
        findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
        findViewById(R.id.line3).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
        findViewById(R.id.line4).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
    }
    /**
     * The rows do not follow the view names: stockNameView gets code under "合约", stockCodeView
     * gets nameValue under "类型", orderNumberView gets number under "价格", and orderPriceView gets
     * percentageNumber under "手数"; a null argument shows as "null" through string concatenation.
     */
    public void setData(String code, String nameValue, String number, String percentageNumber){
        String codeValue = "合约  "+code;
        stockNameView.setText(createColoredText(codeValue,2,codeValue.length(),R.color.weituo_chedan_dialog_dark_color));
        String stockNameValue = "类型  "+nameValue;
        stockCodeView.setText(createColoredText(stockNameValue,2,stockNameValue.length(),R.color.weituo_chedan_dialog_dark_color));
        String orderNumberValue = "价格  "+number;
        orderNumberView.setText(createColoredText(orderNumberValue,2,orderNumberValue.length(),R.color.weituo_chedan_dialog_dark_color));
        String orderPriceValue = "手数  "+percentageNumber;
        orderPriceView.setText(createColoredText(orderPriceValue,2,orderPriceValue.length(),R.color.weituo_chedan_dialog_dark_color));
    }

    /**
     * Example: for "合约  " plus a code of n characters, the span runs from index 2 to 4+n, so the
     * two-character label keeps the row color while the spaces and the value take colorId; text
     * appended at the end would also be colored because of SPAN_EXCLUSIVE_INCLUSIVE.
     */
    private SpannableStringBuilder createColoredText(String value, int start, int end, int colorId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorId));
        builder.setSpan(yellowSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public void addClickListener(ChedanDialogListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored, and a view other than the three options does
        // nothing.
        if (clickListener!=null){
            if (v==chedanOptionView) {
                clickListener.onChedan();
            }else if (v==gaijiaOptionView){
                clickListener.onGaiJia();
            }else if (v == cancelOptionView){
                clickListener.onCancel();
            }
        }
    }

    public interface ChedanDialogListener {
        void onChedan();//撤单
        void onGaiJia();//改价
        void onCancel();//取消
    }
}
