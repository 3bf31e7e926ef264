/*
 * Renders an order's details as labelled rows: account, contract name, type, price and count. Each
 * row is a two-character label, two spaces and a value. It is built into a span where the label
 * keeps the theme's default colour, set after inflation, and everything from index 2 on gets the
 * dark colour. The icon row is left for the caller to style through getIconTv.
 */
package com.evtanix.android.weituo.moni.option.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.MoniAccountManager;
import unnamed.WeituoOrderInfo;

public class WtContentView extends LinearLayout {
    private TextView stockAccountTv;
    private TextView stockNameTv;
    private TextView orderIconTv;
    private TextView orderTypeTv;
    private TextView orderPriceTv;
    private TextView orderNumberTv;
    private TextView tipsTv;
    /**
     * Read during construction, after the super constructor has set the context; used for every
     * label and for the tips row.
     */
    int defaultColor = ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_default_color);

    public WtContentView(Context context) {
        super(context);
    }

    public WtContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stockAccountTv = (TextView) findViewById(R.id.stockaccount_textview);
        stockNameTv = (TextView) findViewById(R.id.stockname_textview);
        orderIconTv = (TextView) findViewById(R.id.ordericon_textview);
        orderTypeTv = (TextView) findViewById(R.id.ordertype_textview);
        orderPriceTv = (TextView) findViewById(R.id.orderprice_textview);
        orderNumberTv = (TextView) findViewById(R.id.ordernumber_textview);
        tipsTv = (TextView) findViewById(R.id.tips_textview);

        applyTheme();
    }

    private void applyTheme() {
        stockAccountTv.setTextColor(defaultColor);
        stockNameTv.setTextColor(defaultColor);
        orderNumberTv.setTextColor(defaultColor);
        orderTypeTv.setTextColor(defaultColor);
        orderPriceTv.setTextColor(defaultColor);
        tipsTv.setTextColor(defaultColor);
    }

    /**
     * The account comes from the shared account manager, not from info; the other values come from
     * the order. Example: a price whose text is 12.5 gives "价格  12.5", length 8, and the dark span
     * covers indices 2 to 8, that is the two spaces and the value.
     */
    public void setData(WeituoOrderInfo info) {
        String stockAccount = "账户  " + MoniAccountManager.getInstance().getAccount();
        stockAccountTv.setText(buildSpannable(stockAccount, 2, stockAccount.length(), R.color.weituo_chedan_dialog_dark_color));
        String stockName = "合约  " + info.getContractName();
        stockNameTv.setText(buildSpannable(stockName, 2, stockName.length(), R.color.weituo_chedan_dialog_dark_color));
        String orderType = "类型  " + info.getOrderType();
        orderTypeTv.setText(buildSpannable(orderType, 2, orderType.length(), R.color.weituo_chedan_dialog_dark_color));
        String orderPrice = "价格  " + info.getPrice();
        orderPriceTv.setText(buildSpannable(orderPrice, 2, orderPrice.length(), R.color.weituo_chedan_dialog_dark_color));
        String orderNumber = "数量  " + info.getCount() + "张";
        orderNumberTv.setText(buildSpannable(orderNumber, 2, orderNumber.length(), R.color.weituo_chedan_dialog_dark_color));
    }

    public TextView getIconTv() {
        return orderIconTv;
    }

    /**
     * Marks [start, end) with one foreground colour. With SPAN_EXCLUSIVE_INCLUSIVE, text appended
     * at the end would also take the colour, while text inserted before start would not.
     */
    private SpannableStringBuilder buildSpannable(String tips, int start, int end, int darkRes) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tips);
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), darkRes)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
