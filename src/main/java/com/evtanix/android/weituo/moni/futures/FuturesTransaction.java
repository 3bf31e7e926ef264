/*
 * Combines a positions panel and an order panel into one futures trading page and wires them
 * together once inflated. Clicks on positions and position data go to the order panel, order
 * changes call back here, and profit totals go to the trade-data requester. Each refresh first
 * requests trade time and asset data; the trade-time reply then asks the positions panel to load.
 * After an order change, positions that come back unchanged are requested again after 1.5 seconds,
 * at most five times, until they change.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BottomBarHost;
import unnamed.PageLifecycle;
import unnamed.RefreshClickHandler;
import unnamed.SumSource;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.TradeDataRequester;
import unnamed.UiThreadHelper;
import unnamed.ViewClickBinder;

/**
 * 期货交易视图
 */
public class FuturesTransaction extends WeiTuoActionbarFrame implements FuturesMoniXiaDan.WeituoChangedListener,
                                                                        PageLifecycle, BottomBarHost,SumSource.SumListener{
    /**
     * Positions panel; its data arrivals, row clicks and profit sums drive most of the wiring
     * below.
     */
    private FuturesMoniChiCang chiCangView;

    private FuturesMoniXiaDan orderView;

    /**
     * False from the start of a refresh until the trade time arrives; the title-bar refresh click
     * checks it.
     */
    private boolean canRefresh = true;

    /**
     * 交易时间及资产数据的请求器
     */
    private TradeDataRequester tradeDataRequester;

    /**
     * Counts delayed re-requests made while waiting for positions to change after an order; capped
     * at five.
     */
    private int retryCount = 0;

    /**
     * Positions from the previous arrival, used to tell whether an order has taken effect yet.
     */
    private List<ChiCangListModel> lastChiCangList;

    /**
     * Set by an order change and cleared once positions differ or the wait ends.
     */
    private boolean pendingRefresh;

    public FuturesTransaction(Context context) {
        super(context);
    }

    public FuturesTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesTransaction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // findViews must run before bindListeners, which dereferences both child panels.
        super.onFinishInflate();
        findViews();
        bindListeners();
    }

    /**
     *  初始化view
     */
    private void findViews() {
        chiCangView = (FuturesMoniChiCang) findViewById(R.id.transation_chicang);
        orderView = (FuturesMoniXiaDan) findViewById(R.id.transaction_xiadan);
    }

    /**
     *  绑定监听事件
     */
    private void bindListeners() {
        chiCangView.setOnClickChiCangListener(orderView);
        chiCangView.setOnChiCangDataArriveListener(new FuturesMoniChiCang.ChiCangDataArriveListener() {
            @Override
            public void notifyChiCangDataArrived(List<ChiCangListModel> dataList) {
                // Forwarded first, so the order panel gets every arrival, including ones that lead
                // to a retry.
                orderView.notifyChiCangDataArrived(dataList);
                // 当需要判断数据更新的时候
                if (lastChiCangList != null && pendingRefresh && retryCount < 5
                        && dataList != null && lastChiCangList.size() == dataList.size()) {
                    // Increments on each comparison, so one order change causes at most five
                    // delayed requests; on the sixth arrival retryCount is 5, the check fails and
                    // the state below is reset.
                    retryCount++;
                    // Stays true unless a row whose code matches the previous row at the same
                    // index differs in total or available quantity; rows whose codes differ at an
                    // index are not counted.
                    boolean same = true;
                    for (int i = 0; i < lastChiCangList.size(); i++) {
                        ChiCangListModel lastChiCang = lastChiCangList.get(i);
                        ChiCangListModel currentChiCang = dataList.get(i);
                        // 同一持仓的数据是否已更新
                        if (lastChiCang.getStockCode().equals(currentChiCang.getStockCode())
                                && !(lastChiCang.getTotalPosition().equals(currentChiCang.getTotalPosition())
                                && lastChiCang.getAvailableQty().equals(currentChiCang.getAvailableQty()))) {
                            same = false;
                            break;
                        }
                    }
                    // Stored before branching, so the next arrival is compared with this list
                    // rather than the older one.
                    lastChiCangList = dataList;
                    if (same) {
                        // 数据尚未更新，延迟后重新请求持仓
                        UiThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (chiCangView != null) {
                                    chiCangView.requestData();
                                }
                            }
                        }, 1500L);
                        return;
                    }
                }
                // Reached when no order is pending, the list is null, the row count changed,
                // retries ran out or a row changed; the wait ends here.
                pendingRefresh = false;
                retryCount = 0;
                lastChiCangList = dataList;
            }
        });
        chiCangView.setOnSumZhubiYingKuiListener(this);
        orderView.setOnWeituoChangedListener(this);

        // 绑定买卖盘价格监听
        StockTradeYDMM stockTradeYDMM = orderView.getStockTradeYDMM();
        // The quote panel is only wired to positions when the order panel provides one.
        if (stockTradeYDMM != null) {
            chiCangView.setStockTradeYDMMListener(stockTradeYDMM);
        }
    }

    /** 当前view，重回顶部的时候需要被调用*/
    @Override
    public void onForeground() {
        super.onForeground();
        // Theme is applied before the children refresh, then a full refresh runs on every return
        // to the front.
        applyTheme();
        orderView.onForeground();
        chiCangView.initTheme();
        requestRefresh();
    }

    /**
     *  当跳转到其他view 的时候，该方法会被调用。可以做一些后续工作
     */
    @Override
    public void onBackground() {
        super.onBackground();
        // Only the order panel is told; the positions panel gets no background call.
        orderView.onBackground();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
        findViewById(R.id.trade_top_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct tstruct = new TitleStruct();
        // The refresh icon is square, with both sides set to titlebar_left_height.
        LinearLayout.LayoutParams mLeftLayoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View shuaxin = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img,
                mLeftLayoutParams);
        // Both the refresh button and the title are set only when the icon view was created;
        // otherwise an empty title struct is returned.
        if (shuaxin != null) {
            shuaxin.setTag("hexintj_shuaxin");
            ViewClickBinder.bindClick(shuaxin, getCommonRefreshClickHandler());
            tstruct.setRightView(shuaxin);
            View tv = TitleBarViewFactory.createTitleView(getContext(), FuturesUtil.getModuleTitle());
            tstruct.setMiddleView(tv);
        }
        return tstruct;
    }

    @Override
    public void onWeiTuoChanged() {
        // Set before the request, so the positions loaded after the trade-time reply are compared
        // with the last list.
        pendingRefresh = true;
        requestRefresh();
    }

    @Override
    public String onComponentCreateCbasId(String cbsId) {
        // In the stock module a fixed id replaces the given one; otherwise the id passes through
        // unchanged.
        if(FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_xiadan";
        }
        return cbsId;
    }

    /**
     *  请求头部数据
     */
    private void requestRefresh() {
        // Blocks repeat refresh clicks until the trade time arrives, unless the base handler
        // allows the click.
        canRefresh = false;
        // Created once and reused; its listener forwards replies to this page's two panels.
        if (tradeDataRequester == null) {
            tradeDataRequester = new TradeDataRequester();
            tradeDataRequester.setDataListener(new TradeDataRequester.DataListener() {
                @Override
                public void onTradeTimeReceived(String time) {
                    // The trade-time reply reopens the refresh button and starts the positions
                    // request that feeds the arrival listener above.
                    canRefresh = true;
                    chiCangView.setTradeTime(time);
                    chiCangView.requestData();
                }

                @Override
                public void onZcDataReceived(String code, String value, String entity) {
                    orderView.setZcData(code, value, entity);
                }
            });
        }
        // Every call sends a new request, even if an earlier one has not answered yet.
        tradeDataRequester.request();
    }

    @Override
    public void receiveFuDongYingKui(String fuDongYingKui) {
        // 此处不做处理
    }

    @Override
    public void receiveTotalYingkui(Double total) {
        // Totals that arrive before the first refresh creates the requester are dropped.
        if (tradeDataRequester != null) {
            tradeDataRequester.setTotalYingKui(total);
        }
    }

    private RefreshClickHandler getCommonRefreshClickHandler() {
        // Built once and cached; later title-bar builds reuse the same handler.
        if (refreshClickHandler == null) {
            View.OnClickListener refreshBackListener = new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    StatisticsUtil.recordClick("refresh", true);
                    requestRefresh();
                }
            };
            refreshClickHandler = new RefreshClickHandler(refreshBackListener) {
                @Override
                public boolean canClick() {
                    // Clicks pass when no refresh is pending, or when the base handler would allow
                    // them anyway.
                    return canRefresh || super.canClick();
                }
            };
        }
        return refreshClickHandler;
    }
}
