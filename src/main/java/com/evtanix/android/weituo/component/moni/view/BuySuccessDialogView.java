/*
 * Dialog body with a title, a message, a close control and two action buttons. Each action button
 * reports a click statistic whose key embeds yybid, runs a middleware action, and then closes the
 * dialog handed in through setDialog. Colours and button backgrounds are taken from the theme once
 * after inflation and again each time notifyThemeChanged is called.
 */
package com.evtanix.android.weituo.component.moni.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class BuySuccessDialogView extends LinearLayout {
    private TextView titleView;
    private TextView contentView;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    /**
     * This is the host dialog. Until setDialog is called, the buttons still report and run their
     * actions, but nothing is dismissed.
     */
    private Dialog dialog;
    /**
     * Substituted into the statistics key; it defaults to "1" until setYybid is called.
     */
    private String yybid = "1";

    public BuySuccessDialogView(Context context) {
        super(context);
    }

    public BuySuccessDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BuySuccessDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.component_weituo_buy_stock_recommend_guide_dialog_title_tv);
        contentView = findViewById(R.id.component_weituo_buy_stock_recommend_guide_dialog_content_tv);
        findViewById(R.id.component_weituo_buy_stock_recommend_guide_dialog_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        leftButton = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_guide_left_btn);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "yybid" in the template is replaced and a suffix appended, so with the default
                // id the key becomes moni_agu_1_mairu.index. The statistic is reported before the
                // action runs and before the dialog closes.
                StatisticsUtil.reportClick("moni_agu_yybid_mairu".replace("yybid", yybid) + ".index", false);
                MiddlewareProxy.executorAction(new ActionRequest(1, 2790));
                dismissDialog();
            }
        });
        rightButton = findViewById(R.id.component_weituo_buy_stock_recommend_dialog_guide_right_btn);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same key as the left button but ending in .kaihu, for example
                // moni_agu_1_mairu.kaihu, and runs action 2603 instead of 2790.
                StatisticsUtil.reportClick("moni_agu_yybid_mairu".replace("yybid", yybid) + ".kaihu", false);
                MiddlewareProxy.executorAction(new ActionRequest(1, 2603));
                dismissDialog();
            }
        });
        // The theme is applied here because the views it colours have just been found; before this
        // point those fields are null.
        notifyThemeChanged();
    }

    /**
     * Does nothing when no dialog has been set.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Affects only clicks that happen after this call, because the statistics key is built at
     * click time.
     */
    public void setYybid(String yybid) {
        this.yybid = yybid;
    }

    /**
     * All colours and drawables are read again on each call, so this can be invoked after a theme
     * switch. It needs initViews to have run first.
     */
    public void notifyThemeChanged() {
        int mTitleColor = ThemeUtils.getColor(getContext(), R.color.moni_node_recommoned_stock_name_text);
        int mContentColor = ThemeUtils.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_guide_dialog_content);
        int mBgColor = ThemeUtils.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_dialog_bg);
        int mLeftBtnBgResId = ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_component_weituo_buy_stock_recommend_dialog_guide_bg);
        int mRightBtnBgResId = ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_component_weituo_buy_stock_recommend_dialog_i_know_bg);

        setBackgroundColor(mBgColor);
        titleView.setTextColor(mTitleColor);
        contentView.setTextColor(mContentColor);

        leftButton.setBackgroundResource(mLeftBtnBgResId);
        rightButton.setBackgroundResource(mRightBtnBgResId);
    }

}
