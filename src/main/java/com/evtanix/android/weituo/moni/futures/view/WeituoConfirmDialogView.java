/*
 * Fills an order-confirmation dialog from a WeituoOrderInfo, showing name, direction, price,
 * amount, a tip and a direction icon. Child views are found in onFinishInflate, and theme colors
 * are applied at the start of each setDataView call. setDataView must therefore only be called
 * after inflation.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.WeituoOrderInfo;

/**
 * 委托确认窗 (确认对话框)
 */
public class WeituoConfirmDialogView extends LinearLayout {

    private TextView stockNameText;  // 合约名称
    private TextView transactionTypeText; // 委托方向
    private TextView transactionPriceText;// 委托价格
    private TextView accountText  ;// 委托数量
    private TextView tipsText ; // 提示文字
    private ImageView typeImage ; // 委托方向图标
    public WeituoConfirmDialogView(Context context) {
        super(context);
    }
    public WeituoConfirmDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoConfirmDialogView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private void initView(){
        stockNameText = (TextView) findViewById(R.id.stock_name_value);
        transactionTypeText = (TextView) findViewById(R.id.transation_type_value);
        transactionPriceText = (TextView) findViewById(R.id.transation_price_value);
        accountText = (TextView) findViewById(R.id.transation_account_value);
        tipsText = (TextView) findViewById(R.id.confirm_tips);
        typeImage = (ImageView) findViewById(R.id.moni_weituo_type);
    }

    /**
     * The caption TextViews are looked up here on every call rather than kept in fields; captions
     * and the tip take the first color, and values take the second.
     */
    private void applyTheme(){
        int mTextColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
        int mTitleColor = ThemeManager.getColor(getContext(), R.color.feedback_dialog_text_color);
        ((TextView)findViewById(R.id.stock_name)).setTextColor(mTextColor);
        ((TextView)findViewById(R.id.transation_type)).setTextColor(mTextColor);
        ((TextView)findViewById(R.id.transation_price)).setTextColor(mTextColor);
        ((TextView)findViewById(R.id.transation_account)).setTextColor(mTextColor);
        tipsText.setTextColor(mTextColor);
        stockNameText.setTextColor(mTitleColor);
        transactionTypeText.setTextColor(mTitleColor);
        transactionPriceText.setTextColor(mTitleColor);
        accountText.setTextColor(mTitleColor);
    }

    /**
     *  根据委托信息 设置显示
     * */
    public void setDataView(WeituoOrderInfo info){
        // Colors are reapplied on each call, so a theme change between dialogs shows up the next
        // time data is set.
        applyTheme();
        // With null info only the theme is applied, and earlier texts stay on screen.
        if(info != null){
            stockNameText.setText(info.getStockName());
            // setMaxWidth takes pixels, so the name column is capped at 150 px whatever the screen
            // density.
            stockNameText.setMaxWidth(150);
            transactionTypeText.setText(info.getTransactionType());
            accountText.setText(info.getAmount());
            transactionPriceText.setText(info.getPrice());
            tipsText.setText(info.getTips());
            // "多" is checked first, so a direction containing both "多" and "空" gets the long icon;
            // a direction with neither hides the icon.
            if(info.getTransactionType() != null && info.getTransactionType().contains("多")){
                typeImage.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_moni_gold_duo));
            } else if (info.getTransactionType() != null && info.getTransactionType().contains("空")){
                typeImage.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_moni_gold_kong));
            } else {
                typeImage.setVisibility(GONE);
            }
        }
    }
}
