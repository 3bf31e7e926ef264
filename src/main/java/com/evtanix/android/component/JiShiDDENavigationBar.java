/*
 * Renders a bar whose title is a sort key read from shared preferences, falling back to middleware
 * property 312 when none is stored. The right button label depends on that key and on the
 * listener's isShowPrice answer. Tapping the change area calls PriceToggleListener.changePrice and
 * relabels the button, while tapping the sort area sends an ActionRequest through MiddlewareProxy.
 * onForeground re-reads the key and reapplies the theme colours.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;

public class JiShiDDENavigationBar extends RelativeLayout implements View.OnClickListener,
        PageLifecycle {

    private String sortKey;

    private String defaultSortKey;

    private String defaultRightKey;

    private TextView titleView;

    private TextView priceView;

    private TextView rightButton;

    private PriceToggleListener itemClickListener;

    public JiShiDDENavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor, the one layout inflation uses, loads sortKey and the default keys;
     * the other two constructors leave them null.
     */
    public JiShiDDENavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        sortKey = SharedPrefsHelper.getString(context, "_sp_hexin_table",
                "zjlx_liquidity_order_by");
        defaultSortKey = MiddlewareProxy.getProperty("312");
        defaultRightKey = MiddlewareProxy.getProperty("320");
        if (sortKey == null) {
            sortKey = defaultSortKey;
        }
    }

    public JiShiDDENavigationBar(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Runs after inflation, so sortKey from the constructor is already set when the title and
     * right label are filled.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.order_navi_title);
        priceView = (TextView) findViewById(R.id.new_price);
        titleView.setText(sortKey);
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        priceView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        rightButton = (TextView) findViewById(R.id.order_navi_right_btn);
        rightButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        sortLayout = (LinearLayout) findViewById(R.id.order_sort_layout);
        changeLayout = (LinearLayout) findViewById(R.id.order_change_layout);
        sortLayout.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        rightButton.setText(getRightText());
    }

    public PriceToggleListener getItemClick() {
        return itemClickListener;
    }

    public void setItemClick(PriceToggleListener itemClick) {
        this.itemClickListener = itemClick;
    }

    private LinearLayout sortLayout;

    private LinearLayout changeLayout;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.order_change_layout:
            if (itemClickListener != null) {
                itemClickListener.changePrice();
            }
            rightButton.setText(getRightText());
            break;
        case R.id.order_sort_layout:
            MiddlewareProxy.executorAction(new ActionRequest(1, 2348));
            break;
        default:
            break;
        }
    }

    public int OnNotifyProcess(String serviceName) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Re-reading the key on each foreground picks up any change to the stored value since the
        // bar was created, with the same fallback as the constructor.
        sortKey = SharedPrefsHelper.getString(getContext(), "_sp_hexin_table",
                "zjlx_liquidity_order_by");
        if (sortKey == null) {
            sortKey = defaultSortKey;
        }
        titleView.setText(sortKey);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        priceView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        rightButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        rightButton.setText(getRightText());
    }

    /**
     * Maps the sort key to a label: 即时量比 gives 量比 and the five listed keys give 净量, each switching
     * to 涨幅 when the listener reports false. With no listener the first label is used, and any
     * other key returns null.
     */
    private String getRightText() {
        String rightText = null;
        switch (sortKey) {
            case "即时量比":
                boolean isShowPrice = true;
                if (itemClickListener != null) {
                    isShowPrice = itemClickListener.isShowPrice();
                }
                if (isShowPrice)
                    rightText = "量比";
                else
                    rightText = "涨幅";
                break;
            case "大单净量":
            case "1分钟":
            case "3分钟":
            case "5分钟":
            case "机构动向":
                boolean isShowNetNumber = true;
                if (itemClickListener != null) {
                    isShowNetNumber = itemClickListener.isShowPrice();
                }
                if (isShowNetNumber)
                    rightText = "净量";
                else
                    rightText = "涨幅";
                break;
        }
        return rightText;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * Implemented by the owner of the bar: changePrice is invoked on taps of the change area, and
     * isShowPrice chooses between the two right-button labels.
     */
    public interface PriceToggleListener {
        void changePrice();

        boolean isShowPrice();
    }
}
