/*
 * Hosts the follow summary header and the followed-stock list, and loads their shared data when
 * the page comes to the foreground. The fetch runs on a background executor: it builds a URL from
 * a string resource and the user id, requests JSON, parses it and posts the result back to the UI
 * thread, where both children get the same reply. A fetch starts only while no reply is stored and
 * none is in flight, so the data loads once. A null parse result leaves the stored reply null, and
 * the next onForeground tries again.
 */
package com.evtanix.android.view.forecast.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.BackgroundExecutor;
import unnamed.KlineResourceManager;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;

public class PageMyFollowStock extends LinearLayout implements PageLifecycle {
    private TopFollowUnit topFollowUnit;
    private View divideBelowTop;
    private FollowStockList stockList;
    private FollowDataParse.FollowReplyModel replyModel;
    /**
     * Keeps a second fetch from starting while one is already running; set and cleared on the
     * worker thread.
     */
    private boolean requesting = false;

    public PageMyFollowStock(Context context) {
        super(context);
    }

    public PageMyFollowStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageMyFollowStock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topFollowUnit = (TopFollowUnit) findViewById(R.id.follow_top_unit);
        divideBelowTop = findViewById(R.id.divide_below_top);
        divideBelowTop.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_gray_background));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));
        stockList = (FollowStockList) findViewById(R.id.follow_stocklist);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    /**
     * The children go to the background first, then the shared K-line resources are released.
     */
    @Override
    public void onBackground() {
        topFollowUnit.onBackgound();
        stockList.onBackground();
        KlineResourceManager.release();
    }

    /**
     * The list's onForeground runs straight after the fetch is queued, so it sees the earlier
     * data, not this fetch's result.
     */
    @Override
    public void onForeground() {
        loadFollowData();
        stockList.onForeground();
    }

    /**
     * The request and parsing block the executor thread; post() hands the reply to this view's UI
     * thread before any view is touched.
     */
    private void loadFollowData() {

        if(!requesting && replyModel == null) {
            BackgroundExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    requesting = true;
                    String url = ResourceManager.getInstance().getString(R.string.http_follow_url_outer);
                    final String data = String.format(url, MiddlewareProxy.getUserId());
                    String replyData = HexinUtils.requestJsonString(data);
                    final FollowDataParse.FollowReplyModel reply = FollowDataParse.parseReplyData(replyData);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            replyModel = reply;
                            topFollowUnit.setDataModel(reply);
                            stockList.setDataModel(reply);
                        }
                    });
                    requesting = false;
                }
            });
        }
    }

    @Override
    public void onRemove() {
        stockList.onRemove();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }
}
