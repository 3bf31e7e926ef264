/*
 * Hosts the level-2 queue page: a sell-side and a buy-side queue view, the two-sided level list
 * and a Level2SaleBuyAverTextView. It forwards pager lifecycle calls and params to each child that
 * was found. onFinishInflate wires the list to both queue views and both total text views, so the
 * list's data and clicks drive what they show.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PagerChildLifecycle;
import unnamed.ScreenUtils;

public class Level2QjbjQueue extends LinearLayout implements PagerChildLifecycle {
    private BuyAndSellQueueModelView leftQueueView;
    private BuyAndSellQueueModelView rightQueueView;
    private Level2QjbjQianDangDoubleList doubleList;
    private Level2SaleBuyAverTextView averageView;
    private TextView sellSweepOffText;
    private TextView buySweepOffText;
    private TextView sellSweepOffHandText;
    private TextView buySweepOffAmountText;

    public Level2QjbjQueue(Context context) {
        super(context);
    }

    public Level2QjbjQueue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2QjbjQueue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only calls onForeground on each child; sending requests is left to onPagerChildRequestSend.
     */
    public void onPagerChildForeground() {
        if (this.leftQueueView != null) {
            this.leftQueueView.onForeground();
        }
        if (this.rightQueueView != null) {
            this.rightQueueView.onForeground();
        }
        if (this.doubleList != null) {
            this.doubleList.onForeground();
        }
        if (this.averageView != null) {
            this.averageView.onForeground();
        }
    }

    /**
     * Only the list and the average view send requests; the queue views are driven by
     * doPriceRequest calls from the list.
     */
    public void onPagerChildRequestSend() {
        if (this.doubleList != null) {
            this.doubleList.request();
        }
        if (this.averageView != null) {
            this.averageView.request();
        }
    }

    /**
     * Going to the background makes the list drop its real-time registration.
     */
    public void onPagerChildBackground() {
        if (this.leftQueueView != null) {
            this.leftQueueView.onBackground();
        }
        if (this.rightQueueView != null) {
            this.rightQueueView.onBackground();
        }
        if (this.doubleList != null) {
            this.doubleList.onBackground();
        }
        if (this.averageView != null) {
            this.averageView.onBackground();
        }
    }

    /**
     * The average view uses onRequestRemove in place of onRemove.
     */
    public void onPagerChildRemove() {
        if (this.leftQueueView != null) {
            this.leftQueueView.onRemove();
        }
        if (this.rightQueueView != null) {
            this.rightQueueView.onRemove();
        }
        if (this.doubleList != null) {
            this.doubleList.onRemove();
        }
        if (this.averageView != null) {
            this.averageView.onRequestRemove();
        }
    }

    /**
     * The same param goes to every child; the list keeps it only when it holds stock info.
     */
    public void onParamsReceive(EQParam param) {
        if (this.leftQueueView != null) {
            this.leftQueueView.parseRuntimeParam(param);
        }
        if (this.rightQueueView != null) {
            this.rightQueueView.parseRuntimeParam(param);
        }
        if (this.doubleList != null) {
            this.doubleList.parseRuntimeParam(param);
        }
        if (this.averageView != null) {
            this.averageView.parseRuntimeParam(param);
        }
    }

    /**
     * findViewById results are used without null checks, so the layout must contain every id. The
     * two queue views differ only in the third setReadyParams flag. The list gets
     * buySweepOffAmountText for the sell-side value and sellSweepOffHandText for the buy-side
     * volume.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.averageView = (Level2SaleBuyAverTextView) findViewById(R.id.average_sell_buy_view);
        this.leftQueueView = (BuyAndSellQueueModelView) findViewById(R.id.leftQueueView);
        this.leftQueueView.setReadyParams(false, false, false);
        this.leftQueueView.initAllView();
        this.rightQueueView = (BuyAndSellQueueModelView) findViewById(R.id.rightQueueView);
        this.rightQueueView.setReadyParams(false, false, true);
        this.rightQueueView.initAllView();
        this.sellSweepOffText = (TextView) findViewById(R.id.sell_sweep_off_text);
        this.buySweepOffText = (TextView) findViewById(R.id.buy_sweep_off_text);
        float textSize = computeTextSize();
        this.sellSweepOffText.setTextSize(0, textSize);
        this.buySweepOffText.setTextSize(0, textSize);
        this.sellSweepOffHandText = (TextView) findViewById(R.id.sell_sweep_off_chouma);
        this.buySweepOffAmountText = (TextView) findViewById(R.id.buy_sweep_off_ziji);
        this.doubleList = (Level2QjbjQianDangDoubleList) findViewById(R.id.double_list);
        this.doubleList.setSweepOffUpdateListener(this.buySweepOffAmountText, this.sellSweepOffHandText);
        this.doubleList.setMmdlUpdateListener(this.leftQueueView, this.rightQueueView);
    }

    /**
     * Theme colors are re-read on every attach.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.sellSweepOffText.setTextColor(getThemeColor(R.color.mmdl_view_text_color_normal));
        this.buySweepOffText.setTextColor(getThemeColor(R.color.mmdl_view_text_color_normal));
        this.sellSweepOffHandText.setTextColor(getThemeColor(R.color.mmdl_buy_queue_color));
        this.buySweepOffAmountText.setTextColor(getThemeColor(R.color.mmdl_buy_queue_color));
    }

    private int getThemeColor(int res) {
        return ThemeManager.getColor(getContext(), res);
    }

    /**
     * Half the screen width minus two dimension resources, divided by 12 and floored at 0, in
     * pixels as setTextSize unit 0 expects. Example: width 1080 with dimensions of 48 and 18 px
     * gives (540 − 66) / 12 = 39.5.
     */
    private float computeTextSize() {
        float textSize = ((float) (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 2))
                - getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16)
                - getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6);
        textSize /= 12.0f;
        if (textSize < 0.0f) {
            return 0.0f;
        }
        return textSize;
    }
}
