/*
 * Hosts the index summary block of the market page and splits its work among three presenters:
 * index quotes, trading time state and funds flow. Each presenter gets this view and one shared
 * handler. Their results come back as messages, handled on the looper of the thread that built the
 * view, and each message's what code picks the presenter that updates the view. Page lifecycle
 * calls fan out to all three: foreground reapplies the theme and then starts requests, while
 * background and removal stop them. The presenters exist only after onFinishInflate, so theme and
 * request calls must come after inflation.
 */
package com.evtanix.android.component.hangqing.hangqingindex;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.hq.HSTabContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

import unnamed.ActionRequest2;
import unnamed.DimenUtil;
import unnamed.FundsFlowPresenter;
import unnamed.IndexPresenter;
import unnamed.PageComponent;
import unnamed.StatisticsUtil;
import unnamed.TimeStateListener;
import unnamed.TimeStateSource;

/**
 * 行情沪深指数view
 *
 * @see IndexPresenter 沪深指数展示部分
 * @see FundsFlowPresenter 沪深资金流入部分
 */
public class HangQingHsIndex extends LinearLayout implements View.OnClickListener, PageComponent, TimeStateListener {

    /**
     * Message codes routed by HangQingHsIndexHandler. Index updates carry an HQDataModel,
     * trade-state updates a TimeState, and funds-flow updates a Float.
     */
    public static final int MSG_WHAT_UPDATE_INDEX_VIEW = 0;
    public static final int MSG_WHAT_UPDATE_TRADE_STATE = 1;
    public static final int MSG_WHAT_UPDATE_FUNDS_FLOW = 2;

    /**
     * 指数相关逻辑
     */
    private IndexPresenter indexPresenter;
    /**
     * 时间状态相关逻辑
     */
    private TimeStateSource timeStatePresenter;
    /**
     * 资金流入相关
     */
    private FundsFlowPresenter fundsFlowPresenter;

    public HangQingHsIndex(Context context) {
        this(context, null);
    }

    public HangQingHsIndex(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HangQingHsIndex(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler is made here, before onFinishInflate, because the presenters created there
        // receive it.
        createHandler();
    }

    private void createHandler() {
        mHandler = new HangQingHsIndexHandler(this);
    }

    @Override
    public ImageView getTopView() {
        return null;
    }

    @Override
    public View getItemView(Context context) {
        return this;
    }

    @Override
    public void initTheme() {
        indexPresenter.initTheme();
        timeStatePresenter.initTheme();
        fundsFlowPresenter.initTheme();
    }

    public void request() {
        indexPresenter.request();
        timeStatePresenter.request();
        fundsFlowPresenter.request();
    }

    public void stopRequest() {
        indexPresenter.stopRequest();
        timeStatePresenter.stopRequest();
        fundsFlowPresenter.stopRequest();
    }

    @Override
    public void onForeground() {
        initTheme();
        request();
    }

    @Override
    public void onBackground() {
        stopRequest();
    }

    @Override
    public void onRemove() {
        stopRequest();
    }

    @Override
    public View getDivide() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getKey() {
        return "0";
    }

    @Override
    public void onTimeStateChange(TimeStateSource.TimeState timeState) {
    }

    @Override
    public void onPositionChange() {
    }

    @Override
    public PublishSubject<TimeStateSource.TimeState> getTimeStatusPublish() {
        // Null until onFinishInflate creates the time-state source.
        return timeStatePresenter != null ? timeStatePresenter.getTimeStatusPublish() : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All three presenters share mHandler and this view. Afterwards, the funds-flow container
        // and the disclosure text route their clicks to onClick.
        indexPresenter = new IndexPresenter(this, mHandler);
        timeStatePresenter = new TimeStateSource(this, mHandler);
        fundsFlowPresenter = new FundsFlowPresenter(this, mHandler);
        findViewById(R.id.hs_index_funds_flow_container).setOnClickListener(this);
        TextView disclose = (TextView) findViewById(R.id.disclosure_update_text);
        ViewGroup.LayoutParams layoutParams = disclose.getLayoutParams();
        // The start margin is applied only when the text's layout params support margins.
        // setLayoutParams is called again so the changed margin takes effect.
        if (layoutParams instanceof  MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) layoutParams;
            int spacing = DimenUtil.dimens.getDimen(R.dimen.dp_6);
            m.setMarginStart(spacing);
            disclose.setLayoutParams(layoutParams);
        }
        disclose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disclosure_update_text:
                HSTabContainer container = findTabContainer(this);
                // The statistic is sent and the tab container scrolled only when an HSTabContainer
                // ancestor exists; otherwise the click does nothing.
                if (container != null) {
                    StatisticsUtil.sendStat("dapan.lhb", true);
                    container.scrollToItem("5");
                }
                break;
            case R.id.hs_index_funds_flow_container:
                // A funds-flow click records a statistic and then hands a fixed action request to
                // MiddlewareProxy.
                ActionRequest2 action = new ActionRequest2(1, 2309, 2246);
                StatisticsUtil.sendStat("dapan.zijin", 2205, null, true, null);
                MiddlewareProxy.executorAction(action);
                break;
            default:
                break;
        }
    }

    /**
     * Walks up the parent chain recursively and returns the nearest HSTabContainer ancestor.
     * Returns null when given null or when the chain reaches a parent that is not a View, as the
     * window's root parent is not.
     */
    private HSTabContainer findTabContainer(View lookUp) {
        if (null != lookUp) {
            ViewParent parent = lookUp.getParent();
            if (parent instanceof HSTabContainer) {
                return (HSTabContainer)parent;
            } else if (parent instanceof View) {
                return findTabContainer((View) parent);
            }
        }
        return null;
    }

    private HangQingHsIndexHandler mHandler;

    /**
     * Holds the view only weakly, so pending messages do not keep it alive; once the view has been
     * collected, incoming messages are dropped.
     */
    public static class HangQingHsIndexHandler extends Handler {

        private WeakReference<HangQingHsIndex> mIndex;

        private HangQingHsIndexHandler(HangQingHsIndex index) {
            mIndex = new WeakReference<>(index);
        }

        @Override
        public void handleMessage(Message msg) {
            HangQingHsIndex index = mIndex.get();
            if (index != null) {
                switch (msg.what) {
                    case MSG_WHAT_UPDATE_INDEX_VIEW:
                        // Payloads of the wrong type are ignored, so a message whose obj does not
                        // match its what code changes nothing.
                        if (msg.obj instanceof HQDataModel) {
                            index.indexPresenter.updateIndexView((HQDataModel) msg.obj);
                        }
                        break;
                    case MSG_WHAT_UPDATE_TRADE_STATE:
                        if (msg.obj instanceof TimeStateSource.TimeState) {
                            index.timeStatePresenter.updateTradeState((TimeStateSource.TimeState) msg.obj);
                        }
                        break;
                    case MSG_WHAT_UPDATE_FUNDS_FLOW:
                        if (msg.obj instanceof Float) {
                            index.fundsFlowPresenter.updateFundsFlow((float) msg.obj);
                        }
                        break;
                }
            }
        }
    }
}
