/*
 * Builds the order-action dialog: it shows an order's details through an embedded WtContentView
 * and turns taps on its three buttons into calls on a single OnActionListener. After inflation,
 * onFinishInflate binds the children, registers this view as their click handler and applies theme
 * colours. setData then fills the content, and addClickListener installs the receiver of the
 * button events.
 */
package com.evtanix.android.weituo.moni.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.OptionUtils;
import unnamed.WeituoOrderInfo;

/**
 * 委托撤单界面
 */

public class OptionCheDanDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Resolved in field initialisers, which run after the super constructor, so getContext() is
     * already set; the colours are fixed for the life of the view.
     */
    int darkColor = ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_dark_color);
    int actionColor = ThemeManager.getColor(getContext(), R.color.forecast_zero_increase_standard_line);

    private TextView titleView;
    private TextView chedanButton;//撤单
    private TextView gaijiaButton;//改价
    private TextView cancelButton;//取消
    private WtContentView contentView;
    private OnActionListener listener;

    public OptionCheDanDialogView(Context context) {
        super(context);
    }

    public OptionCheDanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title_view);
        chedanButton = (TextView) findViewById(R.id.option_chedan);
        gaijiaButton = (TextView) findViewById(R.id.option_gaijia);
        cancelButton = (TextView) findViewById(R.id.option_cancel);
        contentView = (WtContentView) findViewById(R.id.view_content);

        chedanButton.setOnClickListener(this);
        gaijiaButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dialog_ffffff_solid_with_4dp_corner));
        titleView.setTextColor(darkColor);
        chedanButton.setTextColor(actionColor);
        gaijiaButton.setTextColor(actionColor);
        cancelButton.setTextColor(darkColor);
        findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
        findViewById(R.id.line3).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
        findViewById(R.id.line4).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
    }

    /**
     * Fills the text rows first, then styles the icon view that WtContentView exposes, according
     * to the order's isDuo flag.
     */
    public void setData(WeituoOrderInfo weituoOrderInfo) {
        contentView.setData(weituoOrderInfo);
        OptionUtils.setDuoKongIcon(getContext(), contentView.getIconTv(), weituoOrderInfo.isDuo(), true);
    }

    /**
     * Stores one listener and replaces any earlier one; until it is set, taps on the buttons are
     * ignored.
     */
    public void addClickListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches by comparing the clicked view with the stored button references, so a view that
     * is not one of the three does nothing.
     */
    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == chedanButton) {
            listener.onWithdraw();
        } else if (view == gaijiaButton) {
            listener.onModifyPrice();
        } else if (view == cancelButton) {
            listener.onCancel();
        }
    }

    public interface OnActionListener {
        void onCancel();
        void onWithdraw();
        void onModifyPrice();
    }
}
