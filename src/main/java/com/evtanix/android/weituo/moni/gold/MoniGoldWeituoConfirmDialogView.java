/*
 * Fills an order confirmation dialog with account, name, code, price, quantity and tips from a
 * WeituoConfirmData. Views are bound once in onFinishInflate, and setDataView then applies colors
 * and label text before copying the data, so it must be called after inflation.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.WeituoConfirmData;

public class MoniGoldWeituoConfirmDialogView extends LinearLayout {

    public static final String TYPE_CHEDAN_DIALOG = "chedan";
    public static final String TYPE_XIADAN_DIALOG = "xiadan";
    public static final String VALUE_TRANSATION_CONFIRM_ACCOUNT = "账户";
    public static final String VALUE_TRANSATION_CONFIRM_OPERATE = "操作";

    private TextView accountValueView;
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView priceView;
    private TextView numberView;
    private TextView tipsView;
    private ImageView typeIcon;

    public MoniGoldWeituoConfirmDialogView(Context context) {
        super(context);
    }

    public MoniGoldWeituoConfirmDialogView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public MoniGoldWeituoConfirmDialogView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        accountValueView = (TextView) findViewById(R.id.moni_account_value);
        stockNameView = (TextView) findViewById(R.id.moni_stock_name_value);
        stockCodeView = (TextView) findViewById(R.id.moni_stock_code_value);
        priceView = (TextView) findViewById(R.id.moni_price_value);
        numberView = (TextView) findViewById(R.id.moni_number_value);
        tipsView = (TextView) findViewById(R.id.moni_confirm_tips);
        typeIcon = (ImageView) findViewById(R.id.moni_weituo_type);
    }

    /**
     * Runs on every setDataView call; it sets the four label texts in code, colors the account
     * label, the other labels and the tips gray, and colors the values dark.
     */
    private void applyTheme() {
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textGrayColor = ThemeManager.getColor(getContext(), R.color.text_gray_color);
        ((TextView)findViewById(R.id.moni_account)).setTextColor(textGrayColor);

        TextView name = (TextView)findViewById(R.id.moni_stock_name);
        name.setText("名称");
        name.setTextColor(textGrayColor);

        TextView code = (TextView)findViewById(R.id.moni_stock_code);
        code.setText("代码");
        code.setTextColor(textGrayColor);

        TextView price = (TextView)findViewById(R.id.moni_price);
        price.setText("价格");
        price.setTextColor(textGrayColor);

        TextView number = (TextView)findViewById(R.id.moni_number);
        number.setText("数量");
        number.setTextColor(textGrayColor);
        tipsView.setTextColor(textGrayColor);

        accountValueView.setTextColor(textDarkColor);
        stockNameView.setTextColor(textDarkColor);
        stockCodeView.setTextColor(textDarkColor);
        priceView.setTextColor(textDarkColor);
        numberView.setTextColor(textDarkColor);

    }

    /**
     * The theme is applied even for null data, in which case the values keep their previous text.
     */
    public void setDataView(WeituoConfirmData data) {
        applyTheme();
        if (data != null) {
            accountValueView.setText(data.getAccount());
            stockNameView.setText(data.getStockName());
            stockCodeView.setText(data.getStockCode());
            numberView.setText(data.getNumber());
            priceView.setText(data.getPrice());
            tipsView.setText(data.getTips());
            // An operation containing "多" shows the duo icon, otherwise one containing "空" shows
            // the kong icon, and any other text hides the icon; "多" is tested first, so text
            // containing both gets the duo icon.
            if (data.getOperation().contains("多")) {
                typeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_moni_gold_duo));
            } else if (data.getOperation().contains("空")) {
                typeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_moni_gold_kong));
            } else {
                typeIcon.setVisibility(GONE);
            }
        }
    }

}
