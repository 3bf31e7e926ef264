/*
 * A clickable feedback label. A click reports a statistics event named currentCbas + ".feedback"
 * and then opens a browser page whose URL is built from a string resource with type filled in.
 * createDynamicTradeFeedback builds a styled instance in code, and the setters return this so
 * calls can be chained. type and currentCbas are only read at click time, so they should be set
 * before the first click; if they are null, the text "null" ends up in the URL or the event name.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

/**
 * 交易意见反馈组件
 */
public class TradeFeedback extends AppCompatTextView implements View.OnClickListener {

    /**
     * Values meant for setType; the chosen one is put into the feedback URL.
     */
    public static final String TYPE_JYDZD = "jydzd";
    public static final String TYPE_CCMX = "jymingxi";
    public static final String TYPE_JYCHAXUN = "jychaxun";
    public static final String TYPE_QCMX = "jyqingcanggegu";
    public static final String TYPE_JYTJD = "jytjd";
    public static final String TYPE_JYDZDXINGU = "jydzdxingu";
    public static final String TYPE_JYDZDPAIXI = "jydzdpaixi";
    public static final String TYPE_JYYQC = "jyyqc";
    public static final String TYPE_JYCHAXUNYZZZ = "chaxunyzzz";
    public static final String TYPE_JYNHG = "jynhg";
    public static final String TYPE_POPUP = "popup";

    private String currentCbas;

    private String type;

    public TradeFeedback(Context context) {
        super(context);
        initStyle();
    }

    public TradeFeedback(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public TradeFeedback(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    /**
     * Sets type, style and cbas in one chain, then the localized label, centred gravity and a
     * pixel text size from font_28. The caller still has to add the view to a layout.
     */
    public static TradeFeedback createDynamicTradeFeedback(Context context, Style style, String type,
                                                           String currentCbas) {
        TradeFeedback t = new TradeFeedback(context);
        t.setType(type)
                .setStyle(style)
                .setCurrentCbas(currentCbas);
        t.setText(context.getResources().getString(R.string.feedback_and_opinion));
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.font_28));
        return t;
    }

    /**
     * Fixed size dp_90 by dp_35 with a dp_20 top margin, meant to go with the BORDER style. The
     * caller must apply these params.
     */
    public RelativeLayout.LayoutParams getBorderStyleLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_90),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_35));
        params.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_20);
        return params;
    }

    public TradeFeedback setCurrentCbas(String currentCbas) {
        this.currentCbas = currentCbas;
        return this;
    }

    public TradeFeedback setType(String type) {
        this.type = type;
        return this;
    }

    public TradeFeedback setStyle(Style style) {
        // Only BORDER gets the themed bordered background. Any other value, including null, clears
        // the background with resource 0.
        if (Style.BORDER == style) {
            this.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_feedback_text));
        } else {
            this.setBackgroundResource(0);
        }
        return this;
    }

    /**
     * Every constructor calls this, so each instance has grey text and listens to its own clicks.
     */
    private void initStyle() {
        setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click is reported before the page opens.
        if (view instanceof TradeFeedback) {
            reportFeedbackClick();
            openFeedbackPage();
        }
    }

    /**
     * 打开意见页
     */
    private void openFeedbackPage() {
        // The resource string is used as a format pattern with type as its one argument.
        // NotifyWebHandleEvent.type is a static field set just before the action runs.
        String url = String.format(ResourceManager.getInstance().getString(R.string.trade_feedback_opinion_url), type);
        ActionRequest action = new ActionRequest(1, 2804, false);
        EQGotoParam param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("", url, "no"));
        action.addParam(param);
        NotifyWebHandleEvent.type = "jyxg";
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 上报用户意见入口的点击事件
     */
    private void reportFeedbackClick() {
        // The statistic carries the same 2804 id that openFeedbackPage uses for its action.
        StatParam statParam = new StatParam(String.valueOf(2804), null, "free_help_feedback_trade");
        StatisticsUtil.reportCbas(currentCbas + ".feedback", statParam, false);
    }

    public enum Style {
        NORMAL, BORDER
    }
}
