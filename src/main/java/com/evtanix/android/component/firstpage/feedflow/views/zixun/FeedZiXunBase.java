/*
 * Shows a feed list and, when a boolean style attribute turns quotes on, keeps live quote data for
 * the stocks in view through a HangQingDataService. onFinishInflate installs a LinearLayoutManager
 * and a scroll listener; in automatic mode, dragging or settling pauses the service, and going
 * idle records the first and last visible positions and calls requestData. requestHangQingData
 * asks getHangQingRequestStocks for the stocks in that window. It then either only calls
 * onDataReceived or hands the list to the service and starts it. onForeground registers listeners
 * and requests; onBackground and onRemove unregister and call releaseData.
 */
package com.evtanix.android.component.firstpage.feedflow.views.zixun;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthProcessListener;
import unnamed.HangQingDataService;
import unnamed.HangQingDataServiceImpl;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.ResourceIds;
import unnamed.ThemeChangeListener;

public class FeedZiXunBase extends RecyclerView implements HangQingDataService.OnDataReceivedListener, PageLifecycle, AuthProcessListener,
        ThemeChangeListener {

    /**
     * 记录可见区域第一个和最后一个position
     */
    private int mFirstVisibleItem = 0;
    /**
     * Both positions start at 0 and change only when a scroll comes to rest while mAutoRequest is
     * true. Each requestHangQingData call passes them to getHangQingRequestStocks, so requests
     * made before any such scroll use the window 0 to 0.
     */
    private int mLastVisibleItem = 0;

    /**
     * Null until onFinishInflate runs, so the position getters return 0 for a view that was never
     * inflated from XML.
     */
    protected LinearLayoutManager layoutManager;
    /**
     * Created in initAttributes when quotes are enabled, or lazily by requestHangQingData once its
     * enable check passes; the other methods null-check it before use.
     */
    public HangQingDataService mHangQingPresenter;
    /**
     * Set by requestHangQingData from mRequestMode: true for mode 1, false for mode 0. While it is
     * false, the scroll listener ignores every state change.
     */
    private boolean mAutoRequest = false;//自动请求、分时屏+滑动请求数据,用于列表刷新
    /**
     * 需要获取行情的股票码列表
     * 主要是得到股票代码
     */
    protected List<EQBasicStockInfo> mStockInfos = new ArrayList<>();//所有行情中的stockinfos
    /**
     * Scratch buffer reused by mergeStockInfos; it is cleared at the start of each merge into a
     * non-empty list.
     */
    private List<EQBasicStockInfo> tempList = new ArrayList<>();//用于合并数据，添加到stockinfos中

    /**
     * Recomputed by updateRequestMode at the start of every request that passes the network check.
     */
    protected int mRequestMode = 0;//请求模式: 0 一次请求；1 分时请求
    /**
     * Never assigned in this class, so it stays 0, and the request mode stays 0, unless a subclass
     * sets it.
     */
    protected int mStockCount = 0;//股票总数
    protected boolean isScrolling = false;//处于滑动状态(手动滑动或惯性滑动)
    /**
     * Read once in initAttributes; stays false when the view is built without an AttributeSet.
     */
    private boolean mEnableHangQing = false;//是否展示行情控制，由外部xml传递


    public FeedZiXunBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The other two constructors funnel into this one, so attributes are read exactly once per
        // instance.
        initAttributes(context, attrs);
    }

    public FeedZiXunBase(Context context) {
        // Passing null attributes makes initAttributes return early, so a view built this way has
        // quotes disabled.
        this(context, null);
    }

    public FeedZiXunBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }
        // Only index 0 of the styleable array is read, and recycle returns the TypedArray right
        // after the value is copied out.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.AbsNewsBaseWithHangQing);
        mEnableHangQing = array.getBoolean(0, false);
        array.recycle();
        //如果有显示自选行情，则获得presenter,以便访问行情
        if (mEnableHangQing) {
            mHangQingPresenter = new HangQingDataServiceImpl(this);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registered here and removed again in onRemove.
        ThemeManager.addThemeChangeListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // Only in automatic mode (request mode 1) do scroll states pause or restart quote
                // requests.
                if (mAutoRequest) {//只有自动请求才处理
                    switch (state) {
                        case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                            isScrolling = false;
                            // The window is captured before requestData so that
                            // getHangQingRequestStocks sees the positions where the scroll
                            // stopped.
                            mFirstVisibleItem = getFirstVisiblePosition();
                            mLastVisibleItem = getLastVisiblePosition();
                            requestData();
                            break;
                        // Dragging and settling both pause the service; the idle case restarts it
                        // through requestData.
                        case RecyclerView.SCROLL_STATE_DRAGGING: //拖动中
                            isScrolling = true;
                            //滑动过程中仅需停止
                            if (mHangQingPresenter != null) {
                                mHangQingPresenter.pause();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            isScrolling = true;
                            //滑动过程中仅需停止
                            if (mHangQingPresenter != null) {
                                mHangQingPresenter.pause();
                            }
                            break;
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 获取最后一个可见的item对于的adapter position
     *
     * @return adapter position
     */
    public int getLastVisiblePosition() {
        // When no item is visible, the layout manager's RecyclerView.NO_POSITION (-1) is returned
        // unchanged; only a missing layout manager gives 0.
        if (layoutManager != null) {
            return layoutManager.findLastVisibleItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * 获取第一个可见的item对于的adapter position
     *
     * @return adapter position
     */
    public int getFirstVisiblePosition() {
        // Same fallback as getLastVisiblePosition: it returns 0 only when there is no layout
        // manager.
        if (layoutManager != null) {
            return layoutManager.findFirstVisibleItemPosition();
        } else {
            return 0;
        }
    }


    @Override
    public void onForeground() {
        // Does nothing while quotes are disabled. Listeners are added before the first request;
        // onBackground removes the auth listener, and releaseData removes the data listener.
        if (mEnableHangQing) {
            //添加登录刷新的监听
            MiddlewareProxy.addAuthProcessListener(this);

            if (mHangQingPresenter != null) {
                mHangQingPresenter.addDataListener(this);
            }
            requestData();
        }

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onRemove() {
        //移除主题色改变的监听
        ThemeManager.removeThemeChangeListener(this);
        // The auth listener is not touched here; onBackground removes it.
        releaseData();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onAuthSuccess(boolean b) {
        // Passes force=true so the service is given the current list and restarted even when the
        // visible stocks have not changed.
        if (mEnableHangQing) {
            requestHangQingData(true);
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * 此处应该被复写过，基类不做处理
     * 需要获取行情的股票信息
     *
     * @param firstVisibleItem 起始下标
     * @param lastVisibleItem  结束下标
     * @return 行情股票信息列表
     */
    protected List<EQBasicStockInfo> getHangQingRequestStocks(int firstVisibleItem, int lastVisibleItem) {

        // The base returns null, which sends a non-forced request down the onDataReceived-only
        // path. A forced request keeps mStockInfos and restarts the service with it.
        return null;
    }


    @Override
    public void onDataReceived() {
        // requestHangQingData also calls this directly when the stock list is unchanged, so an
        // override that refreshes the list runs on that path too.
        Logger2.d("FeedZiXunBase", "ZXDataService onDataReceived() called");

    }

    /**
     * 请求数据
     */
    protected void requestData() {
        // Non-forced, so the service is resubscribed only if the visible stocks differ from
        // mStockInfos.
        requestHangQingData(false);
    }


    /**
     * 刷新请求自选股票数据
     * 需进行判断，避免重复请求
     */
    protected void requestHangQingData(boolean force) {
        // The network check comes first, so without a connection not even the request mode is
        // updated.
        if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
            return;
        }
        updateRequestMode();
        if (!mEnableHangQing) {
            return;
        }
        // Covers the case where initAttributes did not create the service.
        if (mHangQingPresenter == null) {
            mHangQingPresenter = new HangQingDataServiceImpl(this);
        }
        // Values other than 0 and 1 would leave mAutoRequest unchanged; updateRequestMode only
        // produces those two.
        if (mRequestMode == 1) {//分时屏
            mAutoRequest = true;
        } else if (mRequestMode == 0) {
            mAutoRequest = false;
        }
        // Resubscribing is skipped when the call is not forced and the new list is null, empty, or
        // holds the same stocks as mStockInfos according to isSameStockList.
        List<EQBasicStockInfo> hangQingStocks = getHangQingRequestStocks(mFirstVisibleItem, mLastVisibleItem);
        //通知列表刷新是否数据一致？
        if (!force && (hangQingStocks == null || hangQingStocks.size() <= 0
                || isSameStockList(hangQingStocks, mStockInfos))) {
            //数据无变化，刷新页面即可
            onDataReceived();
            // In automatic mode the service is started again with the unchanged list, because the
            // scroll listener pauses it while dragging or settling. An empty mStockInfos leaves it
            // stopped.
            if (mAutoRequest && mStockInfos.size() > 0) {
                mHangQingPresenter.start();
            }
        } else {
            // A forced call whose result is null or empty keeps the previous mStockInfos and sends
            // that list again.
            if (hangQingStocks != null && hangQingStocks.size() > 0) {
                // The returned list object itself is kept, not a copy, so the later clear() in
                // releaseData empties that same list.
                mStockInfos = hangQingStocks;
            }

            Logger2.d("FeedZiXunBase", "requestHangQingData() called mStockInfos.size = " + mStockInfos.size());
            mHangQingPresenter.setStockInfos(mStockInfos);
            mHangQingPresenter.start();
        }

    }

    /**
     * 比较两个自选股list是否一致
     *
     * @return 返回一致 true
     */
    private boolean isSameStockList(List<EQBasicStockInfo> stockinfos1, List<EQBasicStockInfo> stockinfos2) {
        // Returns true only when both lists are non-null and of equal size, and every element of
        // stockinfos2 has a match in stockinfos1 by isSameStockInfo. Order and repeats are not
        // checked, so a first list {A,B} and a second list {A,A} give true. Two empty lists give
        // false because the loop never runs. A null element in stockinfos2 ends the check with the
        // result so far: false if it comes first, true if all earlier elements matched.
        boolean isSame = false;
        if (stockinfos2 == null || stockinfos1 == null) {
            return isSame;
        }
        if (stockinfos2.size() == stockinfos1.size()) {
            for (EQBasicStockInfo stfinfo : stockinfos2) {
                if (stfinfo != null) {
                    for (EQBasicStockInfo stockinfo : stockinfos1) {
                        if (stfinfo.isSameStockInfo(stockinfo)) {
                            isSame = true;
                            break;
                        } else {
                            isSame = false;
                        }
                    }
                    //如果出现不一致，直接返回false
                    if (!isSame) {
                        break;
                    }
                } else {
                    return isSame;
                }
            }
        }
        return isSame;
    }

    /**
     * 合并起始显示的股票列表与新加入显示的股票列表
     * 当stockinfos中有值可以直接使用时，只合并不一样的codes
     *
     * @param stockInfos    原始显示股票列表
     * @param newSctockCode 新显示股票列表
     */
    protected void mergeStockInfos(List<EQBasicStockInfo> stockInfos, List<EQBasicStockInfo> newSctockCode) {
        // stockInfos must be non-null. When it is empty, all of newSctockCode is appended, or
        // nothing if that is null. Otherwise entries with no match in the original list are
        // collected in tempList and appended after the scan, so the inner loop never sees items
        // added during this merge, and repeats within newSctockCode are all appended. Example: old
        // {A,B} and new {B,C} give {A,B,C}.
        if ((stockInfos.size() <= 0)) {
            if (newSctockCode != null)
                stockInfos.addAll(newSctockCode);
        } else {
            tempList.clear();
            for (EQBasicStockInfo infonew : newSctockCode) {
                boolean isContained = false;
                for (EQBasicStockInfo infoold : stockInfos) {
                    if (infonew.isSameStockInfo(infoold)) {
                        isContained = true;
                    }
                }
                if (!isContained) {
                    tempList.add(infonew);
                }
            }
            stockInfos.addAll(tempList);
        }
    }

    /**
     * 释放数据
     */
    protected void releaseData() {
        // Clearing mStockInfos means the next non-forced request with a non-empty window sees a
        // size difference and resubscribes.
        if (mEnableHangQing && mHangQingPresenter != null) {
            mHangQingPresenter.removeDataListener(this);
            mHangQingPresenter.stop();
            if (mStockInfos != null) {
                mStockInfos.clear();
            }
        }
    }

    protected void onRefreshData() {

    }


    /**
     * 根据股票数判断请求模式，默认 0 一次请求所有股票；分时屏才进行分时请求
     */
    protected void updateRequestMode() {
        // Example: mStockCount 29 gives mode 0 (one request, no scroll handling), while 30 gives
        // mode 1, which turns on mAutoRequest.
        if (mStockCount < 30) {
            mRequestMode = 0;
        } else {
            mRequestMode = 1;
        }
    }

    @Override
    public void onBackground() {
        // Unlike onRemove, this keeps the theme listener registered.
        if (mEnableHangQing) {
            MiddlewareProxy.removeAuthProcessListener(this);
            releaseData();
        }
    }

    @Override
    public void notifyThemeChanged() {

    }

    /**
     * 根据股票码获得已保存的实时行情数据
     */
    public EQBasicStockInfo getHangQingDataByStockCode(String stockCode) {
        // Returns null while the service does not exist; otherwise it returns whatever the service
        // holds for that code.
        EQBasicStockInfo data = null;
        if (mHangQingPresenter != null) {
            data = mHangQingPresenter.getStockInfo(stockCode);
        }

        return data;
    }
}
