/*
 * Base list view that keeps live quotes for the stocks a subclass supplies, turned on by the
 * styled attribute at index 0. onForeground registers this view for auth and data callbacks and
 * requests quotes. onBackground unregisters it, and release stops the service and clears the
 * cached list; onRemove also calls release. requestHangQingData3 chooses normal or large-list mode
 * from visibleCount and asks loadStockInfos for the stocks in the visible range. It then either
 * resumes the running poll or hands a new list to the service and starts it. In large-list mode,
 * scrolling pauses the poll, and settling requests stocks for the new visible range.
 */
package com.evtanix.android.component.zx;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthProcessListener;
import unnamed.HangQingDataService;
import unnamed.HangQingDataServiceImpl;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.ResourceIds.ColumnDragableTableStyleable;

public abstract class AbsNewsBaseWithHangQing extends HexinAbsListView implements AbsListView.OnScrollListener,
        HangQingDataService.OnDataReceivedListener, PageLifecycle, AuthProcessListener {
    /**
     * Visible range passed to loadStockInfos. It is updated only when a scroll settles in
     * large-list mode; until then it stays 0 and 0.
     */
    private int firstVisible = 0;
    private int lastVisible = 0;
    /**
     * Set only from the styled attribute. Without attributes it stays false, and every quote path
     * below does nothing.
     */
    private boolean hangQingEnabled = false;
    /**
     * Recomputed from pageMode on each request. Only while it is true do scroll state changes
     * pause the poll and request quotes again.
     */
    private boolean largeListMode = false;
    public HangQingDataService dataService;
    /**
     * The last list handed to the data service. It is replaced by the list loadStockInfos returns
     * rather than copied, and release clears it in place.
     */
    protected List<EQBasicStockInfo> stockInfos = new ArrayList<EQBasicStockInfo>();
    /**
     * Scratch buffer for mergeStockInfos, cleared at the start of each merge.
     */
    private List<EQBasicStockInfo> addedStockInfos = new ArrayList<EQBasicStockInfo>();
    protected int pageMode = 0;

    /**
     * Nothing in this class writes it, so pageMode stays 0 unless a subclass assigns a count.
     */
    protected int visibleCount = 0;
    protected boolean scrolling = false;

    public AbsNewsBaseWithHangQing(Context context) {
        this(context, null);
    }

    public AbsNewsBaseWithHangQing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsNewsBaseWithHangQing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context paramContext, AttributeSet paramAttributeSet) {
        // With null attributes the view keeps quotes off and creates no data service.
        if (paramContext == null || paramAttributeSet == null) {
            return;
        }
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ColumnDragableTableStyleable.AbsNewsBaseWithHangQing);
        hangQingEnabled = typedArray.getBoolean(0, false);
        //回收
        typedArray.recycle();
        if (hangQingEnabled) {
            //如果实时行情开启，则启用实时行情数据服务
            dataService = new HangQingDataServiceImpl(this);
        }
    }

    @Override
    public void onForeground() {
        // The auth listener lets onAuthSuccess force a fresh request. The data listener is added
        // before the first request goes out.
        if (hangQingEnabled) {
            //注册行情服务监听器
            MiddlewareProxy.addAuthProcessListener(this);
            //注册数据监听器
            if (dataService != null) {
                dataService.addDataListener(this);
            }
            requestData();
        }
    }

    @Override
    public void onAuthSuccess(boolean auth) {
        // Forced, so the stock list is resent even when it is unchanged.
        if (hangQingEnabled) {
            requestHangQingData3(true);
        }
    }


    /**
     * 切到后台
     */
    @Override
    public void onBackground() {
        if (hangQingEnabled) {
            //注销服务监听器
            MiddlewareProxy.removeAuthProcessListener(this);
            release();
        }

    }

    /**
     * 清理资源
     */
    @Override
    public void onRemove() {
        release();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String paramString) {
        return 0;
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

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // Fling and touch scrolling pause the poll. Idle records the visible rows and requests
        // again, which may switch the polled stocks to the new range. In normal mode scroll states
        // are ignored.
        if (largeListMode) {//大列表模式

            switch (paramInt) {
                case SCROLL_STATE_FLING:
                    //滑动中
                    scrolling = true;
                    if (dataService != null) {
                        dataService.pause();
                    }
                    break;
                case SCROLL_STATE_IDLE:
                    //空闲状态
                    scrolling = false;
                    //记录第一和最后一个可见行的位置
                    firstVisible = getFirstVisiblePosition();
                    lastVisible = getLastVisiblePosition();
                    //发起请求
                    requestData();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    //触摸滚动
                    scrolling = true;
                    if (dataService != null) {
                        dataService.pause();
                    }
                    break;
            }
        }

    }

    /**
     * 做切割股票列表，支持大列表模式
     *
     * @param firstVisible
     * @param lastVisible
     */
    protected List<EQBasicStockInfo> loadStockInfos(int firstVisible, int lastVisible) {
        // When this returns null, a non-forced request only resumes polling and a forced one
        // resends the current stockInfos.
        return null;
    }

    @Override
    public void onDataReceived() {
        Logger2.d("AbsNewsBaseWithHangQing", "ZXDataService onDataReceived() called");
    }

    /** The last quote kept for the stock; null while quotes are off for this list. */
    public EQBasicStockInfo getHangQingDataByStockCode(String stockCode) {
        return dataService != null ? dataService.getStockInfo(stockCode) : null;
    }

    /**
     * 发送请求
     */
    public void requestData() {
        requestHangQingData3(false);
    }


    /**
     * 更新当前实时行情股票数据
     *
     * @param force
     */
    protected void requestHangQingData3(boolean force) {
        // Offline, nothing runs, not even resume. The mode is recomputed before the stocks are
        // loaded so that largeListMode follows visibleCount.
        if (NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            updatePageMode();
            if (hangQingEnabled) {
                //实时行情开启
                if (dataService == null) {
                    dataService = new HangQingDataServiceImpl(this);
                }
                if (pageMode == 1) {
                    //大列表模式
                    largeListMode = true;
                } else if (pageMode == 0) {
                    //普通模式
                    largeListMode = false;
                }
                List<EQBasicStockInfo> stocks = loadStockInfos(firstVisible, lastVisible);
                //缓存股票列表
                if (!force && (stocks == null || stocks.size() <= 0 || isSameStockList(stocks, stockInfos))) {
                    //重新定时拉取即可
                    dataService.resume();
                    return;
                }
                // On a forced request, an empty result keeps the previous list, which is then sent
                // again.
                if (stocks != null && stocks.size() > 0) {
                    stockInfos = stocks;
                }
                //缓存行情服务
                Logger2.d("AbsNewsBaseWithHangQing", "requestHangQingData() called mStockInfos.size = " + stockInfos.size());
                dataService.setStockInfos(stockInfos);
                //开启服务，防止服务没有开启
                dataService.start();
            }
        }
    }

    /**
     * True only when the sizes match and each old entry has a match in the new list through
     * isSameStockInfo; order is ignored. A null old entry gives false. Two empty lists also give
     * false, because the loop never sets result.
     */
    private boolean isSameStockList(List<EQBasicStockInfo> newList, List<EQBasicStockInfo> oldList) {
        if (oldList == null || newList == null || oldList.size() != newList.size()) {
            return false;
        }
        boolean result = false;
        for (EQBasicStockInfo oldInfo : oldList) {
            if (oldInfo == null)
                return false;
            for (EQBasicStockInfo newInfo : newList) {
                result = oldInfo.isSameStockInfo(newInfo);
                if (result)
                    break;
            }
            if (!result)
                break;
        }
        return result;
    }

    /**
     * Appends to base, in order, each entry of newStockInfos that has no match in base; existing
     * base entries are never replaced. An empty base takes the whole new list. Matches are checked
     * only against base, so two equal new entries that are absent from base are both added.
     */
    protected void mergeStockInfos(List<EQBasicStockInfo> base, List<EQBasicStockInfo> newStockInfos) {
        if (base.size() <= 0) {
            if (null != newStockInfos) {
                base.addAll(newStockInfos);
            }
        } else {
            addedStockInfos.clear();
            for (EQBasicStockInfo newStockInfo : newStockInfos) {
                boolean found = false;
                for (EQBasicStockInfo stockInfo : base) {
                    if (newStockInfo.isSameStockInfo(stockInfo)) {
                        found = true;
                    }
                }
                if (!found) {
                    addedStockInfos.add(newStockInfo);
                }
            }
            base.addAll(addedStockInfos);
        }
    }

    /**
     * 清理资源，注销服务监听器
     */
    protected void release() {
        // Acts only when quotes are on. After stockInfos is cleared, the next non-forced request
        // sees a different list and resends it.
        if (hangQingEnabled && dataService != null) {
            dataService.removeDataListener(this);
            dataService.stop();
            if (stockInfos != null) {
                stockInfos.clear();
            }
        }
    }

    protected void onDataUpdated() {

    }

    /**
     * 根据可见行数，选择相应的模式，大列表模式，还是普通模式
     */
    protected void updatePageMode() {
        // Example: 29 visible rows give normal mode 0, and 30 or more give large-list mode 1.
        if (visibleCount < 30)
            pageMode = 0;
        else
            pageMode = 1;
    }

    /**
     * Same lookup as getHangQingDataByStockCode; returns null when no service exists.
     */
    protected EQBasicStockInfo findStockInfo(String stockCode) {
        return dataService != null ? dataService.getStockInfo(stockCode) : null;
    }
}
