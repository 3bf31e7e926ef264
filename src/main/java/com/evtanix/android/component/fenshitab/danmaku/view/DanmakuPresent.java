/*
 * Coordinates a danmaku canvas view with an on/off switch, a one-time history request through
 * DanmakuDataGet and a real-time subscription through DanmakuClient, all keyed by the current
 * stock code and market. initStock sets the stock. The foreground, background and remove callbacks
 * then start or stop a delayed history task and the real-time subscription, and onSwitchChanged
 * does the same when the switch is toggled. History passes through handleHisData, which filters
 * the items, shows the first announcement as a welcome line and hands the rest to the real-time
 * client. The client's batches reach the view through TimerReceiver.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import android.text.TextUtils;

import com.evtanix.android.component.fenshitab.danmaku.IDanmakuAction;
import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuItemFilter;
import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate;
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuDataGet;
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuItem;
import com.evtanix.android.component.fenshitab.danmaku.model.IGetDanmaku;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.UiThreadHelper;
import unnamed.Logger2;
import kotlin.text.StringsKt;

/**
 * Present层
 * 管理：stockInfo
 *      mReceiver
 *      mDataGet
 *      mRealClient
 *      mReqTask
 *      switch逻辑
 */
public final class DanmakuPresent implements IDanmakuAction, DanmakuSwitch.OnSwitchChanged, IDanmakuPresent {
    private IDanmakuCanvasView view;
    private final DanmakuSwitch switch_;
    /**
     * Null until initStock receives a stock; with mStockMarket it is the key compared in initStock
     * and the identity sent with every request, and onRemove resets both to null.
     */
    private String mStockCode = null;
    private String mStockMarket = null;
    //是否已请求过历史弹幕
    private boolean mReqHistory = false;
    //request history task
    private final Runnable mReqTask;
    //receive timer danmaku
    private final TimerReceiver mReceiver;
    //real-time client
    final DanmakuClient mRealClient;
    //data get
    private final DanmakuDataGet mDataGet;
    /**
     * Set by the *ByPageQueueSwitch callbacks; the next onForeground or onBackground call,
     * whichever comes first, only clears it and does nothing else.
     */
    private boolean mSwitchInPageQueue = false;

    public DanmakuPresent(IDanmakuCanvasView view, DanmakuSwitch switch_) {
        this.view = view;
        this.switch_ = switch_;
        // Registering here means any later toggle of the switch reaches onSwitchChanged.
        this.switch_.addSwitchListener(this);
        mDataGet = new DanmakuDataGet(this.view);
        mReceiver = new TimerReceiver();
        // Posted with a delay from doOnForeground; it calls reqData(false), so it fetches history
        // only if not yet fetched and never adds the welcome line.
        mReqTask = new Runnable() {
            @Override
            public void run() {
                reqData(false);
            }
        };
        mRealClient = new DanmakuClient();
    }

    /**
     * 获取DanmakuSwitch
     */
    public final DanmakuSwitch getSwitch() {
        return switch_;
    }

    /**
     * 获取IDanmakuCanvasView
     */
    public final IDanmakuCanvasView getView() {
        return view;
    }

    /**
     * 设置IDanmakuCanvasView
     */
    public final void setView(IDanmakuCanvasView iDanmakuCanvasView) {
        this.view = iDanmakuCanvasView;
    }


