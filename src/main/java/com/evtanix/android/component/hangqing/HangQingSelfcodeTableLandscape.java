/*
 * Shows a stock group as a horizontally scrollable quote table, extending ColumnDragableTable with
 * group-specific request building, data merging and row editing. onForeground rebuilds the header
 * list from server or local header definitions, measures column widths and derives requestColumns;
 * getExtrRequestStr and the subscribe methods then send the column order plus the group's code and
 * market lists, but only for the page that is current. Each incoming StuffTableStruct passes
 * through handleReceivedData, which pads missing columns with "--" and splices in the columns held
 * in wencaiData. doAfterReceiveData then caches the first page, indexes rows by code and market in
 * stockCellInfos, and updates the footer, add-stock and holdings layouts. A long press opens an
 * edit popup whose delete, move-to-top, move-to-bottom and regroup actions go to the group
 * service, to the dynamic group's own list or to a raw parameter string, depending on the group
 * type.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.SelfStockListViewHeader;
import com.evtanix.android.component.SelfStockListViewItem;
import com.evtanix.android.component.stockgroup.chicangstock.SelfCodeHeaderAccount;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TabWidget;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RuntimeParamHandler;
import unnamed.SortStateData;
import unnamed.ColumnClickHandler;
import unnamed.ColumnWidthManager;
import unnamed.NasdaqQuestionnaireHelper;
import unnamed.HeldStockChecker;
import unnamed.TableData;
import unnamed.SelfStockManager;
import unnamed.WencaiSyncManager;
import unnamed.WencaiHeadManager;
import unnamed.SelfHeadItem;
import unnamed.LocalHeadItem;
import unnamed.WencaiHeadItem;
import unnamed.StockGroup;
import unnamed.GroupRenameCallback;
import unnamed.StockUpdateCallbacks;
import unnamed.StockGroupManager;
import unnamed.SelfStockGroupService;
import unnamed.LoginGuide;
import unnamed.AccountSelectListener;
import unnamed.GroupCache;
import unnamed.DynamicGroupManager;
import unnamed.SessionState;
import unnamed.SearchConfig;
import unnamed.RequestSender2;
import unnamed.UiManager;
import unnamed.ClockManager;
import unnamed.ChiCangRefreshListener;
import unnamed.LocalModeChecker;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.RequestSessionManager;
import unnamed.DataStruct;
import unnamed.SelfStockChangeListener;
import unnamed.SelfStockInfo2;
import unnamed.UserInfoManager;
import unnamed.RequestBuilder2;
import unnamed.UserChangeListener;
import unnamed.TraceLogger;
import unnamed.ColorUtil;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.AccountHelper;
import unnamed.DisplayDensity;
import unnamed.StringList;
import unnamed.GuideManager;
import unnamed.DelayedRefreshTask;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;

/**
 * 自选股列表界面
 *
 */
