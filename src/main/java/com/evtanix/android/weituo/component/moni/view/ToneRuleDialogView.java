/*
 * Dialog content explaining a rule, with a title, date labels and two tip lines, closed by an
 * acknowledge button. After inflation, initViews finds the views, applies theme colours, and wires
 * the acknowledge button to dismiss the dialog given through setDialog.
 */
package com.evtanix.android.weituo.component.moni.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class ToneRuleDialogView extends LinearLayout {
    private TextView titleView;
    /**
     * This class sets only the colours of these views, never their text, so the wording comes from
     * the layout.
     */
    private TextView tView, tDateView, tOneView, tOneDateView, buyTipView, buyTomorrowTipView, iKnowView;
    private Dialog dialog;

    public ToneRuleDialogView(Context context) {
        super(context);
    }

    public ToneRuleDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToneRuleDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_title_tv);
        tView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_t_tv);
        tOneView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_t_one_tv);
        buyTipView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_buy_tip_tv);
        buyTomorrowTipView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_buy_tomorrow_tip_tv);
        tDateView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_t_date_tv);
        tOneDateView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_t_one_date_tv);
        iKnowView = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_i_know_tv);
        // The theme is applied only after all eight views have been found, since it colours each
        // of them.
        notifyThemeChanged();
        iKnowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setDialog, the acknowledge button does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }



    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The title and date texts share one colour and the two buy tips share a second. The root and
     * the acknowledge button backgrounds also come from the theme. Everything is read again on
     * each call, so this can follow theme switches once initViews has run.
     */
    public void notifyThemeChanged() {
        int mTitleColor = ThemeUtils.getColor(getContext(), R.color.moni_node_recommoned_stock_name_text);
        int mTipColor = ThemeUtils.getColor(getContext(), R.color.moni_node_my_holdings_list_item_btn_text);
        int mBgColor = ThemeUtils.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_dialog_bg);
        int mIKnowBgResId = ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_component_weituo_buy_stock_recommend_dialog_i_know_bg);

        titleView.setTextColor(mTitleColor);
        tView.setTextColor(mTitleColor);
        tOneView.setTextColor(mTitleColor);
        buyTipView.setTextColor(mTipColor);
        buyTomorrowTipView.setTextColor(mTipColor);
        tDateView.setTextColor(mTitleColor);
        tOneDateView.setTextColor(mTitleColor);

        iKnowView.setBackgroundResource(mIKnowBgResId);
        setBackgroundColor(mBgColor);
    }
}