    /**
     * 初始化股票信息
     */
    @Override
    public void initStock(EQBasicStockInfo stockInfo) {
        Logger2.log("DanmakuDataGet", "DanmakuPresent initStock " + stockInfo + "  mStockCode=" + mStockCode + " mStockMarket=" + mStockMarket + " reqHistory=" + mReqHistory);
        // The view's stock info is cleared on every call, including when the same stock causes the
        // early return below.
        view.initStockInfo(null);
        //stockInfo不一样，重新设置
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            String market = stockInfo.mMarket;
            // TextUtils.equals treats two nulls as equal, so repeating the current code and market
            // keeps the shown danmakus and the history flag untouched.
            if (TextUtils.equals((CharSequence) stockCode, (CharSequence) mStockCode) && TextUtils.equals((CharSequence) market, (CharSequence) mStockMarket)) {
                return;
            }

            mStockCode = stockCode;
            mStockMarket = market;
            view.initStockInfo(stockInfo);
            view.clearDanmakus();
            // A new stock allows one fresh history request.
            mReqHistory = false;
        } else {
            // A null stock turns the switch off; mStockCode keeps its old value until onRemove.
            switch_.closeSwitch();
            mReqHistory = false;
        }

        //switch保持某些相同操作
        switch_.setMStockInfo(stockInfo);
    }

    /**
     *
     * 股票信息是否合法
     */
    private boolean stockIllegal() {
        // True when the code or market is null or empty; doOnForeground then shuts everything down
        // instead of starting it.
        return TextUtils.isEmpty((CharSequence) mStockCode) || TextUtils.isEmpty((CharSequence) mStockMarket);
    }

    @Override
    public void onActivity() {
        Logger2.log("DanmakuDataGet", "DanmakuPresent onActivity");

        // Treated as a background transition, so it also goes through the page-queue flag check in
        // onBackground.
        onBackground();
    }

    @Override
    public void onPageQueueForeground() {
        Logger2.log("DanmakuDataGet", "DanmakuPresent the PageQueue to foreground, but not focus here");
    }

    @Override
    public void onForegroundByPageQueueSwitch() {
        Logger2.log("DanmakuDataGet", "DanmakuPresent PageQueue switch to foreground");

        mSwitchInPageQueue = true;
        doOnForeground(true);
    }

    @Override
    public void onForeground() {
        // Skips exactly once after onForegroundByPageQueueSwitch has already run doOnForeground.
        if (mSwitchInPageQueue) {
            mSwitchInPageQueue = false;
        } else {
            Logger2.log("DanmakuDataGet", "DanmakuPresent onForeground");
            doOnForeground(false);
        }
    }

    private void doOnForeground(boolean isFromSwitch) {
        if (stockIllegal()) {
            switch_.closeSwitch();
            view.closeDanmakuView();
            UiThreadHelper.removeCallbacks(mReqTask);
            mRealClient.unsubscribeRealData(false, false);
        } else {
            switch_.onForeground();

            // The view receives the switch state after switch_.onForeground() has had a chance to
            // update it.
            view.onForeground(switch_.getMStatus(), isFromSwitch);

            if (switch_.getMStatus()) {
                // Removing before posting keeps at most one pending history task; the 300 ms delay
                // equals REQ_DELAY_ONFOREGROUND.
                UiThreadHelper.removeCallbacks(mReqTask);
                //开始轮训
                UiThreadHelper.postDelayed(mReqTask, 300L);
                mRealClient.subscribeRealData(mStockCode, mStockMarket, mReceiver);
            }
        }
    }

    @Override
    public void onPageQueueBackground() {
        Logger2.log("DanmakuDataGet", "DanmakuPresent the PageQueue to background, but not focus here");

        // Only the view and the client's pools are touched here; the switch, the pending task and
        // the subscription are left as they are.
        view.onBackground(false);
        mRealClient.clearPools();
    }

    @Override
    public void onBackgroundByPageQueueSwitch() {
        Logger2.log("DanmakuDataGet", "DanmakuPresent PageQueue switch to background");

        mSwitchInPageQueue = true;
        doOnBackground(true);
    }

    @Override
    public void onBackground() {
        if (mSwitchInPageQueue) {
            mSwitchInPageQueue = false;
        } else {
            Logger2.log("DanmakuDataGet", "DanmakuPresent onBackground");
            doOnBackground(false);
        }
    }

    private void doOnBackground(boolean isFromSwitch) {
        switch_.onBackground();
        view.onBackground(isFromSwitch);
        UiThreadHelper.removeCallbacks(mReqTask);
        // The first argument is false here but true in onRemove and when the switch closes; the
        // second tells the client whether a page-queue switch caused this.
        mRealClient.unsubscribeRealData(false, isFromSwitch);
    }

    @Override
    public void onRemove() {
        Logger2.log("DanmakuDataGet", "DanmakuPresent onRemove");

        switch_.onRemove();
        view.onRemove();
        UiThreadHelper.removeCallbacks(mReqTask);
        mRealClient.unsubscribeRealData(true, false);
        mRealClient.clearPools();
        // With the stock cleared, the next initStock, even for the same stock, resets the view and
        // requests history again.
        mStockCode = null;
        mStockMarket = null;
        mReqHistory = false;
    }

    @Override
    public void onSwitchChanged(boolean open) {
        Logger2.log("DanmakuDataGet", "DanmakuPresent onSwitchChanged " + open);

        //取消队列任务
        UiThreadHelper.removeCallbacks(mReqTask);
        // Opening drops any old subscription before subscribing again; reqData(true) fetches
        // history on the first open for a stock and shows the default welcome line on later opens.
        if (open) {
            mRealClient.unsubscribeRealData(false, false);
            view.openDanmakuView();
            //只在第一次打开开关的时候，请求/添加历史弹幕
            reqData(true);
            //开始轮询
            mRealClient.subscribeRealData(mStockCode, mStockMarket, mReceiver);
        } else {
            view.closeDanmakuView();
            mRealClient.unsubscribeRealData(true, false);
        }
    }


    /**
     * 请求数据（历史弹幕）
     * 未请求过历史：请求历史弹幕
     * 已请求过历史：addWelcome为true时添加欢迎弹幕
     */
    private void reqData(final boolean addWelcome) {
        // The flag is set before the null checks, so a missing code or market still counts as
        // requested until initStock or onRemove resets it.
        if (!mReqHistory) {
            mReqHistory = true;

            String mCode = mStockCode;
            if (mCode != null) {
                String mMarket = mStockMarket;
                if (mMarket != null) {
                    // On failure nothing retries and mReqHistory stays true, so history for this
                    // stock is not fetched again.
                    mDataGet.getHistoryList(mCode, mMarket, new IGetDanmaku.IGetDmkCallback() {
                        @Override
                        public void onSuccess(List<DanmakuItem> list) {
                            Logger2.log("DanmakuDataGet", "DanmakuPresent getHistoryList onSuccess " + list);
                            handleHisData(list);
                        }

                        @Override
                        public void onFail() {
                            Logger2.log("DanmakuDataGet", "DanmakuPresent getHistoryList onFail");
                        }
                    });
                }
            }
        } else if (addWelcome) {
            // Style 5 and an empty icon URL are the same defaults handleHisData uses for an
            // announcement with no font or icon.
            addWelcomeDanmaku(DanmakuPresentKt.WELCOME, 5, "");
        }
    }

    //handle History Datas
    final void handleHisData(final List<DanmakuItem> list) {
        if (list == null) {
            return;
        }

        /**
         * Filter 1:
         * 过滤条件：App版本号、类型
         */
        List<DanmakuItem> filterDatas = new ArrayList<DanmakuItem>();
        for (DanmakuItem it : list) {
            // Items with no version are checked as version "0.0.1", and items with no type as an
            // empty type.
            if (DanmakuItemFilter.Companion.support(it.getMobileVersion() != null ? it.getMobileVersion() : "0.0.1",
                    it.getType() != null ? it.getType() : "")) {
                filterDatas.add(it);
            }
        }

        /**
         * Filter 2:
         * 过滤条件：公告
         */
        List<DanmakuItem> filterAnnounces = new ArrayList<DanmakuItem>();
        // Filter 2 starts from filterDatas, and only filterAnnounces is handed on below.
        filterAnnounces.addAll(filterDatas);
        // Only the first announcement is found: types [Talk, Announcement, Announcement] give
        // index 1, and the second announcement stays in the list handed to the client.
        int index = -1;
        int i = 0;

        for (int size = filterAnnounces.size(); i < size; ++i) {
            if (TextUtils.equals((CharSequence) filterAnnounces.get(i).getType(), (CharSequence) DanmakuTemplate.Announcement.getType())) {
                index = i;
                break;
            }
        }

        Logger2.log("DanmakuDataGet", "announce index: " + index);
        if (index >= 0) {
            // Removed even when its content is null, so the first announcement never reaches
            // setHistoryDatas.
            final DanmakuItem announceItem = filterAnnounces.remove(index);
            if (announceItem.getContent() != null) {
                // The welcome is posted to the UI thread, while setHistoryDatas below runs on the
                // calling thread.
                UiThreadHelper.post((Runnable) (new Runnable() {
                    @Override
                    public final void run() {
                        Logger2.log("DanmakuDataGet", "announce content: " + announceItem.getContent());
                        //add welcome
                        DanmakuPresent.this.addWelcomeDanmaku(String.valueOf(announceItem.getContent()),
                                (announceItem.getFont()) != null ?
                                        announceItem.getFont().getStyleNum()
                                        : 5,
                                announceItem.getIconUrl() != null ? announceItem.getIconUrl() : ""
                        );
                    }
                }));
            }
        }

        //set to real client
        mRealClient.setHistoryDatas(filterAnnounces);
    }

    /**
     * 发布当前弹幕（自己发布的）
     */
    @Override
    public void addDanmaku(final String content, final int borderId, final int colorId, final String iconUrl) {
        // Content that becomes empty after trimming is neither shown nor sent.
        if (StringsKt.trim(content).toString().length() != 0) {
            // A negative colorId drops the message entirely: it is neither shown locally nor sent.
            if (colorId >= 0) {
                // Shown locally before the server call, so it stays visible even when sending
                // fails.
                view.addDanmuku(content, colorId, iconUrl);
                // The server gets the compatible color value, while the view was given the raw
                // colorId.
                final int compaColor = DanmakuStyleDesinger.Companion.getCompatibleColor(colorId);
                String mCode = mStockCode;
                if (mCode != null) {
                    String mMarket = mStockMarket;
                    if (mMarket != null) {
                        mDataGet.addDanmuku(mCode, mMarket, borderId, compaColor, content, DanmakuTemplate.Talk, new IGetDanmaku.IAddDmkCallback() {
                            @Override
                            public void onSuccess(final int danmakuId) {
                                // The id returned by the server is registered with the real-time
                                // client.
                                mRealClient.addSendDanmakuId(danmakuId);
                                Logger2.log("DanmakuDataGet", "DanmakuPresent addDanmaku onSuccess: " + danmakuId);
                            }

                            @Override
                            public void onFail() {
                                Logger2.log("DanmakuDataGet", "DanmakuPresent addDanmaku onFail");
                            }
                        });
                    }
                }
            }
        }
    }

    /***
     * 发布欢迎弹幕
     */
    @Override
    public void addWelcomeDanmaku(String content, int styleId, String iconUrl) {
        // Content that is empty after trimming, or a negative styleId, is ignored without logging.
        if (StringsKt.trim(content).toString().length() != 0) {
            if (styleId >= 0) {
                Logger2.log("DanmakuDataGet", "announce send");

                view.addWelcomeDanmuku(content, styleId, iconUrl);
            }
        }
    }


    /**
     * Being an inner class, it reads the view through getView at delivery time, so a view replaced
     * by setView receives later batches.
     */
    public final class TimerReceiver implements DanmakuClient.RealTimeDanmakuReceiver {
        @Override
        public void onReceive(List<DanmakuItem> data) {
            getView().addDanmakuList(data);
        }
    }
}