public class HangQingSelfcodeTableLandscape extends ColumnDragableTable implements
        WencaiSyncManager.SyncListener, WencaiHeadManager.HeadListener,
        ColumnDragableListView.OnHScrollListener, SelfCodeHeaderAccount.CCGChangeListener,
        ChiCangRefreshListener,SelfStockChangeListener,UserChangeListener{

    /**
     * Shared by every instance. setNeedRestore or a header-count mismatch in refreshRestoreState
     * sets it, and refreshRestoreState clears it right after calling setListViewXRestore.
     */
    private static boolean needRestore = false;
    private PopupWindow editPopup;// 编辑窗口
    private PopupDismissTask guideDismissTask;
    private PopupDismissTask editDismissTask;
    private ColumnDragableListView listView4;// 列表
    private Parcelable listViewState;// 列表状态
    private View addStockView;// 添加股票
    private TextView addStockText;// 添加股票文字
    private ImageView addStockImage;// 添加图片
    /**
     * Cleared by PopupDismissTask once it has closed its popup.
     */
    private boolean dismissPending;// 编辑窗口消失任务正在执行
    private boolean scrollToTopPending;// 回到顶部正在进行
    private StockGroup banKuaiModel;// 当前板块的model
    private LinearLayout ccgLayout;//查看持仓更新信息
    /**
     * Column ids to request, taken from columnWidthManager after each header rebuild and after
     * horizontal scrolling settles. appendColumnOrder, locateSpecialColumns, findMatchingRowValue
     * and every subscribe call read it.
     */
    private int[] requestColumns;// 请求的列id;
    /**
     * Instance id of the last buffered subscription. defaultRequest releases it in
     * RequestSessionManager before subscribing again.
     */
    private int requestInstanceId;// 请求的实例id
    private DelayedRefreshTask delayedRefreshTask;// 延迟刷新任务
    private int pageType;// 页面类型
    private int pageId;// 页面id;
    /**
     * Holds only a struct that arrived while the model offset was 0, that is, the first page.
     * saveCacheData persists it, and the holdings layouts check its row count to decide whether
     * the list may be shown.
     */
    private StuffTableStruct cachedStruct;// 缓存的struct数据;
    /**
     * Keyed by stock code, an underscore and the market id, so code 600000 with market 17 gives
     * 600000_17. It is rebuilt from scratch on every fillStockCellInfos call, and onItemClick uses
     * it to ignore rows that have no received data.
     */
    private Map<String, CellInfo> stockCellInfos = new HashMap<String, CellInfo>();
    private Vector<SelfStockInfo2> selfStockInfos = new Vector<SelfStockInfo2>();// 自选股信息
    /**
     * True until the first doAfterReceiveData. While it is true, onForeground may feed the
     * persisted struct through receive, and doAfterReceiveData skips its fallback sort request.
     */
    private boolean firstReceive = true;// 是否是第一次收到数据；
    private boolean hasSpecialStock = false;//是否包含特殊股票
    private PopupWindow guidePopup;// 颜色标记引导
    /**
     * Indexes into mShowHeaders of the headers whose ids are in mDataIds. The list is kept sorted
     * and passed to list items and to the header so that those columns are not drawn.
     */
    private ArrayList<Integer> filterIndexes = new ArrayList<Integer>();
    /**
     * The three indexes below point into requestColumns and stay -1 until locateSpecialColumns
     * finds ids 4, 55 and 34338. findMatchingRowValue gives up with "--" while any of them is -1.
     */
    private int codeColumnIndex = -1;// 股票代码所在列
    private int flagColumnIndex = -1;// 股票标识所在列
    private int marketColumnIndex = -1;// 市场id所在列
    public static final String TAG = "HangQingSelfcodeTableLandscape";
    public static final int FOUR = 4;
    public static final String DASH = "--";
    public static final int FIVE = 5;
    public static final int MOVE_TO_TOP = 1;
    public static final int MOVE_TO_BOTTOM = 2;
    public static final int OFFSET_THREE = 3;
    /**
     * Raw screen x of the latest touch, or -1 before any touch. showEditMenu centers the popup on
     * it.
     */
    private float touchX = -1;
    /**
     * True from onBackground until the next onForeground. It blocks both the delayed refresh task
     * and the color mark guide.
     */
    private boolean paused = false;
    public static final String UNDERLINE = "_";
    /**
     * Set once resetListAdapter has rebuilt the adapter, and cleared by onBackground. While it is
     * set, initView skips restoring the saved scroll state and refreshRestoreState empties the
     * header's horizontal scroll area.
     */
    private boolean listRestored = false;
    /**
     * Header list in display order: the server headers, or the local ones as a fallback, followed
     * by the two local market and flag headers. It is a synchronized list because
     * fillMissingColumns locks on it while iterating.
     */
    public List<SelfHeadItem> mShowHeaders = Collections.synchronizedList(new ArrayList<SelfHeadItem>());
    private RuntimeParamHandler runtimeHandler = new RuntimeParamHandler(this);
    /**
     * Flag bits carried in a Wencai header's show type. getColumnShowType masks bits 16 to 19 and
     * maps these two values to column show types.
     */
    public static final int SHOW_TYPE_DETAIL = 1 << 16;
    public static final int SHOW_TYPE_LINK = 1 << 17;
    /**
     * Measures header and content text in measureColumnWidth. Its size is bigFontSize, except
     * briefly while content text is being measured.
     */
    private Paint textPaint;
    /**
     * Horizontal scroll offset accumulated since the last redraw of the visible rows. The
     * threshold is 180 dp converted to pixels, for example 540 px when the density is 3.
     */
    private int scrollDistance = 0;
    private final int scrollThreshold = (int) (180.0F * DisplayDensity.density);

    private int smallFontSize;
    private int bigFontSize;

    /**
     * Called when the self-stock sync finishes. The resync and resubscribe are posted to the UI
     * handler and run in that order; nothing happens when no handler is attached.
     */
    @Override
    public void syncSelfStockSuccess() {
        if (getUIHandler() != null){
            getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    syncSelfStockInfos();
                    subscribeRequest();
                }
            });
        }
    }

    /**
     * Snapshot of one received row, stored in stockCellInfos under code, underscore and market.
     * bindCell uses it to draw a stock's last values even when the current table page does not
     * hold that row.
     */
    class CellInfo {
        public String[] values;
        public int[] colors;
        public int type;
        public String marketCode;

        private CellInfo() {

        }
    }

    /**
     * Runnable that closes its popup and clears the owner's dismissPending flag. onBackground
     * removes a pending instance from the view's callbacks so it cannot fire after the page is
     * hidden.
     */
    class PopupDismissTask implements Runnable {
        PopupWindow popup;
        HangQingSelfcodeTableLandscape owner;

        @Override
        public void run() {
            owner.dismissPopup(popup);
            if (owner.dismissPending) {
                owner.dismissPending = false;
            }
        }
    }

    /**
     * Registers as a self-stock change listener at construction; onForeground registers again, and
     * onBackground and onRemove remove the registration. The paint starts at the large font
     * because measureColumnWidth measures header names at that size.
     */
    public HangQingSelfcodeTableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
        MiddlewareProxy.addSelfStockChangeListener(this);
        setNeedCustomItemView(true);
        textPaint = new Paint();
        // Extra width added to every measured column.
        columnPadding = getResources().getDimensionPixelOffset(R.dimen.dp_21);
        smallFontSize = getResources().getDimensionPixelSize(R.dimen.font_18);
        bigFontSize = getResources().getDimensionPixelSize(R.dimen.font_26);
        textPaint.setTextSize(bigFontSize);

    }

    /**
     * Wires the account header in both directions: it is stored here, and this table becomes its
     * data change listener. onRemove unsets that listener.
     */
    public void setmHeaderAccount(SelfCodeHeaderAccount mHeaderAccount) {
        this.mHeaderAccount = mHeaderAccount;
        mHeaderAccount.setmDataChangeListener(this);
    }

    private SelfCodeHeaderAccount mHeaderAccount;

    /**
     * A tab double-click scrolls the list to the top. The listener is set before
     * super.onFinishInflate and is cleared again in onRemove unless the page is 2238.
     */
    @Override
    public void onFinishInflate() {
        TabWidget tab = getTabWidget();
        if (tab != null) {
            tab.setOnDoubleClickListener(new TabWidget.DoubleClickListener() {
                @Override
                public void onDoubleClick() {
                    scrollToTop();
                }
            });
        }
        super.onFinishInflate();
        setLongClickable(true);
        setOnItemLongClickListener(new ItemLongClickListener());
        // The column click handler is created once at inflate time.
        if (this.columnClickListener == null) {
            this.columnClickListener = new ColumnClickHandler(this);
        }
        // columnWidthManager must exist before onForeground runs, because reloadHeaders hands it
        // the measured widths and reads requestColumns back from it.
        initAddStockView();
        columnWidthManager = new ColumnWidthManager(this);
    }

    private TabWidget getTabWidget() {
        TabWidget tabWidget = null;
        UiManager mgr = MiddlewareProxy.getUiManager();
        if (mgr != null) {
            tabWidget = mgr.getTabWidget();
        }
        return tabWidget;
    }

    /**
     * 添加csv
     */
    private void appendColumnOrder(StringBuffer sb) {
        // Builds the columnorder value. Ids 4 and 55 are put first when requestColumns lacks them,
        // then every requested id except -1 follows, each with a trailing bar. For example,
        // requestColumns {10, -1, 4} gives "55|10|4|", because 4 is present but 55 is not.
        boolean containMarket = false;
        boolean containFlag = false;
        StringBuilder tmp = new StringBuilder();
        if (requestColumns != null && requestColumns.length > 0) {
            for (int col : requestColumns) {
                if (col != -1) {
                    tmp.append(col).append("|");
                }
                if (col == 4) {
                    containMarket = true;
                }
                if (col == 55) {
                    containFlag = true;
                }
            }
        }
        if (!containMarket) {
            sb.append(4).append("|");
        }
        if (!containFlag) {
            sb.append(55).append("|");
        }
        sb.append(tmp);
    }

    /**
     * 是否经过了排序
     *
     * @return
     */
    private boolean isSorted() {
        // Counts as sorted only when frame 4052 has a sort state whose sort id differs from
        // sortColumn. The default state that ensureSortData registers uses sortColumn itself, so
        // that state reads as unsorted.
        return ColumnDragableTable.getSortStateData(4052) != null && ColumnDragableTable.getSortStateData(
                4052).getSortId() != sortColumn;
    }


    /**
     * Restyles the header only when the global theme id differs from the one last applied, so
     * repeated calls do nothing.
     */
    @Override
    public void initTheme() {
        if (themeId != ThemeManager.getCurrentTheme()) {
            themeId = ThemeManager.getCurrentTheme();
            if (header != null) {
                header.initTheme();
                header.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));
            }
        }
    }

    /**
     * 填充股票的单元格信息；
     *
     * @param s
     */
    private void fillStockCellInfos(TableData s) {
        // Clears and rebuilds the row index on every call; rows missing a code or a market id are
        // left out. hasSpecialStock is recomputed here and becomes true when any indexed row
        // passes HeldStockChecker.isHeld, which later lets doAfterReceiveData show the
        // questionnaire.
        stockCellInfos.clear();
        hasSpecialStock = false;
        for (int i = 0; i < s.getRowCount(); i++) {
            String stockCode = s.getValueById(i, 4);
            String marketCode = s.getValueById(i, 34338);
            if (stockCode != null && marketCode != null) {
                CellInfo info = new CellInfo();
                info.values = s.getValues()[i];
                info.colors = s.getColors()[i];
                info.type = s.getRowType(i);
                info.marketCode = marketCode;
                stockCellInfos.put(stockCode + UNDERLINE + marketCode, info);
                if(HeldStockChecker.isHeld(marketCode, stockCode)){
                    hasSpecialStock = true;
                }
            }
        }
    }

    // 自选股发生变化,增加或删除；
    @Override
    public void selfStockChange(boolean isSuccess, String trace) {
        // The local self-stock copy, the subscription and the add-stock footer are updated
        // together in one posted task after a self-stock add or delete. Nothing runs when there is
        // no handler.
        if(getUIHandler() != null){
            getUIHandler().post(new Runnable() {

                @Override
                public void run() {
                    syncSelfStockInfos();
                    subscribeRequest();
                    changeAddStockBtnStatus();
                }
            });
        }
    }

    /**
     * Joins the column order, the realtime flag and the stock parameters with CRLF. For an
     * unsorted default group with requestColumns {10}, the result is columnorder=4|55|10| CRLF
     * newrealtime=1 CRLF update=1. When the table is sorted, the newrealtime line is omitted, so
     * two CRLFs follow the column order.
     */
    @Override
    public String getExtrRequestStr(boolean isSubscribeRequest) {
        StringBuffer sb = new StringBuffer();
        sb.append("columnorder=");
        appendColumnOrder(sb);
        sb.append("\r\n");
        if (!isSorted()) {
            sb.append("newrealtime=1");
        }
        appendStockParams(sb);
        return sb.toString();
    }

    /**
     * Picks the stock source. In Wencai mode it sends the group's stocks in the order
     * WencaiHeadManager lists their codes. For a group that is not the zixuan group it sends the
     * group's own stock list. Otherwise it sends no explicit list, only update=1.
     */
    private void appendStockParams(StringBuffer sb) {
        if (wencaiMode && banKuaiModel != null) { //问财模式下按照问财返回的股票顺序请求
            appendStockList(sb, collectStockInfos(WencaiHeadManager.getInstance().getCodes()));
        } else if (banKuaiModel != null && !banKuaiModel.isZixuan()) {    //非问财模式下，发送板块中的股票
            appendStockList(sb, banKuaiModel.getStockList());
        } else {
            sb.append("\r\n");
            sb.append("update=1");
        }
    }

    /**
     * Reorders the group's stocks to follow stockIds, matching on code alone and taking the first
     * match. Ids with no matching stock are dropped, so ids [B, X, A] against stocks [A, B] give
     * [B, A].
     */
    private List<EQBasicStockInfo> collectStockInfos(List<String> stockIds) {
        List<EQBasicStockInfo> stocks = banKuaiModel.getStockList();
        List<EQBasicStockInfo> returnStock = new ArrayList<EQBasicStockInfo>();
        for (String stockId : stockIds) {
            for (EQBasicStockInfo info : stocks) {
                if (info != null && info.mStockCode.equals(stockId)) {
                    returnStock.add(info);
                    break;
                }
            }
        }
        return returnStock;
    }

    /**
     * Writes parallel, bar-terminated code and market lists; null entries are skipped in both so
     * positions stay aligned. Stocks A in market 1 and B in market 2 give stocklist=A|B| and
     * marketlist=1|2|, each line ended by CRLF, followed by update=1.
     */
    private void appendStockList(StringBuffer stringBuffer, List<EQBasicStockInfo> stocks) {
        stringBuffer.append("\r\n");
        StringBuffer codelist = new StringBuffer();
        StringBuffer marketlist = new StringBuffer();
        for (EQBasicStockInfo info : stocks) {
            if (info != null) {
                String code = info.mStockCode;
                String market = info.mMarket;
                codelist.append(code).append("|");
                marketlist.append(market).append("|");
            }
        }
        stringBuffer.append("selfstockcustom=1").append("\r\n");
        stringBuffer.append("stocklist=").append(codelist).append("\r\n");
        stringBuffer.append("marketlist=").append(marketlist).append("\r\n");
        stringBuffer.append("update=1");

    }

    /*
     * 根据板块
     *
     */
    public String getPageObj(StockGroup group){
        // Builds the statistics page prefix for a group, or returns null for no group. A holdings
        // group gives zixuan_fzcchz or zixuan_fzccqs when the header has a last account (all
        // accounts or a single one), and zixuan_fzcc otherwise. A dynamic group gives zixuan_tjxg
        // in landscape and zixuan_fzqs in portrait. Any other group gives zixuan_fzzx for the
        // zixuan group, or zixuan_fz followed by its group id.
        if (group != null) {
            StringBuilder builder = new StringBuilder();
            boolean isLandScape = HexinUtils.isLandscape();
            boolean isCcgLayoutVisible = group.isCcg() ;
            if (isCcgLayoutVisible) {
                boolean accountValid = false;
                boolean isAllAccount = false;
                if(mHeaderAccount!=null){
                    AccountInfo info =  mHeaderAccount.getLastAccount();
                    if(info != null){
                        accountValid = true;
                        isAllAccount = mHeaderAccount.isAllAccount();
                    }
                }
                if(accountValid){
                    builder.append(String.format("zixuan_fz%s",  isAllAccount ? "cchz" : "ccqs"));
                }else{
                    builder.append(String.format("zixuan_fz%s", "cc"));
                }
            } else if (group.isDynamic()) {
                if (isLandScape) {
                    builder.append(String.format("zixuan_%s", "tjxg"));
                } else {
                    builder.append("zixuan_fzqs");
                }
            }else{
                builder.append(String.format("zixuan_fz%s", group.isZixuan() ? "zx" : String.valueOf(group.getGroupId())));
            }
            return builder.toString();
        }
        return null;
    }


    /**
     * Registers a default sort state for frame 4052, using sortColumn and a request suffix with
     * sortid=-1, but only when none exists. This guarantees isSorted and later sort reads find an
     * entry.
     */
    private void ensureSortData() {
        // 不是排序状态，重置StuffId；
        SortStateData sd = ColumnDragableTable.getSortStateData(4052);
        if (sd == null) {
            ColumnDragableTable.addFrameSortData(4052,
                    new SortStateData(0,
                            sortColumn, null, "sortid=-1\nsortorder=0"));
        }
    }

    /**
     * Maps the current page id to pageType 1 or 3. For any other id, pageType keeps its previous
     * value while pageId is still updated. Nothing changes when there is no UI manager or no
     * current page.
     */
    private void updatePageType() {
        UiManager mgr = MiddlewareProxy.getUiManager();
        if (mgr != null && mgr.getCurrentPage() != null) {
            int pid = mgr.getCurrentPage().getPageId();
            switch (pid) {
                case 2201:// 自选股无登陆
                    pageType = 1;
                    break;
                case 2238:// 个股中的自选股
                    pageType = 3;
                    break;
                default:
                    break;
            }
            pageId = pid;
        }
    }

    /**
     * Builds the frame description from mShowHeaders, after refreshing pageId and pageType and
     * making sure a sort state exists. A null header, or one with an empty name, leaves id 0 and a
     * null name in its slot, so both arrays keep the header list's size.
     */
    @Override
    public BaseDataCollect getBaseDataCollect() {
        setNeedHeaderrestoreButton(true);
        setNeedHeaderreEditButton(true);
        // 设置显示页面id
        updatePageType();
        ensureSortData();
        int size = mShowHeaders.size();
        int[] headerColumnNames = new int[size];
        String[] headerNames = new String[size];
        for(int i=0; i<size; i++){
            SelfHeadItem item = mShowHeaders.get(i);
            if(item != null && !TextUtils.isEmpty(item.getName())){
                headerColumnNames[i] = item.getId();
                headerNames[i] = item.getName();
            }
        }
        String frameRequestExt = "sortorder=0\nsortid=-1";
        return new BaseDataCollect(4052,
                    1264, pageId, pageType, headerColumnNames, headerNames, frameRequestExt);
    }

    /**
     * The footer starts hidden and unattached; setAddStockViewVisibilityByStockInfo attaches it
     * when the group has stocks. A tap opens page 2289, or the search default page for the zixuan
     * group, and reports the tap.
     */
    private void initAddStockView() {
        addStockView = inflate(getContext(), R.layout.add_stock, null);
        addStockImage = (ImageView) addStockView.findViewById(R.id.image_add_stock);
        addStockText = (TextView) addStockView.findViewById(R.id.text_add_stock);
        refreshAddStockStyle();
        addStockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pageId = 2289;
                if(banKuaiModel != null && banKuaiModel.isZixuan()){
                    pageId = SearchConfig.getDefaultId();
                }
                ActionRequest request = new ActionRequest(1, pageId);
                StatisticsUtil.report("addstock", pageId, true);
                MiddlewareProxy.executorAction(request);
            }
        });
        addStockView.setVisibility(GONE);
    }

    /**
     * Last struct seen by doAfterReceiveData. refreshFromStruct reprocesses it, and
     * collectStockCodesFromRequest reads its code row.
     */
    private StuffTableStruct lastReceivedStruct;
    /**
     * True while the table is sorted by a Wencai column; requests then go through sendSortRequest
     * instead of the plain subscription.
     */
    private boolean wencaiMode;
    /**
     * Codes from WencaiHeadManager used for the last Wencai-mode request. The list is cleared
     * whenever a new sort request or default request starts.
     */
    private List<String> pendingCodes = new ArrayList<String>();
    /**
     * Set when headers change, after a login click and on background. While it is set,
     * handleReceivedData keeps wencaiData when non-real data arrives; doAfterReceiveData clears
     * the flag.
     */
    private boolean needReload = false;
    /**
     * Latest Wencai block rows, replaced as a whole in wencaiDataCallback. initWencaiDataToStruct
     * skips the first row and treats each later row as one Wencai column.
     */
    private List<List<String>> wencaiData = new CopyOnWriteArrayList<List<String>>();
    private View allLeftView;// 全部显示
    private View itsGroupView;// 分组显示
    private View loginView;// 未登录的布局
    private Button loginButton;// 登陆按钮
    /**
     * Set by the login button. onForeground then marks a reload, and onBackground keeps the sync
     * listener for that one round trip.
     */
    private boolean loginClicked = false; //用户是否点击登陆按钮
    private ColumnClickHandler columnClickListener;

    /**
     * Stores the list view reference used throughout this class and builds the login footer;
     * initView decides later whether the footer is attached.
     */
    @Override
    public View getFooterView() {
        listView4 = getListView();
        loginView = inflate(getContext(), R.layout.selfcode_login_view, null);
        loginButton = (Button) loginView.findViewById(R.id.login_button);
        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selfcode_login_shape));
        loginButton.setTextColor(ThemeManager.getColor(getContext(), R.color.selfcode_login_tip_color));
        loginView.findViewById(R.id.login_layout_divide).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider));
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginClicked = true;
                String pageObj = getPageObj(banKuaiModel);
                if(!TextUtils.isEmpty(pageObj)){
                    StatisticsUtil.report(new StringBuilder(pageObj).append(".").append("tongbuzixuangu").toString(),false);
                }
                MiddlewareProxy.saveBehaviorStr(pageId + ".login");
                MiddlewareProxy.gotoLoginActivity();
            }
        });
        listView4.setFooterDividersEnabled(false);
        return loginView;
    }

    private void refreshLoginStyle() {
        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selfcode_login_shape));
        loginButton.setTextColor(ThemeManager.getColor(getContext(), R.color.selfcode_login_tip_color));
        loginView.findViewById(R.id.login_layout_divide).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider));
    }

    /**
     * Restarts the page. Listener registration, footer state and the header rebuild come before
     * super.onForeground, because reloadHeaders produces the requestColumns that
     * locateSpecialColumns and later requests use. On the first entry with no sort active, a
     * persisted struct is pushed through receive like received data; when none is stored,
     * firstReceive is cleared at once.
     */
    @Override
    public void onForeground() {
        super.resetColumnWidth2();
        needResetSortData = !ColorUtil.isNightTheme();
        MiddlewareProxy.addSelfStockChangeListener(this);
        WencaiHeadManager.getInstance().addListener(this);
        WencaiSyncManager.getInstance().setListener(this);
        UserInfoManager.INSTANCE.addUserChangeListener(this);
        if (mListView != null) {
            mListView.setOnHScrollListener(this);
        }
        initView();
        reloadHeaders();
        changeAddStockBtnStatus();
        refreshAddStockStyle();
        locateSpecialColumns();
        paused = false;
        super.onForeground();
        syncSelfStockInfos();
        if (!isSorted() && MiddlewareProxy.getMobileDataCache() != null) {
            if (firstReceive) { // 第一次进入自选;
                StuffTableStruct currentStruct = MiddlewareProxy.getMobileDataCache().loadStruct();
                if (currentStruct != null) {
                    receive(currentStruct);
                } else {
                    firstReceive = false;
                }
            }
        }
        // After a login trip, the next non-real data must not wipe the Wencai columns, so a reload
        // is marked.
        if (loginClicked) {
            needReload = true;
        }
        updateHeaderSort();
        if (header != null) {
            header.handleSlidingMenuEditTips();
        }
        if (mListView != null) {
            mListView.forbiddenSnap();
        }
        runtimeHandler.refresh();
        if (columnClickListener != null) {
            columnClickListener.start();
        }
    }

    @Override
    public int getColumnFixWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp_100);
    }

    /**
     * When the list goes idle, the adapter is refreshed, but only while the table has rows and the
     * color mark guide has not been shown yet; this lets getCustomListItemView schedule the guide
     * for visible rows. Any drag or fling closes an open guide popup.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);// listview内部滑动
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (!isPlaceholderGroup() && !isColorMarkGuideShown()) {
                    getSimpleListAdapter().notifyDataSetChanged();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // 开始滑动，移除颜色标记引导
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the persisted guide flag. showColorMarkGuide writes true right after its first
     * attempt, so the guide appears at most once per stored preferences.
     */
    private boolean isColorMarkGuideShown() {
        return SharedPrefsHelper.getBoolean("_sp_zixuan_mark_guide", "_sp_zixuan_mark_guide", false);
    }

    /**
     * Shows the guide only when all of these hold: account 119 exists, the flag is unset, the
     * table has rows, no guide is showing, the page is active, the group is the default self-stock
     * group, and the row's child view exists. itemPosition is the child index inside the list, and
     * position is the adapter position.
     */
    private void showColorMarkGuide(int position, int itemPosition) {
        if (AccountManager4.getAccount(119) != null && !isColorMarkGuideShown() && !isPlaceholderGroup()
                && (guidePopup == null || !guidePopup.isShowing()) && listView4 != null
                && !paused && isEmptyGroup() && listView4.getChildCount() > itemPosition) {
            View colorMarkView = listView4.getChildAt(itemPosition);
            View infoPanel = createColorMarkGuide(position);
            guidePopup = new PopupWindow(infoPanel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            guidePopup.setAnimationStyle(R.style.guideAnim);
            guidePopup.setFocusable(false);
            guidePopup.setOutsideTouchable(false);
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
            if (colorMarkView != null) {
                int[] location = new int[2];
                colorMarkView.getLocationOnScreen(location);
                int[] colorMarkPos = NetworkUtils2.getViewPosition(colorMarkView);
                int[] itemPos = NetworkUtils2.getViewPosition(infoPanel);

                try {
                    // On the last visible row the bubble opens above the row with a bottom arrow,
                    // matching createColorMarkGuide; on any other row it sits below the row with a
                    // top arrow.
                    if (position != mLastPos) {
                        guidePopup.showAtLocation(colorMarkView, 0, this.getContext()
                                .getResources().getDimensionPixelSize(R.dimen.dragablelist_fix_cell_padding_left), location[1] + colorMarkPos[1]
                                - getContext().getResources().getDimensionPixelSize(R.dimen.dp_3));
                    } else {
                        guidePopup.showAtLocation(colorMarkView, 0, this.getContext()
                                .getResources().getDimensionPixelSize(R.dimen.dragablelist_fix_cell_padding_left), location[1] - itemPos[1]
                                + getContext().getResources().getDimensionPixelSize(R.dimen.dp_3));
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                // Written even when showing failed, so a failed attempt is not retried.
                SharedPrefsHelper.putBoolean("_sp_zixuan_mark_guide", "_sp_zixuan_mark_guide",true);

                infoPanel.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guidePopup != null && guidePopup.isShowing()) {
                            guidePopup.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates the bubble. The arrow points up unless position is the last visible one, so that it
     * agrees with where showColorMarkGuide places the bubble.
     */
    private View createColorMarkGuide(int position) {
        BubbleLayout bubble = (BubbleLayout)LayoutInflater.from(getContext()).inflate(
                R.layout.zixuan_color_mark_guide, null);
        TextView contentView = (TextView) bubble.findViewById(R.id.bubble_guide_content);
        bubble.findViewById(R.id.close_img).setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_close_popview));
        contentView.setTextColor(ThemeUtils.getColorRes(getContext(),R.color.white_99FFFFFF));
        contentView.setText(getContext().getString(R.string.zixuan_color_mark_guide_tips));
        bubble.setBubbleColor(ThemeUtils.getColorRes(getContext(),R.color.blue_4691EE));
        if (position!= mLastPos) {
            bubble.setArrowDirection(ArrowDirection.TOP);
        } else {
            bubble.setArrowDirection(ArrowDirection.BOTTOM);
        }
        bubble.setArrowWidth(getContext().getResources().
                getDimensionPixelSize(R.dimen.dp_12));
        bubble.setArrowHeight(getContext().getResources().
                getDimensionPixelSize(R.dimen.dp_6));
        bubble.setArrowPosition(getContext().getResources().
                getDimensionPixelSize(R.dimen.dp_4));
        bubble.requestLayout();
        return bubble;
    }

    public void dismissColorMarkGuide() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Resets the header's self-code list when the list was restored and a sort is active. It then
     * sets wencaiMode from the sorted header: true for a Wencai header and false for any other.
     * When no header matches the sort id, wencaiMode keeps its value.
     */
    private void updateHeaderSort() {
        if (header != null) {
            if (listRestored && isSorted()) {
                header.resetSelfCodeList();
            }
            // 设置顶部分割线的样式
            header.setTopDividerVisiable(View.GONE);
            int sortId = header.getSortId();
            for (SelfHeadItem headerItem : mShowHeaders) {
                if (headerItem.getId() == sortId) {
                    wencaiMode = headerItem instanceof WencaiHeadItem;
                }
            }
        }
    }
    /*
     * 设置添加股票的界面可见性
     */
    private void setAddStockViewVisibilityByStockInfo(int stockSize) {
        // Attaches the add-stock footer for 1 to 599 stocks and removes it from 600 on, so 600
        // hides it. Dynamic and holdings groups always end with the footer removed. Visibility is
        // checked first so the footer is not added twice.
        if (addStockView.getVisibility() == View.GONE && stockSize < 600 && stockSize > 0) {
            addStockView.setVisibility(View.VISIBLE);
            listView4.addFooterView(addStockView);
        }
        if (addStockView.getVisibility() == View.VISIBLE && stockSize >= 600) {
            addStockView.setVisibility(View.GONE);
            listView4.removeFooterView(addStockView);
        }
        if (isDynamicGroup()) { // 动态收股票隐藏添加自选股
            addStockView.setVisibility(View.GONE);
            listView4.removeFooterView(addStockView);
        }
        if(isCcgGroup()){//持仓底部不需要显示添加自选股
            addStockView.setVisibility(View.GONE);
            listView4.removeFooterView(addStockView);
        }
    }

    /*
     * 改变添加自选股按钮的状态，登陆和未登陆的状态
     */
    public void changeAddStockBtnStatus() {
        // Uses the group that StockGroupManager reports as current, not banKuaiModel. Logged-out
        // users, or a missing group, lose the footer.
        StockGroup model = StockGroupManager.getInstance().getCurrentGroup();
        if (MiddlewareProxy.isUserInfoTemp() || model == null) { // 未登录
            if (addStockView.getVisibility() == View.VISIBLE) {
                addStockView.setVisibility(View.GONE);
                listView4.removeFooterView(addStockView);
            }
        } else { // 已经登陆且有板块;
            int stockSize = model.getStockList().size();
            setAddStockViewVisibilityByStockInfo(stockSize);
        }
    }

    /*
     * 自选股列表项的切换
     *
     */
    public void initView() {
        // Restores the saved scroll state unless resetListAdapter has already rebuilt the list. It
        // then shows the login footer only for temporary users outside dynamic groups, with footer
        // dividers turned off while the footer is shown.
        if (listViewState != null && !listRestored) {
            listView4.onRestoreInstanceState(listViewState);
        }
        if (!MiddlewareProxy.isUserInfoTemp()) { // 登录
            loginView.setVisibility(View.GONE);
            listView4.removeFooterView(loginView);
            listView4.setFooterDividersEnabled(true);
        } else {
            if ((loginView.getVisibility() == View.GONE)) {
                loginView.setVisibility(View.VISIBLE);
                listView4.addFooterView(loginView);
                listView4.setFooterDividersEnabled(false);
            }
            if (isDynamicGroup()) { // 动态收股票隐藏登陆
                loginView.setVisibility(View.GONE);
                listView4.removeFooterView(loginView);
                listView4.setFooterDividersEnabled(true);
            }
            refreshLoginStyle();
        }
    }

    private void refreshAddStockStyle() {
        addStockImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.add_stock));
        addStockText.setTextColor(ThemeUtils.getColorRes(getContext(), R.color.sales_list_seach_text));
    }

    /**
     * Rebuilds everything derived from the headers. refreshRestoreState runs before mShowHeaders
     * is cleared, so it compares the old count. Ids 4, 5, 34393, 34338 and 55 take no visible
     * column. Every other header gets the slot at its index minus the number of headers filtered
     * before it. The arrays are sized as the header count minus mDataIds' four entries.
     */
    private void reloadHeaders() {
        boolean isServer = SelfStockManager.cache != null? true : false;
        refreshRestoreState(isServer);
        mDataIds = new ArrayList<Integer>();
        mDataIds.add(FOUR);//股票代码
        mDataIds.add(FIVE);//股票名称
        mDataIds.add(34393);//停牌 标志
        mDataIds.add(34338);//市场id
        mShowHeaders.clear();
        if (isServer) {
            List<SelfHeadItem> itemHeaders = SelfStockManager.getInstance().getServerHeaders();
            // An empty server list falls back to the local headers.
            if(itemHeaders.size() == 0){
                itemHeaders.addAll(SelfStockManager.getInstance().getLocalHeaders());
            }
            mShowHeaders.addAll(itemHeaders);
        } else {
            mShowHeaders.addAll(SelfStockManager.getInstance().getLocalHeaders());
        }
        addLocalHeaders(mShowHeaders);
        int size = mShowHeaders.size();
        int showSize = size - mDataIds.size();
        int filterCount = 0;
        columnWidths = new int[showSize];
        columnShowTypes = new int[showSize];
        int columnIndex = -1;
        String[] labels = null;
        columnLabels = new String[showSize];
        filterIndexes.clear();
        for (int i = 0; i < size; i++) {
            SelfHeadItem item = mShowHeaders.get(i);
            int id = item.getId();
            if (mDataIds.contains(id)) {
                filterCount += 1;
                filterIndexes.add(i);
                continue;
            }
            if (id == 55) {
                filterCount += 1;
                continue;
            }
            // Example: headers with ids 4, 5, 10, 20, 34338 and 34393 give showSize 2. Id 10 at
            // index 2 follows two filtered headers and lands in slot 0, and id 20 lands in slot 1.
            columnIndex = i - filterCount;
            // Guards the arrays: if more headers survive filtering than showSize allows, the
            // header list is traced and the loop stops.
            if (columnIndex >= showSize) {
                String ss = "{header:" + mShowHeaders.size() + ",filterCount:" + filterCount + "showCount:"
                        + columnWidths.length + ",index:" + i + ",header:[";
                StringBuilder sb = new StringBuilder(ss);
                for (SelfHeadItem t : mShowHeaders) {
                    sb.append(t.getName()).append(",");
                }
                sb.append("]}");
                TraceLogger.write("SelfStockHeader", sb.toString());
                break;
            }
            labels = null;
            // Wencai headers carry a label and a show type. Other headers leave their label null
            // and their show type 0, and their width comes from the name alone.
            if (item instanceof WencaiHeadItem) {
                labels = new String[]{((WencaiHeadItem) item).getLabel()};
                columnLabels[columnIndex] = labels[0];
                columnShowTypes[columnIndex] = getColumnShowType((((WencaiHeadItem) item).getShowType()));
            }
            columnWidths[columnIndex] = measureColumnWidth(item.getName(), labels != null ? labels[0] : null);
        }
        // The measured widths go to columnWidthManager, whose update decides which columns are
        // requested.
        Collections.sort(filterIndexes);
        columnWidthManager.setWidths(columnWidths);
        columnWidthManager.update();
        requestColumns = columnWidthManager.getRequestColumns();
    }

    @Override
    public void refreshHeaderValues() {
        SelfStockListViewHeader selfStockListViewHeader = (SelfStockListViewHeader) header;
        selfStockListViewHeader.setValues(model.columnTableInfo, model.getFilterIndex(), columnWidths, columnLabels);
    }

    /**
     * 刷新restore选项
     *
     * @param isServer
     */
    private void refreshRestoreState(boolean isServer) {
        // count still includes the two local headers from the previous build, hence the minus 2. A
        // changed server header count, or a list rebuilt by resetListAdapter, forces
        // setListViewXRestore; the rebuilt case also empties and rewinds the header's scrollable
        // row.
        int count = mShowHeaders.size();
        int realCount = count - 2;// 为了适配停牌标识和市场ID
        if(isServer){
            if(realCount != SelfStockManager.getInstance().getServerHeaders().size()){
                needRestore = true;
            }
        }
        if (listRestored) {
            needRestore = true;
            //清除横向滑动布局
            header.getScrollableView().removeAllViews();
            header.getScrollableView().scrollTo(0, 0);
        }
        if(needRestore){
            setListViewXRestore();
            needRestore = false;
        }
    }

    /**
     * 添加停牌标识和市场ID,属于本地控制
     *
     * @param headerItems
     */
    private void addLocalHeaders(List<SelfHeadItem> headerItems) {
        // Appended after the server or local headers, so these ids sit at the end of mShowHeaders
        // and, being in mDataIds, are filtered from display.
        LocalHeadItem marketHead = new LocalHeadItem();
        marketHead.setId(34338);
        marketHead.setName("市场");
        LocalHeadItem stopHead = new LocalHeadItem();
        stopHead.setId(34393);
        stopHead.setName("融资融券标志");

        headerItems.add(marketHead);
        headerItems.add(stopHead);
    }

    /**
     * 设置股票代码和 股票标识所在列
     */
    private void locateSpecialColumns() {
        // Finds the positions of ids 55, 4 and 34338 in requestColumns. An id that is absent
        // leaves its index at the previous value.
        if (requestColumns != null) {
            for (int i = 0; i < requestColumns.length; i++) {
                if (requestColumns[i] == 55) {
                    flagColumnIndex = i;
                } else if (requestColumns[i] == 4) {
                    codeColumnIndex = i;
                } else if (requestColumns[i] == 34338) {
                    marketColumnIndex = i;
                }
            }
        }
    }

    /**
     * Leaves Wencai mode, sends the default frame request under the old instance id, releases that
     * id's session, and then subscribes anew.
     */
    @Override
    public void defaultRequest() {
        wencaiMode = false;
        pendingCodes.clear();
        RequestBuilder2.getRequestDispatcher().sendRequest(pageId, 1264, requestInstanceId);
        RequestSessionManager.release(requestInstanceId);
        subscribeRequest();
    }

    /**
     * Called when the user sorts by header id ss in order sf. A local header goes through the
     * normal table sort. Any other header switches to Wencai mode, scrolls to the top, and asks
     * WencaiHeadManager to sort every stock in the group. In both cases the existing subscription
     * is dropped first.
     */
    @Override
    public void dataSetChanged(int ss, int sf) {
        MiddlewareProxy.unSubscribe(getInstanceId());
        pendingCodes.clear();
        if (isDataStartReset(ss)) {
            wencaiMode = false;
            super.dataSetChanged(ss, sf);
        } else {
            wencaiMode = true;
            scrollToTop();
            sendSortRequest(ss, sf, true);
        }
    }

    /**
     * Up to six rows down, the list scrolls smoothly to the top. Farther down, resetting the
     * adapter jumps to the top, and the visible-data request is posted so it runs after the reset.
     * scrollToTopPending is cleared only when the list is already at the top.
     */
    private void scrollToTop() {
        scrollToTopPending = true;
        int fp = listView4.getFirstVisiblePosition();
        if (fp == 0) {
            listView4.smoothScrollToPositionFromTop(0, 0);
            scrollToTopPending = false;
        } else {
            if (fp < 7) {
                listView4.smoothScrollToPositionFromTop(0, 0);
            } else {
                listView4.setAdapter(getSimpleListAdapter());
                post(new Runnable() {
                    @Override
                    public void run() {
                        mWhenStopPosition = 0;
                        requestVisibleData();
                    }
                });
            }
        }
    }

    /**
     * Returns true for a local header, and also when no header has the id, so unknown ids take the
     * normal sort path.
     */
    private boolean isDataStartReset(int headerId) {
        for (SelfHeadItem header : mShowHeaders) {
            if (header.getId() == headerId) {
                return header instanceof LocalHeadItem;
            }
        }
        return true;
    }

    /**
     * Page 2238 skips clearing the tab double-click listener. The first page is saved before the
     * view goes away; in landscape the row index is kept.
     */
    @Override
    public void onRemove() {
        if( pageId != 2238) {//不是个股才执行的操作
            TabWidget tab = getTabWidget();
            if (tab != null) {
                tab.setOnDoubleClickListener(null);
            }
        }
        super.onRemove();
        MiddlewareProxy.removeSelfStockChangeListener(this);
        saveCacheData();
        if(!HexinUtils.isLandscape()){
            stockCellInfos.clear();
        }
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
        if(mHeaderAccount!=null){
            mHeaderAccount.setmDataChangeListener(null);
        }
        if(columnClickListener != null){
            columnClickListener.release();
        }
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Preprocesses every struct before the base class parses it.
     */
    @Override
    public void onBeforeReceiveData(DataStruct data) {
        handleReceivedData(data, false);
    }

    /**
     * h is true only when refreshFromStruct replays lastReceivedStruct. A fresh struct that is not
     * real data, arriving outside Wencai mode with no reload pending, clears the stale Wencai rows
     * before the columns are padded and the Wencai data is merged.
     */
    protected void handleReceivedData(DataStruct data, boolean h) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) data;

            if (!h && !data.isRealData() && !wencaiMode && !needReload) {
                wencaiData.clear();
            }
            fillMissingColumns(struct);
            initWencaiDataToStruct(struct);
        }
    }

    /**
     * Local headers are the market id and the flag, which may be missing from the server reply.
     * Each missing one gets a row of "--", for example {"--", "--", "--"} for three rows, so later
     * lookups by id find a value.
     */
    private void fillMissingColumns(StuffTableStruct struct) {
        int row = struct.getRowCount();
        synchronized (mShowHeaders) {
            for (SelfHeadItem header : mShowHeaders) {
                if (header instanceof LocalHeadItem) {
                    String[] data = struct.getStringRow(header.getId());
                    if (data == null) {//数组没有值时赋值空
                        data = new String[row];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = "--";
                        }
                        struct.setStringRow(header.getId(), data);
                    }
                }
            }
        }
    }

    /**
     * Applies the same padding to every header in the given list. initWencaiDataToStruct runs it
     * before Wencai columns are written.
     */
    private void fillMissingColumnsFromList(StuffTableStruct struct, List<SelfHeadItem> showHeaders) {
        int row = struct.getRowCount();
        synchronized (showHeaders) {
            for (SelfHeadItem header : showHeaders) {
                String[] data = struct.getStringRow(header.getId());
                if (data == null) {//数组没有值时赋值空
                    data = new String[row];
                    for (int i = 0; i < data.length; i++) {
                        data[i] = "--";
                    }
                    struct.setStringRow(header.getId(), data);
                }
            }
        }
    }

    /**
     * After the base class parses data, the first page is cached, the rows are indexed, and a
     * delayed refresh is posted 500 ms later while the page is active. Non-real data outside
     * Wencai mode after the first receive triggers a Wencai sort request over the received codes.
     * Then the add-stock layout, the holdings views and the questionnaire are updated, and
     * firstReceive and needReload are cleared.
     */
    @Override
    public void doAfterReceiveData(DataStruct data) {
        super.doAfterReceiveData(data);
        if (model != null) {
            if (model.getOffset() == 0) {//第一页数据缓存起来
                cachedStruct = (StuffTableStruct) data;
            }
            fillStockCellInfos(model);
            if (model.getRowCount() > 0 && !paused) {
                delayedRefreshTask = new DelayedRefreshTask();
                postDelayed(delayedRefreshTask, 500L);
            }
        } else {
            Logger2.logDebug(TAG, "doAfterReceiveData  model == null ");
        }

        lastReceivedStruct = (StuffTableStruct) data;

        // 没有实时数据，自选股也没排序
        if (!data.isRealData() && !wencaiMode && !firstReceive) {
            sendSortRequest(-1, -1, false);
        }
        setAddStockLayoutVisible(data);
        firstReceive = false;
        // Landscape holdings groups use the account chosen in the container's header; every other
        // case goes through the portrait holdings check, which does nothing for other groups.
        if (HexinUtils.isLandscape() && isCcgGroup()) {
            AccountSelectListener headerPresentImpl = getContainer().getSelfCodeHeaderPresentImpl();
            onLandCCGDataChange(headerPresentImpl == null ? null : headerPresentImpl.getSelectedAccount());
        } else {
            onCCGAccountOrDataChange();
        }
        needReload = false;
        if (hasSpecialStock && !NasdaqQuestionnaireHelper.isShown()) {
            NasdaqQuestionnaireHelper.showQuestionnaire();
        }
    }

    /*
     * 发送问财排序请求
     */
    private void sendSortRequest(int columnId, int order, boolean isResetSortOrder) {
        // Translates a header id and order into a WencaiHeadManager update. A columnId equal to
        // the second Wencai header's id maps to index 1. That header's position among
        // columnWidthManager's columns becomes sortColIndex, or the header is prepended at 0 when
        // absent. For -1 no header matches, and -1 is passed on. Reset requests send all group
        // codes; otherwise the codes of the last received struct are sent.
        int sortColIndex = 0;
        List<WencaiHeadItem> headItemList = getWencaiHead();
        int sortOrder = toSortOrder(order);
        columnId = indexOfWencaiColumn(columnId, headItemList);

        WencaiHeadItem headItem = null;
        if (columnId >= 0 && columnId < headItemList.size())
        {
            headItem = headItemList.get(columnId);
        }
        List<SelfHeadItem> codeInfoItem = new ArrayList<SelfHeadItem>(columnWidthManager.getColumns());
        if (headItem != null)
        {
            sortColIndex = codeInfoItem.indexOf(headItem);
            if (sortColIndex < 0) { // 没找到
                codeInfoItem.add(0, headItem);
                sortColIndex = 0;
            }
        } else {
            sortColIndex = columnId;
        }

        ArrayList<String> codes = new ArrayList<String>();
        ArrayList<String> markets = new ArrayList<String>();

        if (isResetSortOrder) {
            collectAllStockCodes(codes, markets);
        } else {
            collectStockCodesFromRequest(codes, markets);
        }
        WencaiHeadManager.getInstance().requestUpdate(codeInfoItem, codes, sortColIndex, sortOrder, markets);
    }

    /**
     * Returns the index of the header with that id. The input comes back unchanged when it is -1
     * or not found, and sendSortRequest range-checks the result.
     */
    private int indexOfWencaiColumn(int sortedColumn, List<WencaiHeadItem> headerItems) {
        if (sortedColumn != -1) {
            for (int index = 0; index < headerItems.size(); index++)
            {
                int id = headerItems.get(index).getId();
                if (id == sortedColumn)
                {
                    sortedColumn = index;
                    break;
                }
            }
        }
        return sortedColumn;
    }

    /**
     * 0 becomes 1, and any other value, including -1, becomes 0.
     */
    private int toSortOrder(int order) {
        // 自选股的排序和问财的排序倒过来
        return order == 0 ? 1 : 0;
    }

    /**
     * Codes are added in group order, but markets are deduplicated, so the two lists are not
     * position-aligned: stocks A/1, B/1 and C/2 give codes [A, B, C] and markets [1, 2].
     */
    private void collectAllStockCodes(List<String> stockids, List<String> markets) {
        if (banKuaiModel != null) {
            for (EQBasicStockInfo info : banKuaiModel.getStockList()) {
                stockids.add(info.mStockCode);
                if (!markets.contains(info.mMarket)) {
                    markets.add(info.mMarket);
                }
            }
        }
    }

    /**
     * Requires lastReceivedStruct to be set. Every code in its code row is added. A code's market
     * is added only when the code matches a group stock and the market is new, so codes without a
     * match still go out.
     */
    private void collectStockCodesFromRequest(List<String> stockids, List<String> markets) {
        String[] codes = lastReceivedStruct.getStringRow(4);
        if (codes != null && codes.length > 0 && banKuaiModel != null && banKuaiModel.getStockList().size() != 0) {
            List<EQBasicStockInfo> sss = banKuaiModel.getStockList();
            for (String code : codes) {
                stockids.add(code);
                for (EQBasicStockInfo ss : sss) {
                    if (ss != null && TextUtils.equals(code, ss.mStockCode)) {
                        if (!markets.contains(ss.mMarket)) {
                            markets.add(ss.mMarket);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reverses onForeground. It unsubscribes, saves the first page, clears the adapter data,
     * cancels pending popups and tasks, saves the holdings account and the list scroll state, and
     * marks a reload. The sync listener is kept when the user left to log in, so the sync result
     * can still arrive.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        SessionState.instance.setActive(true);
        MiddlewareProxy.removeSelfStockChangeListener(this);
        paused = true;
        MiddlewareProxy.unSubscribe(getInstanceId());
        saveCacheData();
        SimpleListAdapter simpleListAdapter = getSimpleListAdapter();
        if (simpleListAdapter != null) {
            simpleListAdapter.clearData();
        }
        dismissPopup(editPopup);
        if (editDismissTask != null) {
            removeCallbacks(editDismissTask);
            editDismissTask = null;
        }
        if (guideDismissTask != null) {
            removeCallbacks(guideDismissTask);
            guideDismissTask = null;
        }
        if (mHeaderAccount != null) {
            mHeaderAccount.dismissAllPop();
            saveSelectedAccount(mHeaderAccount.getLastAccount());
        }
        if (listView4 != null) {
            // initView feeds this state back to the list on the next foreground.
            listViewState = listView4.onSaveInstanceState();
            listView4.finishScroll();
        }
        listRestored = false;
        needReload = true;
        WencaiHeadManager.getInstance().removeListener(this);
        if (!loginClicked) {
            WencaiSyncManager.getInstance().setListener((WencaiSyncManager.SyncListener) null);
        }
        loginClicked = false;
        removeCallbacks(delayedRefreshTask);
        GuideManager.getInstance().dismiss();
        if(columnClickListener != null){
            columnClickListener.stop();
        }
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Persists the chosen holdings account code; a null account leaves the stored value as it is.
     */
    private void saveSelectedAccount(AccountInfo accountInfo){
        if(accountInfo != null){
            SharedPrefsHelper.putString("sp_zixuan_selected_chicang_account", "sp_zixuan_selected_chicang_account", accountInfo.getAccountCode());
        }
    }

    /**
     * 当切换页面，或退出时，保存当前的表格数据
     */
    private void saveCacheData() {
        // Saves the result of copyStruct on BackgroundExecutor, so the write leaves the UI thread;
        // the struct is marked not cached before it is saved. Nothing is saved when there is no
        // first page or no cache.
        if (MiddlewareProxy.getMobileDataCache() != null && cachedStruct != null) {
            final StuffTableStruct copy = (StuffTableStruct) cachedStruct.copyStruct();
            copy.setCached(false);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (copy != null) {
                        MiddlewareProxy.getMobileDataCache().saveStruct(copy);
                    }
                }
            });
        }
    }

    /**
     * Maps an adapter position to a row of the current page: with offset 20, position 25 reads row
     * 5. Valid rows are drawn from the table. Otherwise the default self-stock group uses bindCell
     * with its local stock list, and other groups show the placeholder entries.
     */
    @Override
    public View getCustomListItemView(final int position, View convertView, ViewGroup parent, TableData s, String[] entrys,
                                      int[] colors) {
        int rowIndex;
        if (s != null) {
            if (s.getOffset() <= 0) {
                rowIndex = position;
            } else {
                rowIndex = position - s.getOffset();
            }
        } else {
            rowIndex = 0;
        }
        SelfStockListViewItem item;
        if (convertView == null) {
            item = (SelfStockListViewItem) LayoutInflater.from(getContext()).inflate(
                    R.layout.self_stock_list_view_item, null);
            item.setListViewItemHeight((int) getResources().getDimension(R.dimen.zixuan_listitem_height));
            if (columnClickListener != null) {
                item.setOnItemColumnClickListener(columnClickListener);
            }
        } else {
            item = (SelfStockListViewItem) convertView;
        }
        item.setFontType(fontType);
        item.setCustomDivider(
                ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider), true);
        if (isValidRow(s, rowIndex)) {
            String stockCode = s.getValueById(rowIndex, 4);
            String marketId = resolveMarket(position, s, rowIndex);
            Logger2.logVerbose("AM_REALDATA","tit():stockcode=" + stockCode);
            final String[] values = s.getValues()[rowIndex];
            final int[] vcolors = s.getColors()[rowIndex];
            // When the row's first color equals the purple mark, the color mark guide is scheduled
            // 500 ms later. It is shown only if the list is not scrolling and the position is
            // still between mFirstPos and mLastPos.
            if (vcolors.length > 0 &&
                    vcolors[0] == getContext().getResources().getColor(R.color.purple_9C27B0)) {
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isInScroll && position<= mLastPos && mFirstPos <= position) {
                            showColorMarkGuide(position, position - mFirstPos);
                        }
                    }
                },500L);
            }
            item.setValues(values, vcolors, stockCode, columnWidths, columnShowTypes, mColumnFixWidth, s.getFilterIndex(), s.getRowType(rowIndex), marketId);
        } else {
            // The default self-stock group can still draw names and cached values for rows the
            // current page lacks.
            if (isEmptyGroup()) {
                bindCell(item, position, entrys, colors, null);
            } else {
                item.setValues(entrys, colors, null, columnWidths, columnShowTypes, mColumnFixWidth, filterIndexes, 1, null);
            }
        }
        return item;
    }

    /**
     * 问财数据数据预处理
     *
     * @param struct
     */
    public void initWencaiDataToStruct(StuffTableStruct struct) {
        // Merges Wencai columns into the struct. After every header is padded, rows 1 onward of
        // wencaiData must match WencaiHeadManager's header list one to one; otherwise the sizes
        // are logged and nothing is written. In Wencai mode the first pcid values of each column
        // are skipped and the column shrinks by pcid. Each column is stored under its header's id.
        List<List<String>> wencaiList = new ArrayList<List<String>>(wencaiData);
        List<SelfHeadItem> wcHeadList = new ArrayList<SelfHeadItem>(
                WencaiHeadManager.getInstance().getHeadList());
        fillMissingColumnsFromList(struct, mShowHeaders);
        if (wencaiList.size() == 0) {
            return;
        }
        List<List<String>> wcDataListWithoutCode = new ArrayList<List<String>>();
        for (int i = 0; i < wencaiList.size(); i++) {
            if (i != 0) {
                wcDataListWithoutCode.add(wencaiList.get(i));
            }
        }
        // 获取pcid
        int pcid = 0;
        // pcid is read only when bits 12 to 14 of the int under 34055 equal binary 010, that is,
        // when the value masked with 7<<12 equals 1<<13; otherwise pcid stays 0.
        if ((struct.getIntValue(34055) & (7 << 12)) == (1 << 13)) {
            Object obj = struct.getObjectValue(34055);
            pcid = obj != null ? ((Integer) obj).intValue() : 0;
        }
        if (wcDataListWithoutCode.size() == 0) {
            return;
        }
        // 数据不一致，不处理
        int size = wcDataListWithoutCode.size();
        if (size != wcHeadList.size()) {
            printResailt(size, wcDataListWithoutCode, wcHeadList);
            return;
        }
        String[] convertData;
        for (int k = 0; k < size; k++) {
            int columnId = wcHeadList.get(k).getId();
            List<String> perList = wcDataListWithoutCode.get(k);
            int codesize = perList.size();
            Logger2.logDebug(TAG, " wencai codesize != socket codesize ");
            if (wencaiMode) {
                codesize -= pcid;
            }
            convertData = new String[codesize];
            int index = 0;
            for (int j = pcid; j < perList.size(); j++) {
                convertData[index] = perList.get(j);
                index++;
            }
            perList.toArray(convertData);
            struct.setStringRow(columnId, convertData);
        }
    }

    private void printResailt(int size, List<List<String>> datas, List<SelfHeadItem> items) {
        Logger2.logInfo(TAG, " initWencaiDataToStruct  data not change  size: " + size);
        Logger2.logInfo(TAG, " initWencaiDataToStruct    wcDataListWithoutCode:    " + datas);
        Logger2.logInfo(TAG, " initWencaiDataToStruct    wcHeadList:    " + items);
    }

    /**
     * Draws a row of the default self-stock group from selfStockInfos by position. A missing name
     * is looked up in the model's flag column and kept on the info unless it is "--". Cached cell
     * values for the code and market take priority over the placeholder entries, which otherwise
     * show with the name first.
     */
    private void bindCell(SelfStockListViewItem item, int position, String[] entrys, int[] colors, String marketId) {
        if (selfStockInfos != null && selfStockInfos.size() > position) {
            SelfStockInfo2 info = selfStockInfos.get(position);
            if (info == null) {
                item.setValues(entrys, colors, marketId, columnWidths, columnShowTypes, mColumnFixWidth, filterIndexes, 1, null);
            } else {
                String stockCode = info.getCode();
                marketId = info.getMarket();
                String name = info.getName();
                if (TextUtils.isEmpty(name)) {
                    name = findMatchingRowValue(model, stockCode, marketId);
                    if (!DASH.equals(name)) {
                        info.setName(name);
                    }
                }
                String[] cprops = fillFirstColumn(entrys, name);
                if (stockCellInfos.get(stockCode + UNDERLINE + marketId) != null) {
                    CellInfo cellInfo = stockCellInfos.get(stockCode + UNDERLINE + marketId);
                    String[] values = cellInfo.values;
                    int[] ccolors = cellInfo.colors;
                    int type = cellInfo.type;
                    item.setValues(values, ccolors, stockCode, columnWidths, columnShowTypes, mColumnFixWidth, filterIndexes, type, marketId);
                } else {
                    item.setValues(cprops, colors, stockCode, columnWidths, columnShowTypes, mColumnFixWidth, filterIndexes, 1, marketId);
                }
            }
        } else {
            item.setValues(entrys, colors, marketId, columnWidths, columnShowTypes, mColumnFixWidth, filterIndexes, 1, null);
        }
    }

    /**
     * Prefers the row's market id column and falls back to the local self-stock info at the same
     * adapter position.
     */
    private String resolveMarket(int position, TableData s, int p) {
        String marketId = s.getValueById(p, 34338);
        if (TextUtils.isEmpty(marketId)) {
            if (position < selfStockInfos.size()) {
                SelfStockInfo2 info = selfStockInfos.get(position);
                if (info != null) {
                    marketId = info.getMarket();
                }
            }
        }
        return marketId;
    }

    /**
     * Guards row access: the index must be in range, and both values and colors must be present
     * with equal row counts.
     */
    private boolean isValidRow(TableData s, int p) {
        return s != null && p >= 0 && p < s.getRowCount() && s.getValues() != null
                && s.getColors() != null && s.getValues().length == s.getColors().length;
    }

    /**
     * Writes name into entrys[0] in place when entrys has elements. Otherwise it builds an array
     * sized to mShowHeaders, with name first and "--" in every other slot.
     */
    private String[] fillFirstColumn(String[] entrys, String name) {
        String[] cprops;
        if (entrys != null && entrys.length > 0) {
            cprops = entrys;
            cprops[0] = name;
        } else {
            cprops = new String[mShowHeaders.size()];
            for (int i = 0; i < cprops.length; i++) {
                if (i == 0) {
                    cprops[i] = name;
                } else {
                    cprops[i] = DASH;
                }
            }
        }
        return cprops;
    }

    @Override
    public void request() {
        request(false);
    }

    /**
     * In Wencai mode, re-sorts all stocks by the header's current sort; otherwise sends the normal
     * subscription, passing force through.
     */
    public void request(boolean force) {
        if (wencaiMode) {
            sendSortRequest(header.getSortId(), header.getSortOrder(), true);
        } else {
            subscribeRequest(force);
        }
    }

    /**
     * Runs only for the page that is current. A group that is not the zixuan group gets a windowed
     * request: below 24 stocks it starts at 0, otherwise 11 rows before mFirstPos, clamped to 0.
     * For example, 30 stocks with mFirstPos 20 start at 9, and mFirstPos 5 starts at 0. The zixuan
     * group falls back to a forced normal request.
     */
    public void stockGroupRequest() {
        int currentId = MiddlewareProxy.getCurrentPageId();
        if (currentId == pageId) {
            if (wencaiMode) {
                sendSortRequest(header.getSortId(), header.getSortOrder(), true);
            } else {
                if (banKuaiModel != null && !banKuaiModel.isZixuan()) {
                    int total = 0;
                    total = banKuaiModel.getStockList().size();
                    int offset = 0;
                    int afterOffset = 11;// 后面请求的个数
                    if (total < (afterOffset + 12 + 1)) {
                        offset = 0;
                    } else {
                        offset = mFirstPos - afterOffset;
                        if (offset > total) {
                            offset = total - afterOffset;
                        }
                        if (offset < 0) {
                            offset = 0;
                        }
                    }
                    Logger2.logDebug(TAG, " stockGroupRequest name: " + banKuaiModel.getGroupName() +
                            "  total: " + total + "  mFirstPos " + mFirstPos
                            + "  start: " + offset);
                    String requestStr = getStockGroupRequestText(false, offset);
                    Logger2.logDebug(TAG, " stockGroupRequest   " + requestStr);
                    MiddlewareProxy.subscribeRequest(pageId, 1264,
                            getInstanceId(), requestStr, true, false, requestColumns, null, 1);
                } else {
                    request(true);
                }
            }
        }
    }

    /**
     * 直接向后台发起请求
     */
    public void sendWencaiHeadSocketRequest(List<String> pendingCodes) {
        // Uses the same window as stockGroupRequest, sized by the pending code count: 11 rows
        // before mFirstPos and never below 0. With 30 codes, mFirstPos 5 starts at 0 and mFirstPos
        // 40 starts at 29.
        int currentId = MiddlewareProxy.getCurrentPageId();
        if (currentId == pageId) {
            int total = pendingCodes.size();
            int offset = mFirstPos - 11;
            if (offset > total) {
                offset = total - 11;
            }
            offset = offset > 0 ? offset : 0;
            String requestStr = getStockGroupRequestText(false, offset);
            MiddlewareProxy.subscribeRequest(pageId, 1264,
                    getInstanceId(), requestStr, true, false, requestColumns, null, 1);
        }
    }

    /**
     * Buffers a subscription only when this view's page is current, remembering its instance id.
     * forceReplace sends the buffered requests even when nothing was added here.
     */
    public void subscribeRequest(boolean forceReplace) {
        int currentId = MiddlewareProxy.getCurrentPageId();
        // 判断是否是当前页面发出的订阅
        if (currentId == pageId) {
            String requestStr = getRequestText(false);
            requestInstanceId = getInstanceId();
            MiddlewareProxy.addSubscribeRequestToBuff(pageId, 1264,
                    requestInstanceId, requestStr, requestColumns, null, 1);
        }
        if (forceReplace) {
            RequestBuilder2.getRequestBuilder().setForceRefresh(false).send();
        }
    }



    public void subscribeRequest() {
        subscribeRequest(true);
    }

    /**
     * The flag is static, so it affects the next header rebuild of any instance.
     */
    public static void setNeedRestore(boolean isNeedRestore) {
        needRestore = isNeedRestore;
    }

    /**
     * Routes list long presses to handleItemLongClick; its return value tells the list whether the
     * press was consumed.
     */
    class ItemLongClickListener implements ColumnDragableListView.OnItemLongClickListener {

        private ItemLongClickListener() {
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return handleItemLongClick(view, position);
        }
    }

    /**
     * Only rows with indexed cell data respond. Code 899001 always opens page 2225. Otherwise
     * pageType 1 opens 2205 and pageType 3 opens 2215 through performOnItemClickGG, and any other
     * page type does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getModel() != null && getBaseBaseDataCollect() != null && view instanceof DragableListViewItem) {
            DragableListViewItem dlv = (DragableListViewItem) view;
            EQBasicStockInfo info = dlv.getStockInfo();
            if (info != null && stockCellInfos.get(info.mStockCode + UNDERLINE
                    + info.mMarket) != null) {
                if(info.mStockCode.equals("899001")){
                    performOnItemClickGG(position, 2225, view, info);
                }else{
                    switch (pageType) {
                        // 自选股无登陆
                        case 1:
                            perforOnItemClick(position, 2205, info);
                            break;
                        // 个股中自选股
                        case 3:
                            performOnItemClickGG(position, 2215, view, info);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reports the click as page prefix, sort name, sort direction and 1-based position; a target
     * of -1, or no prefix, reports nothing. For example, prefix zixuan_fzzx, sort name moren and
     * position 2 give zixuan_fzzx.moren.paixu.3. Another sort name gives desc for order 0 and asc
     * otherwise. Dynamic groups also report their query id.
     */
    @Override
    public void prepareGotoAction(final int op, final EQBasicStockInfo stockInfo, int position) {
        if (op != -1) {
            String pageObj = getPageObj(banKuaiModel);
            if(!TextUtils.isEmpty(pageObj)){
                StringBuilder sb = new StringBuilder(pageObj);
                sb.append(".").append(header.getSortByName())
                        .append(".").append("moren".equals(header.getSortByName()) ? "paixu" :
                        header.getSortOrder() == 0 ? "desc" : "asc")
                        .append(".").append(position + 1);
                if(banKuaiModel.isDynamic()){
                    StatisticsUtil.reportWencai("wj_"+banKuaiModel.getQueryId());
                }
                StatisticsUtil.report(sb.toString(), op, null, false, stockInfo.mStockCode);
            }
        }
    }

    /**
     * Saves the stock list first, then builds a goto action for the stock's market and runs it.
     */
    public void perforOnItemClick(int position, int action, EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            saveStockListStruct(position, getModel());
            ActionRequest actionRequest = ActionFactory.createGotoAction(action,
                    stockInfo.mMarket);
            prepareGotoAction(actionRequest.getTargetId(), stockInfo, position);
            EQGotoParam gotoParams = new EQGotoParam(1, stockInfo);
            gotoParams.setUsedForAll();
            actionRequest.setGotoParam(gotoParams);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    /**
     * 匹配对应股票的标识列的值
     *
     * @param model
     * @param stockCode
     * @param marketId
     * @return
     */
    private String findMatchingRowValue(TableData model, String stockCode, String marketId) {
        // Returns the flag-column value of the row matching the stock, or "--" when the model is
        // empty or any special column index is unknown.
        String result = DASH;
        if (model == null || model.getValues() == null || model.getValues().length == 0) {
            return result;
        }
        if (stockCode == null || codeColumnIndex == -1 || flagColumnIndex == -1 || marketColumnIndex == -1) {
            return result;
        }
        final String[][] ssArray = model.getValues();
        result = findMatchingRowValue(stockCode, marketId, result, ssArray, ssArray.length);
        return result;
    }

    /**
     * With a usable market id, a row must match both code and market; otherwise the code alone
     * decides. Rows whose length differs from requestColumns are skipped, because the column
     * indexes would not apply to them.
     */
    private String findMatchingRowValue(String stockCode, String marketId, String result, final String[][] ssArray, int length) {
        for (int i = 0; i < length; i++) {
            String[] ss = ssArray[i];
            if (HexinUtils.isMarketIdAvailable(marketId)) {
                if (ss.length == requestColumns.length && stockCode.equals(ss[codeColumnIndex]) && marketId.equals(ss[marketColumnIndex])) {
                    result = ss[flagColumnIndex];
                    break;
                }
            } else {
                if (ss.length == requestColumns.length && stockCode.equals(ss[codeColumnIndex])) {
                    result = ss[flagColumnIndex];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 保存股票列表数据
     *
     * @param position
     * @param s
     */
    @Override
    public void saveStockListStruct(int position, TableData s) {
        // Unsorted groups with stocks save a TitleLabelList of names, codes and markets in group
        // order. Sorted tables sort the model at the position instead. Empty or missing groups use
        // the base behaviour.
        if ((banKuaiModel != null && banKuaiModel.getStockList().size() > 0)) {
            // 不是排序数据；
            if (!isSorted()) {
                StringList names = new StringList();
                StringList stockCodes = new StringList();
                StringList marketIds = new StringList();
                List<EQBasicStockInfo> ss = banKuaiModel.getStockList();
                for (int i = 0; i < ss.size(); i++) {
                    EQBasicStockInfo model = ss.get(i);
                    if (model != null) {
                        String value = findMatchingRowValue(s, model.mStockCode, model.mMarket);
                        // A placeholder name is replaced by the table value, which is also kept on
                        // the stock unless it is "--". A differing real table value is written to
                        // the database copy of the stock. Otherwise the stock's own name is used.
                        if (isPlaceholder(model.mStockName)) {//name为空时
                            names.add(value);
                            if (!DASH.equals(value)) {
                                model.mStockName = value;
                            }
                        } else if (isNameDiffer(model.mStockName, value)) {
                            EQBasicStockInfo findStockInfo = MiddlewareProxy.getStockInfoFromDB(new EQBasicStockInfo(model.mStockName, model.mStockCode, model.mMarket));
                            if (findStockInfo != null) {
                                findStockInfo.mStockName = value;
                            }
                            names.add(value);
                        } else {
                            names.add(model.mStockName);
                        }
                        stockCodes.add(model.mStockCode);
                        // A stock without a market asks MiddlewareProxy for one, and an unknown
                        // market becomes an empty string, so the three lists keep equal length.
                        if (TextUtils.isEmpty(model.mMarket)) {
                            String marketId = MiddlewareProxy.getStockMarket(model.mStockCode);
                            if (marketId == null) {
                                marketId = "";
                            }
                            marketIds.add(marketId);
                        } else {
                            marketIds.add(model.mMarket);
                        }
                    }
                }
                TitleLabelList titleLabel = new TitleLabelList();
                titleLabel.setPosition(position);
                titleLabel.setNames(names);
                titleLabel.setCodes(stockCodes);
                titleLabel.setMarkets(marketIds);
                titleLabel.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketIds));
                // Dynamic and holdings groups are saved without a group id.
                if(!isSpecialGroup(banKuaiModel)) {
                    titleLabel.setGroupId(banKuaiModel.getGroupId());
                }
                MiddlewareProxy.saveTitleLabelListStruct(titleLabel);
            } else {
                s.sortBy(position, true,banKuaiModel.getGroupId());
            }
        }else{
            super.saveStockListStruct(position, s);
        }
    }

    private boolean isPlaceholder(String value) {
        boolean isPlaceholder = DASH.equals(value) || TextUtils.isEmpty(value) || "null".equals(value);
        return isPlaceholder;
    }

    private boolean isNameDiffer(String name1, String name2) {
        return !TextUtils.equals(name1, name2) && !TextUtils.isEmpty(name2) && !"null".equals(name2) && !"--".equals(name2);
    }

    /**
     * Copies while holding the source vector's lock, so a writer that also locks it cannot change
     * it mid-copy. A null source leaves the local copy unchanged.
     */
    private void syncSelfStockInfos(){
        Vector<SelfStockInfo2> vector = MiddlewareProxy.getSelfStockInfoList();
        if (vector != null) {
            synchronized (vector) {
                selfStockInfos.clear();
                selfStockInfos.addAll(vector);
            }
        }
    }

    /**
     * 长按列表项，显示编辑菜单
     *
     * @param view
     * @param position
     */
    private boolean handleItemLongClick(View view, int position) {
        // Consumes the press when it opens the menu or the no-network guide. It returns false
        // without a group or a model, for negative positions, and for dynamic groups in landscape.
        boolean intercepted = false;
        if (banKuaiModel == null || getModel() == null) {
            return false;
        }
        if (position >= 0 && (view instanceof DragableListViewItem)) {
            Configuration configuration = getResources().getConfiguration();
            if (isDynamicGroup() && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            }
            DragableListViewItem itemView = (DragableListViewItem) view;
            EQBasicStockInfo stockInfo = itemView.getStockInfo();
            if (stockInfo != null && stockInfo.isStockCodeValiable()) {
                boolean netAvailable = NetworkUtils2.isNetworkConnected(HexinApplication.getInstance());
                if (!netAvailable) {
                    new LoginGuide(getContext(), 8).show();
                    return true;
                }
                String pageObj = getPageObj(banKuaiModel);
                if (!TextUtils.isEmpty(pageObj)) {
                    StatisticsUtil.report(new StringBuilder(pageObj).append(".").append("menu").toString(), false);
                }
                showEditMenu(view, stockInfo, position);
                intercepted = true;
            }

        }
        return intercepted;
    }

    /**
     * 显示编辑菜单
     *
     * @param view
     * @param stockInfo
     * @param position
     */
    private void showEditMenu(View view, EQBasicStockInfo stockInfo, int position) {
        // The popup is created once and reused, and its listeners are replaced on every call so
        // they capture the pressed stock and position. In landscape holdings groups nothing is
        // shown. In other holdings groups only the regroup entry can appear, and only with more
        // than one group for a logged-in user.
        if (editPopup == null) {
            initEditPopup();
        }
        View contentView = editPopup.getContentView();
        TextView deleteView = (TextView) contentView.findViewById(R.id.selfcode_edit_delete);
        View deleteviewDiv = contentView.findViewById(R.id.delete_right_line);
        TextView toTopView = (TextView) contentView.findViewById(R.id.selfcode_edit_totop);
        View toTopViewDiv = contentView.findViewById(R.id.to_top_line);
        TextView toBottomView = (TextView) contentView.findViewById(R.id.selfcode_edit_tobottom);
        itsGroupView = contentView.findViewById(R.id.selfcode_edit_its_group);
        allLeftView = contentView.findViewById(R.id.selfcode_eidt_all_left);
        updateAllLeftVisibility();
        View itsGroup = contentView.findViewById(R.id.selfcode_edit_its_group);
        View allLeft = contentView.findViewById(R.id.selfcode_eidt_all_left);
        boolean isCcgGroup = isCcgGroup();
        if(!isCcgGroup || !HexinUtils.isLandscape() ) {
            boolean isGroupMode = isMultiGroupVisible(StockGroupManager.getInstance().getGroups());
            deleteView.setVisibility(isCcgGroup ? View.GONE : View.VISIBLE);
            deleteviewDiv.setVisibility(isCcgGroup ? View.GONE : View.VISIBLE);
            toTopView.setVisibility(isCcgGroup ? View.GONE : View.VISIBLE);
            toTopViewDiv.setVisibility(isCcgGroup ? View.GONE : View.VISIBLE);
            toBottomView.setVisibility(isCcgGroup ? View.GONE : View.VISIBLE);
            allLeft.setVisibility(isGroupMode && !isCcgGroup ? View.VISIBLE : View.GONE);
            itsGroup.setVisibility(isGroupMode ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup(editPopup);
                    deleteStock(stockInfo);

                }
            });
            toTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup(editPopup);
                    moveStockToTop(position, stockInfo);
                }
            });
            toBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup(editPopup);
                    moveStockToBottom(position, stockInfo);
                }
            });
            itsGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup(editPopup);
                    editStockGroup(stockInfo);
                }
            });

            // Centers the popup on the touch x, clamped to the screen. A screen of 1080, a popup
            // of 400 and a touch at 1000 give 800, which is reduced to xmax 680; with no touch the
            // popup is centered on the screen.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY);
            int measureWidth = contentView.getMeasuredWidth();
            int defaultOffset = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 2 - measureWidth / 2;
            int xmax = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - measureWidth;
            int recIndentX = touchX != -1 ? (int) touchX - measureWidth / 2 : defaultOffset;
            int offsetX = Math.min(recIndentX, xmax);
            offsetX = Math.max(offsetX, 0);
            int offsetY = calcMenuYOffset(view);
            editPopup.showAsDropDown(view, offsetX, offsetY);
        }
    }

    private boolean isMultiGroupVisible(List<StockGroup> models) {
        return models != null && models.size() > 1 && !MiddlewareProxy.isUserInfoTemp() && !HexinUtils.isLandscape();
    }

    /**
     * 删除自选股
     *
     * @param stockInfo
     */
    private void deleteStock(EQBasicStockInfo stockInfo) {
        // The default self-stock group deletes through MiddlewareProxy. Dynamic groups edit their
        // local list. Other groups call the group service and resubscribe on success.
        if (!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            new LoginGuide(getContext(), 8).show();
            return;
        }
        String pageObj = getPageObj(banKuaiModel);
        if(!TextUtils.isEmpty(pageObj)){
            StatisticsUtil.report(new StringBuilder(pageObj).append(".").append("del").toString(), false);
        }
        if (isEmptyGroup()) {
            MiddlewareProxy.deleteSelfcode(2201, -1, stockInfo, false);

        } else if (isDynamicGroup()) {
            applyStockOperation(stockInfo, Operation.DELETE, -1);
        } else if(banKuaiModel!=null){
            SelfStockGroupService.getInstance().deleteStock(stockInfo, banKuaiModel.getGroupId(), new GroupRenameCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        subscribeRequest();
                        changeAddStockBtnStatus();
                    }
                }
            });
        }
    }

    /**
     * 置顶
     *
     * @param position
     * @param stockInfo
     */
    private void moveStockToTop(int position, EQBasicStockInfo stockInfo) {
        // Sorted tables first map the row back to the stock's index in the group list. Index 0, or
        // an unknown stock (-1), sends nothing. Otherwise [A, B, C] with position 2 becomes [C, A,
        // B] and is sent for reordering.
        if (!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            new LoginGuide(getContext(), 8).show();
            return;
        }
        String pageObj = getPageObj(banKuaiModel);
        if(!TextUtils.isEmpty(pageObj)){
            StatisticsUtil.report(new StringBuilder(pageObj).append(".").append("totop").toString(), false);
        }
        if (isEmptyGroup()) {
            String param = buildStockSelectionParam(stockInfo, position, MOVE_TO_TOP);
            if (!TextUtils.isEmpty(param)) {
                RequestSender2.getInstance().send(param);
            }
        } else if (isDynamicGroup()) {
            applyStockOperation(stockInfo, Operation.MAKE_TOP, position);
        } else {
            if(banKuaiModel != null) {
                List<EQBasicStockInfo> models = banKuaiModel.getStockList();
                if (isSorted()) {
                    position = indexOfStock(models, stockInfo);
                }
                if (position > 0) {
                    List<EQBasicStockInfo> newModels = new ArrayList<EQBasicStockInfo>();
                    newModels.addAll(models);
                    newModels.add(0, newModels.remove(position));
                    SelfStockGroupService.getInstance().reorderStocks(banKuaiModel.getGroupId(), newModels, new GroupRenameCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                subscribeRequest();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 置底
     *
     * @param position
     * @param stockInfo
     */
    private void moveStockToBottom(int position, EQBasicStockInfo stockInfo) {
        // Positions past the end return early. For regular groups, [A, B, C] with position 0
        // becomes [B, C, A]. A sorted table first maps the row to its group index, and -1 sends
        // nothing.
        if (!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            new LoginGuide(getContext(), 8).show();
            return;
        }
        String pageObj = getPageObj(banKuaiModel);
        if(!TextUtils.isEmpty(pageObj)){
            StatisticsUtil.report(new StringBuilder(pageObj).append(".").append("toend").toString(), false);
        }
        if(banKuaiModel!=null){
            List<EQBasicStockInfo> models = banKuaiModel.getStockList();
            if (position > models.size() - 1) {
                return;
            }
            if (isEmptyGroup()) {
                String param = buildStockSelectionParam(stockInfo, position, MOVE_TO_BOTTOM);
                if (!TextUtils.isEmpty(param)) {
                    RequestSender2.getInstance().send(param);
                }
            } else if (isDynamicGroup()) {
                applyStockOperation(stockInfo, Operation.MAKE_BOTTOM, position);
            } else {
                List<EQBasicStockInfo> newModels = new ArrayList<EQBasicStockInfo>();
                if (isSorted()) {
                    position = indexOfStock(models, stockInfo);
                }
                if (position < 0 || position > models.size() - 1) {
                    return;
                }
                newModels.addAll(models);
                newModels.add(newModels.remove(position));
                SelfStockGroupService.getInstance().reorderStocks(banKuaiModel.getGroupId(), newModels, new GroupRenameCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            subscribeRequest();
                        }
                    }
                });
            }


        }
    }

    /**
     * Matches on both code and market; returns -1 when either argument is null or nothing matches.
     */
    private int indexOfStock(List<EQBasicStockInfo> models, EQBasicStockInfo target) {
        if (models != null && target != null) {
            int size = models.size();
            for (int i = 0; i < size; i++) {
                EQBasicStockInfo model = models.get(i);
                if (model != null && TextUtils.equals(model.mStockCode, target.mStockCode)
                        && TextUtils.equals(model.mMarket, target.mMarket)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * 选股所在的分组，打开分组对话框
     *
     * @param stockInfo
     */
    private void editStockGroup(EQBasicStockInfo stockInfo) {
        // The dialog opens only when a page prefix exists, and a completed update resubscribes on
        // the UI thread.
        if (!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            new LoginGuide(getContext(), 8).show();
            return;
        }
        String pageObj = getPageObj(banKuaiModel);
        if(!TextUtils.isEmpty(pageObj)){
            StatisticsUtil.report(new StringBuilder(pageObj).append(".").append("fzbianji").toString(), false);
            dismissPopup(editPopup);
            StockUpdateCallbacks dialog = new StockUpdateCallbacks(getContext(), pageObj, stockInfo, new StockUpdateCallbacks.Callback() {
                @Override
                public void onUpdated() {
                    UiThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {//更新每个表格中的数据
                            subscribeRequest();
                        }
                    });
                }
            }, null);
            dialog.show();
        }
    }

    /**
     * Places the popup so it overlaps the top fifth of the row: a row height of 100 and a popup of
     * 150 give -230 from the row bottom. When that would cross the screen top, for example with
     * the row at y 50, the offset -(50+100) puts the popup at y 0.
     */
    private int calcMenuYOffset(View view) {
        int offset =  -(view.getHeight() * 4 / 5 + editPopup.getHeight());
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        if (location[1] + view.getHeight() / 5 < editPopup.getHeight()) {
            offset = -(location[1] + view.getHeight());
        }
        return offset;
    }

    /**
     * 构造自选股列表参数
     *
     * @param info
     * @param position
     * @param op       置顶还是置底操作；
     * @return
     */
    private String buildStockSelectionParam(EQBasicStockInfo info, int position, int op) {
        // Builds the reorder string from the self-stock list, leaving the chosen stock out;
        // without a usable market id, the position picks which of several same-code entries is the
        // chosen one. For the list A/1, B/2, C/3 and stock B/2, top gives B|A|C|,2|1|3| and bottom
        // gives A|C|B|,1|3|2. Nothing is returned when the stock is not found or is the only
        // entry.
        String param = null;
        if (info == null || TextUtils.isEmpty(info.mStockCode)) {
            return param;
        }
        Vector<SelfStockInfo2> items = MiddlewareProxy.getSelfStockInfoList();
        if (items == null || items.size() <= 0) {
            return param;
        }
        boolean findInfo = false;

        StringBuffer codes = new StringBuffer();
        StringBuffer markets = new StringBuffer();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            SelfStockInfo2 selItemInfo = items.get(i);
            if (selItemInfo == null) {
                continue;
            }
            if (isSameCode(info, selItemInfo)) {
                // 当不同版块中存在相同的股票时，需要判断市场
                if (isSameMarket(info, selItemInfo)) {
                    findInfo = true;
                    continue;
                }
                // 根据坐标来判断，为了确定唯一的股票
                if (!HexinUtils.isMarketIdAvailable(selItemInfo.getMarket())
                        && i == position) {
                    findInfo = true;
                    continue;
                }
            }
            codes.append(selItemInfo.getCode()).append("|");
            markets.append(selItemInfo.getMarket() == null ? "" : selItemInfo.getMarket()).append("|");
        }
        if (codes.length() > 0 && findInfo) {
            if (op == MOVE_TO_BOTTOM) {
                codes.append(info.mStockCode).append("|");
                codes.append(",").append(markets).append(info.mMarket);
                param = codes.toString();
            } else {
                codes.append(",").append(info.mMarket).append("|").append(markets);
                param = info.mStockCode + "|" + codes.toString();
            }

        }
        return param;
    }

    private boolean isSameCode(EQBasicStockInfo info, SelfStockInfo2 item) {
        String stockCode = info.mStockCode;
        return !TextUtils.isEmpty(stockCode) &&
                TextUtils.equals(stockCode, item.getCode());
    }

    private boolean isSameMarket(EQBasicStockInfo info, SelfStockInfo2 item) {
        return HexinUtils.isMarketIdAvailable(item.getMarket()) && TextUtils.equals(info.mMarket, item.getMarket());
    }

    /**
     * Focusable and outside-touchable, so a tap elsewhere closes the popup; the empty bitmap
     * background is set alongside those flags.
     */
    private void initEditPopup() {
        editPopup = new PopupWindow(getContext());
        editPopup.setFocusable(true);
        editPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        editPopup.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_selfcode_edit_pop_layout,
                null);
        int height = getResources().getDimensionPixelSize(R.dimen.selfcode_edit_pop_height);
        editPopup.setHeight(height);
        editPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        editPopup.setContentView(contentView);
    }

    /**
     * 是否是动态分组或持仓分组
     */
    private boolean isSpecialGroup(StockGroup model) {
        // Dynamic and holdings groups are the ones saved without a group id in
        // saveStockListStruct.
        return model != null && (model.isDynamic() || model.isCcg());
    }

    /** The table shows no stock rows yet, only its placeholder. */
    private boolean isPlaceholderGroup() {
        return model == null || model.getRowCount() == 0;
    }

    /**
     * True for no group or for the zixuan group. The edit actions handle this case through
     * MiddlewareProxy and raw parameter strings instead of the group service.
     */
    private boolean isEmptyGroup() {
        return banKuaiModel == null || banKuaiModel.isZixuan();
    }

    private boolean isCcgGroup() {
        return banKuaiModel != null && banKuaiModel.isCcg();
    }

    private boolean isDynamicGroup() {
        return banKuaiModel != null && banKuaiModel.isDynamic();
    }

    /**
     * Records the raw x for the edit menu and forwards the event to the column click handler.
     */
    @Override
    public void onTouch(MotionEvent event) {
        super.onTouch(event);
        if (event != null) {
            touchX = event.getRawX();
        }
        if(columnClickListener!=null)
            columnClickListener.handleTouch(event);

    }

    /**
     * 关闭弹框
     */
    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * listview恢复到上次点击的状态
     */
    private void resetListAdapter() {
        // Posted to the UI handler. From API 24 the adapter is reset while keeping the item's
        // horizontal scroll; older versions only select row 0. In either case listRestored is set.
        if (getUIHandler() != null) {
            getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listView4 != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (!listRestored) {
                                listView4.setItemScrollXBeforeRestore(listView4.getMoveItemScrollX());
                            }
                            listView4.setAdapter(getSimpleListAdapter());
                        } else {
                            listView4.setSelection(0);
                        }
                        listRestored = true;
                        setmListViewStatus(1);
                    }
                }
            });
        }
    }

    /**
     * On a user change, the visible range is reset, the list is rebuilt and the holdings account
     * selection is cleared.
     */
    @Override
    public void onNameChanged(String oldName, String newName) {
        mFirstPos = 0;
        mLastPos = 0;
        resetListAdapter();
        clearAccountSelection();
    }

    private void clearAccountSelection(){
        if(getUIHandler() != null){
            getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(mHeaderAccount != null){
                        mHeaderAccount.setShowAccount(null, false);
                    }
                }
            });
        }
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    /**
     * Keeps the result of the group's copy(), and later dynamic edits in applyStockOperation act
     * on it; null is ignored. Leaving a holdings group hides the holdings layout.
     */
    public void setBanKuaiModel(StockGroup group) {
        if (group != null) {
            banKuaiModel = group.copy();
            if(!isCcgGroup() && ccgLayout != null){
                ccgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skipped for holdings groups and whenever the last struct is real data. When a logged-in
     * user's data has no rows, the empty-state layout is shown and the list made invisible;
     * dynamic groups decide from their own stock list instead. It takes effect only inside
     * HangQingSelfCodeTableContainer.
     */
    private void setAddStockLayoutVisible(DataStruct data) {
        if (cachedStruct == null){
            Logger2.logDebug(TAG, "setAddStockLayoutVisible tableStruct == null | misFirstReceive= ");
        } else {
            Logger2.logDebug(TAG, "setAddStockLayoutVisible tableStruct.row= " + cachedStruct.getRowCount());
        }
        if(!isCcgGroup()) {
            if (lastReceivedStruct != null && lastReceivedStruct.isRealData()) {
                Logger2.logDebug(TAG, " struct is realData  return  ");
                return;
            }
            boolean dataAvailable = false;
            int row = 0;
            if(data instanceof StuffTableStruct){
                row = ((StuffTableStruct) data).getRowCount();
            }
            dataAvailable = row > 0;
            boolean addStockLayoutVisible = MiddlewareProxy.isUserInfoTemp() || dataAvailable;
            addStockLayoutVisible = shouldShowAddStock(!addStockLayoutVisible);
            ViewParent parent = getParent();
            if (parent instanceof HangQingSelfCodeTableContainer) {
                HangQingSelfCodeTableContainer container = (HangQingSelfCodeTableContainer) parent;
                listView4.setVisibility(addStockLayoutVisible ? View.INVISIBLE : View.VISIBLE);

                Logger2.logDebug(TAG, "setAddStockLayoutVisible  addStockLayout visible " + addStockLayoutVisible);
                if (!addStockLayoutVisible && getSimpleListAdapter() != null) {//listview控件刷新
                    listView4.requestLayout();
                    getSimpleListAdapter().notifyDataSetChanged();
                }
                container.setAddStockLayoutVisible(addStockLayoutVisible);
                container.setDynamicTipsVisible();
            }
        }
    }

    public StockGroup getBanKuaiModel() {
        return banKuaiModel;
    }


    public void refreshData(){
        if(mListAdapter!=null){
            mListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Filters mShowHeaders to Wencai headers, keeping their order; indexOfWencaiColumn indexes
     * into this list.
     */
    public List<WencaiHeadItem> getWencaiHead() {
        List<WencaiHeadItem> wencaiHeads = new ArrayList<WencaiHeadItem>();
        for(SelfHeadItem item:mShowHeaders){
            if (item instanceof WencaiHeadItem) {
                wencaiHeads.add((WencaiHeadItem) item);
            }
        }
        return wencaiHeads;
    }

    public ArrayList<Integer> getFilterIndex() {
        return filterIndexes;
    }

    /**
     * Posted to the view thread. It stores the block, then requests the stocks in Wencai order
     * when in Wencai mode, or otherwise replays the last struct with the new columns, and finally
     * updates the header labels.
     */
    @Override
    public void wencaiDataCallback(final List<List<String>> wencaiBlockData, final Map<String, String> contentMap) {
        post(new Runnable() {
            @Override
            public void run() {
                wencaiData.clear();
                wencaiData.addAll(wencaiBlockData);
                if(wencaiMode){
                    applyWencaiData(wencaiBlockData);
                }else{
                    refreshFromStruct();
                }
                applyWencaiHeaderNames(contentMap);
            }
        });
    }

    /**
     * 添加问财表头位置
     *
     * @param contentMap
     */
    private void applyWencaiHeaderNames(Map<String, String> contentMap) {
        // shift counts filtered headers exactly as reloadHeaders does, so i - shift addresses the
        // same slot in columnLabels and columnWidths. A non-empty value for a Wencai header's key
        // becomes that header's label and may widen its column.
        if (columnLabels == null || mDataCollect == null || contentMap == null || contentMap.size() == 0) {
            return;
        }
        int shift = 0;
        int size = mShowHeaders.size();
        for(int i=0; i<size; i++){
            SelfHeadItem item = mShowHeaders.get(i);
            if((filterIndexes.contains(i) || item.getId() == 55)){
                shift++;
                continue;
            }
            if (item instanceof WencaiHeadItem) {
                String key = ((WencaiHeadItem) item).getKey();
                String value = contentMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    int colWidth = measureColumnWidth(item.getName(), value);
                    columnLabels[i - shift] = value;
                    if (colWidth != columnWidths[i - shift]) {
                        columnWidths[i - shift] = colWidth;
                    }
                }
            }
        }
        SelfStockListViewHeader selfStockListViewHeader = (SelfStockListViewHeader) header;
        selfStockListViewHeader.setValues(getBaseBaseDataCollect().headerNames, filterIndexes, columnWidths, columnLabels);
    }

    /**
     * Replays lastReceivedStruct so the new Wencai columns show without a new request. It then
     * saves the list at the stored current index, or 0, and updates the adapter.
     */
    private void refreshFromStruct() {
        handleReceivedData(lastReceivedStruct, true);
        TableData data = parseReceiveData(lastReceivedStruct);
        if(data != null){
            model = markSuspendedRows(data);
            TitleLabelList saved = MiddlewareProxy.getTitleLabelListStruct();
            saveStockListStruct(saved != null ? saved.getCurrentIndex() : 0, model);
            mListAdapter.updateData(model);
            postInvalidate();
        }
    }

    /**
     * 表格停牌股添加停牌标识
     * @param model
     */
    @Override
    public TableData markSuspendedRows(TableData model){
        // Finds the flag column 34393. For each row whose flag is valid with bit 1024 set, it
        // writes 停牌 into the price column, so flag 1025 marks the row and 1023 does not. A price
        // column at index 0, or a missing one, is never overwritten.
        int[] columnIds = model.columnIds;
        int tpColumnIndex = -1;//停牌标识对应的列索引值
        for(int i =0;i<columnIds.length;i++){
            if(columnIds[i] == 34393){
                tpColumnIndex = i;
            }
        }
        String [][] tableDatas =  model.getValues();
        int pColumnIndex = findPriceColumn(model);
        for(int i=0;i<tableDatas.length;i++){
            if(tableDatas[i].length >= tpColumnIndex && tpColumnIndex>= 0){
                String tp =  tableDatas[i][tpColumnIndex];
                if(HexinUtils.isValidStockFlag(tp)&&(Long.valueOf(tp.trim())&1024) == 1024){//停牌标志
                    if(pColumnIndex < tableDatas[i].length && pColumnIndex > 0 ){
                        tableDatas[i][pColumnIndex] = "停牌";
                    }
                }
            }
        }
        model.setStringRows(tableDatas);
        return model;
    }

    /**
     * Prefers id 34818, falls back to id 10, and returns -1 when neither is present.
     */
    private int findPriceColumn(TableData data){
        int[] ids = data.getColumnIdArray();
        if(ids != null){
            for(int i=0; i<ids.length; i++){
                if(ids[i] == 34818){
                    return i;
                }
            }
            for(int i=0; i<ids.length; i++){
                if(ids[i] == 10){
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Non-empty data takes the Wencai code order. Empty data leaves Wencai mode when a group is
     * set and sends an empty code list.
     */
    private void applyWencaiData(List<List<String>> data) {
        List<String> pendingCode = new ArrayList<String>();
        if (data.size() > 0) {
            pendingCode = WencaiHeadManager.getInstance().getCodes();
        } else {
            if(banKuaiModel != null){
                wencaiMode = false;
            }
        }
        pendingCodes.clear();
        pendingCodes.addAll(pendingCode);
        sendWencaiHeadSocketRequest(pendingCode);
    }

    /**
     * Handles holdings updates only for group 33. It stores the list and requests data when
     * online; offline, it clears the cache and refreshes the holdings view. The sync bar is
     * updated in portrait, and the add-stock footer in every case.
     */
    @Override
    public void onCCGChange(@NonNull List<EQBasicStockInfo> stockInfos, final boolean isSyncedStock) {
        StockGroup group = banKuaiModel;
        if (group != null && group.getGroupId() == 33) {
            group.setStockList(stockInfos);
            StockGroupManager.getInstance().updateGroup(group);
            // 有网络才做联网请求；
            if (NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
                if(banKuaiModel != null && banKuaiModel.getGroupId() == group.getGroupId()) {
                    stockGroupRequest();
                }
            } else {
                cachedStruct = null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if(banKuaiModel != null && banKuaiModel.getGroupId() == 33) {
                            if (HexinUtils.isLandscape()) {
                                AccountSelectListener headerPresentImpl = getContainer().getSelfCodeHeaderPresentImpl();
                                onLandCCGDataChange(headerPresentImpl == null ? null : headerPresentImpl.getSelectedAccount());
                            } else {
                                onCCGAccountOrDataChange();
                            }
                        }
                    }
                });
            }
            final int stockSize = stockInfos.size();
            //更新UI表现
            post(new Runnable() {
                @Override
                public void run() {
                    if (mHeaderAccount != null && banKuaiModel != null && banKuaiModel.getGroupId() == 33 && !HexinUtils.isLandscape()) {
                        updateCcgLayout(isSyncedStock, stockSize);
                    }
                }
            });
        }
        changeAddStockBtnStatus();
    }

    /**
     * 更新持仓同步时间及同步按钮的显示
     *
     * @param isSyncedStock
     * @param stockSize
     */
    private void updateCcgLayout(final boolean isSyncedStock, final int stockSize) {
        // Hides the bar when there is no account or the account is account_all, and inflates the
        // view stub on first use. The sync bar shows only for a synced account with cache, a
        // synced stock list, at least one stock and an overdue last sync.
        final AccountInfo account = mHeaderAccount.getLastAccount();
        if(account == null){
            if(ccgLayout != null && ccgLayout.getVisibility() == View.VISIBLE){
                ccgLayout.setVisibility(View.GONE);
            }
            return;
        }
        if(ccgLayout == null){
            ViewStub ccgLayoutStub = (ViewStub) findViewById(R.id.ccg_view_stub);
            ccgLayout = (LinearLayout) ccgLayoutStub.inflate();
        }

        final boolean accountAll = account.getAccountCode().equals("account_all");

        if(accountAll ){
            ccgLayout.setVisibility(View.GONE);
            return;
        }
        TextView syncTime = (TextView) ccgLayout.findViewById(R.id.ccg_sync_time);
        TextView syncNow = (TextView) ccgLayout.findViewById(R.id.ccg_sync_now);
        syncTime.setTextColor(ThemeManager.getColor(getContext(), R.color.ccg_cc_all));
        syncNow.setTextColor(ThemeManager.getColor(getContext(), R.color.ccg_protocol));
        syncNow.setText(LocalModeChecker.isUpdateMode() ? R.string.ccg_update_now :
                R.string.ccg_sync_now);

        // All three must hold: the account is synced, the header has cache, and the caller reports
        // synced stocks.
        boolean isSync = account.isSynced() && mHeaderAccount.hasCache() && isSyncedStock;

        if(!isSync){
            ccgLayout.setVisibility(View.GONE);
        }else if (isSyncOverdue() && stockSize > 0) {
            syncTime.setText(getResources().getString(
                    LocalModeChecker.isUpdateMode() ? R.string.ccg_update_time :
                            R.string.ccg_sync_time) + AccountHelper.formatTime(mHeaderAccount.getLastSyncTime()));
            ccgLayout.setVisibility(View.VISIBLE);
            syncTime.setVisibility(View.VISIBLE);
            syncNow.setVisibility(View.VISIBLE);

            syncNow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mHeaderAccount != null){
                        mHeaderAccount.syncChiCang(account);
                        String pageObj = getPageObj(banKuaiModel);
                        if(!TextUtils.isEmpty(pageObj)){
                            StatisticsUtil.report(pageObj+".syncupdt", false);
                        }
                    }
                }
            });
        } else {
            ccgLayout.setVisibility(View.GONE);
        }



    }


    /**
     * Overdue when more than 43200000 has passed between the last sync time and the clock's
     * current time.
     */
    private boolean isSyncOverdue() {
        long syncTime = mHeaderAccount.getLastSyncTime();
        long now = ClockManager.getInstance().getTime();
        return now - syncTime > 43200000L;
    }

    public HangQingSelfCodeTableContainer getContainer() {
        ViewParent parent = getParent();
        if (parent instanceof HangQingSelfCodeTableContainer) {
            return (HangQingSelfCodeTableContainer) parent;
        }
        return null;
    }

    /**
     * 持仓竖屏的时候，未选账户或未同步的账户，不显示列表
     */
    public void onCCGAccountOrDataChange() {
        // Applies to portrait holdings groups only. With no account, the list is hidden and every
        // empty-state flag is false. For account_all with no accounts, or for an unsynced single
        // account, only the first flag is true. With cached rows all three flags are true and the
        // list is shown; otherwise the second flag says whether synced data exists.
        if (isCcgGroup() && mHeaderAccount != null && !HexinUtils.isLandscape()) {
            HangQingSelfCodeTableContainer container = getContainer();
            AccountInfo account = mHeaderAccount.getLastAccount();
            if(container != null) {
                if(account == null){
                    listView4.setVisibility(View.INVISIBLE);
                    container.changeAddStockLayout(false,false,false);
                }else{
                    boolean accountAll = account.getAccountCode().equals("account_all");
                    boolean accountDataAccess = !accountAll||AccountHelper.getAccounts().size()>0;
                    if(!accountDataAccess || (!accountAll && !account.isSynced())){
                        listView4.setVisibility(View.INVISIBLE);
                        container.changeAddStockLayout(true,false,false);
                    } else {// 持仓有自选股；
                        if(cachedStruct != null && cachedStruct.getRowCount() > 0){
                            container.changeAddStockLayout(true,true,true);
                            if (getSimpleListAdapter() != null) {
                                listView4.setVisibility(View.VISIBLE);
                                listView4.requestLayout();
                                getSimpleListAdapter().notifyDataSetChanged();
                            }
                        }else{//全部/指定账户有缓存；且持仓数据已同步
                            listView4.setVisibility(View.INVISIBLE);
                            boolean ccgAll2AllAccountOk = accountAll && AccountHelper.hasCachedData(AccountHelper.getAccounts());
                            boolean ccgSingle2AllAccountOk = account.isSynced() && account.getSyncTime() > 0;
                            container.changeAddStockLayout(true, ccgAll2AllAccountOk || ccgSingle2AllAccountOk, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * The landscape check shows the list only with an account, cached rows, synced data and a
     * network connection; otherwise the container shows its no-holdings state.
     */
    public void onLandCCGDataChange(AccountInfo account) {
        HangQingSelfCodeTableContainer container = getContainer();
        Logger2.logVerbose(TAG, "onLandCCGDataChange Account" + account);
        if(account != null && cachedStruct != null && cachedStruct.getRowCount() > 0 &&
                hasSyncedAccountData(account)&&NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())) {
            if (getSimpleListAdapter() != null) {
                listView4.setVisibility(View.VISIBLE);
                listView4.requestLayout();
                getSimpleListAdapter().notifyDataSetChanged();
            }
            container.mLLAddStock.setVisibility(View.GONE);
        } else {
            listView4.setVisibility(View.INVISIBLE);
            container.handleNoCCG();
        }
    }

    /**
     * account_all counts as synced when any account exists; a single account counts when it is
     * synced.
     */
    private boolean hasSyncedAccountData(AccountInfo account) {
        boolean hasData = false;
        if(account != null){
            boolean accountAll = account.getAccountCode().equals("account_all");
            boolean isSyncedAllaccount = false;
            if(accountAll && AccountHelper.getAccounts().size() > 0){
                isSyncedAllaccount = true;
            }
            boolean isSyncedAccount = false;
            if(!accountAll && account.isSynced()){
                isSyncedAccount = true;
            }
            Logger2.logDebug(TAG, "onLandCCGDataChange isAccountDataAccessisAccountAll" + accountAll
                    + "SyncAccountAll" + isSyncedAllaccount + "SyncAccount" + isSyncedAccount);
            hasData = isSyncedAccount || isSyncedAllaccount;
        }
        return hasData;
    }

    @Override
    public void refreshChiCang() {
        if(mHeaderAccount != null && MiddlewareProxy.getCurrentPageId() == pageId){
            mHeaderAccount.syncChiCang(mHeaderAccount.getLastAccount());
        }

    }

    /**
     * Group entries show only with more than one group, a logged-in user and portrait orientation,
     * matching isMultiGroupVisible.
     */
    private void updateAllLeftVisibility() {
        StockGroupManager manager = StockGroupManager.getInstance();
        List<StockGroup> models = manager.getGroups();
        boolean groupsMode = models != null && models.size() > 1 &&
                !MiddlewareProxy.isUserInfoTemp() &&
                !HexinUtils.isLandscape();
        allLeftView.setVisibility(groupsMode ? View.VISIBLE : View.GONE);
        itsGroupView.setVisibility(groupsMode ? View.VISIBLE : View.GONE);
    }

    /**
     * One entry per visible column, parallel to columnShowTypes and columnLabels; reloadHeaders
     * sizes all three.
     */
    private int[] columnWidths;
    private int[] columnShowTypes;
    private String[] columnLabels;
    /**
     * -1 by default; isSorted and ensureSortData compare against it.
     */
    private int sortColumn = -1;
    private ColumnWidthManager columnWidthManager;
    private int columnPadding = 0;

    /**
     * The width is the larger of the name measured at the big font and the content measured at the
     * small font, plus padding, clamped to the range mColumnWidth to 2*mColumnWidth. For example,
     * name 60, content 90 and padding 21 give 111; with mColumnWidth 100 that stays 111, while
     * content 250 gives 271, which is cut to 200.
     */
    private int measureColumnWidth(String tag, String content) {
        int padding = columnPadding;
        int fromHeader = (int) textPaint.measureText(tag);
        int columnWidth = fromHeader;
        if (!TextUtils.isEmpty(content)) {
            textPaint.setTextSize(smallFontSize);
            int fromContent = (int) textPaint.measureText(content);
            columnWidth = Math.max(fromHeader, fromContent);
            textPaint.setTextSize(bigFontSize);
        }
        columnWidth = columnWidth + padding;
        columnWidth = Math.max(columnWidth, mColumnWidth);
        columnWidth = Math.min(2 * mColumnWidth, columnWidth);
        return columnWidth;
    }

    /**
     * Only bits 16 to 19 count: the link bit alone gives 1, the detail bit alone gives 2, and
     * anything else, including both bits set, gives 3.
     */
    private int getColumnShowType(int headerShowType) {
        int showType = headerShowType & 0x000F0000;
        switch (showType){
            case SHOW_TYPE_LINK:
                return 1;
            case SHOW_TYPE_DETAIL:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 编辑操作
     */
    enum Operation{
        /**
         * Edit actions for dynamic groups, applied by applyStockOperation.
         */
        DELETE,
        MAKE_TOP,
        MAKE_BOTTOM
    }

    /**
     * 保存操作
     *
     * @param pos
     * @param op
     */
    private void applyStockOperation(EQBasicStockInfo info, Operation op, int pos) {
        // Edits the dynamic group's stock list in place, then replaces the stored group with
        // banKuaiModel and notifies listeners. Sorted tables map the row to the list index first.
        // Moves need a valid index, while delete matches by code and market. For example, [A, B,
        // C] with MAKE_TOP at 2 gives [C, A, B].
        if (!isDynamicGroup()) {
            Logger2.logWarn(TAG, "current model is not dynamic");
            return;
        }
        ArrayList<EQBasicStockInfo> stockList = banKuaiModel.getDynamicStockList();
        if (isSorted()){
            pos = indexOfStock(stockList, info);
        }
        if (op != Operation.DELETE && pos < 0) {
            Logger2.logWarn(TAG, "incorrect stock position");
            return;
        }
        switch (op) {
            case DELETE:
                for (EQBasicStockInfo aStockList : stockList) {
                    if (isSameStock(aStockList, info)) {
                        stockList.remove(aStockList);
                        break;
                    }
                }
                break;
            case MAKE_TOP:
                stockList.add(0, stockList.remove(pos));
                break;
            case MAKE_BOTTOM:
                stockList.add(stockList.remove(pos));
                break;
            default:
                break;
        }
        // Logged-in users keep dynamic groups in DynamicGroupManager's list, and temporary users
        // keep them in GroupCache.
        if (!MiddlewareProxy.isUserInfoTemp()) {
            StockGroup oldModel = DynamicGroupManager.getInstance().findGroup(banKuaiModel.getGroupId());
            List<StockGroup> groups = DynamicGroupManager.getInstance().getGroups();
            groups.set(groups.indexOf(oldModel), banKuaiModel);
        } else {
            StockGroup oldModel = DynamicGroupManager.getInstance().findDynamicGroup(banKuaiModel.getGroupId());
            GroupCache.groups.set(GroupCache.groups.indexOf(oldModel), banKuaiModel);
        }
        StockGroupManager.getInstance().notifyGroupsChanged();
        ViewParent parent = getParent();
        if(parent instanceof HangQingSelfCodeTableContainer){
            ((HangQingSelfCodeTableContainer)parent).updateStockGroup(banKuaiModel, false);
        }
    }

    /**
     * Code and market must both be non-null on source and equal on target.
     */
    private boolean isSameStock(EQBasicStockInfo source, EQBasicStockInfo target) {
        return source.mStockCode != null && source.mStockCode.equals(target.mStockCode) && source.mMarket != null && source.mMarket.equals(target.mMarket);
    }

    /**
     * Only dynamic groups override the default, whatever the login state: an empty or missing
     * dynamic list shows the layout, and a non-empty one hides it.
     */
    private boolean shouldShowAddStock(boolean defaultShow) {
        if(MiddlewareProxy.isUserInfoTemp() && isDynamicGroup()){
            if(banKuaiModel.getDynamicStockList() == null  || banKuaiModel.getDynamicStockList().size() == 0){
                defaultShow = true;
            }else {
                defaultShow = false;
            }
        }
        if(!MiddlewareProxy.isUserInfoTemp() && isDynamicGroup()){
            if(banKuaiModel.getDynamicStockList() != null  && banKuaiModel.getDynamicStockList().size()> 0){
                defaultShow = false;
            }else {
                defaultShow = true;
            }
        }
        return defaultShow;
    }

    /**
     * Posted to the view thread. The server list is compared with mShowHeaders minus the two local
     * headers, first by count and then id by id. Any difference reruns onForeground and forces a
     * fresh subscription. For example, server ids 4, 5, 10 against local 4, 5, 20, 34338, 34393
     * differ at the third id.
     */
    @Override
    public void pcHeadCallBack() {
        post(new Runnable() {
            @Override
            public void run() {
            needReload = true;
            List<SelfHeadItem> serviceHeads = SelfStockManager.getInstance().getServerHeaders();
            int serviceCount = serviceHeads.size();
            int localSize = mShowHeaders.size();
            boolean headChange = localSize - 2 != serviceCount;
            if (!headChange) { // 判断顺序是否发生变化
                for (int i = 0; i < serviceCount; i++) {
                    SelfHeadItem serviceHead = serviceHeads.get(i);
                    SelfHeadItem localItem = mShowHeaders.get(i);
                    if (serviceHead.getId() != localItem.getId()) { // 服务器返回的id和本地的不一致
                        headChange = true;
                        break;
                    }
                }
            }
            Logger2.logDebug(TAG, " pcHead callBack  head isChange  " + headChange);
            if (headChange) {
                if (Logger2.isDebug()) {
                    printHeaders(serviceHeads);
                    Logger2.logDebug(TAG, " pcHead callBack split --- top is server ---  bottom is local ----- ");
                    printHeaders(mShowHeaders);
                }
                onForeground();
                MiddlewareProxy.unSubscribe(getInstanceId());
                request(true);
            }
            }
        });
    }

    private void printHeaders(List<SelfHeadItem> serviceHeads) {
        if (serviceHeads != null) {
            for (SelfHeadItem item : serviceHeads) {
                Logger2.logDebug(TAG, " printHeadList   " + item.getTitle() + " " + item.getId());
            }
        }
    }

    /**
     * Lets the base class parse first, then hands the parameter to RuntimeParamHandler.
     */
    @Override
    public void parseRuntimeParam(EQParam p) {
        super.parseRuntimeParam(p);
        runtimeHandler.parse(p);
    }

    /**
     * Rows are clickable only while the network is available.
     */
    @Override
    public boolean getItemClickAble() {
        return NetworkUtils2.isNetworkAvailable(getContext());
    }

    /**
     * Redraws the visible rows each time the accumulated horizontal scroll reaches the threshold
     * in either direction, then resets the count.
     */
    @Override
    public void onHorizontalScrolled(int offset) {
        scrollDistance += offset;
        if (Math.abs(scrollDistance) >= scrollThreshold && mListView != null) {
            scrollDistance = 0;
            int count = mListView.getChildCount();
            for(int i=0; i<count; i++){
                mListView.getChildAt(i).invalidate();
            }
        }
    }

    /**
     * When horizontal scrolling stops and columnWidthManager reports a changed window, the request
     * columns are refreshed and the subscription is replaced.
     */
    @Override
    public void onScrollStateChanged(int scrollState) {
        Logger2.logDebug(TAG, "onScrollStateChanged: " + scrollState);
        if(scrollState == 0 && columnWidthManager.update()){
            requestColumns = columnWidthManager.getRequestColumns();
            MiddlewareProxy.unSubscribe(getInstanceId());
            MiddlewareProxy.subscribeRequest(pageId, 1264,
                    getInstanceId(), getRequestText(false), true, false, requestColumns, null, 1);
        }
    }
}
