/*
 * Shows the account's stock holdings as a sortable, horizontally sliding list under a title row.
 * Holdings and capital data come in through `receive`, which hands them to a `CapitalDataHolder`
 * (`drykManager`). The holder calls back `updateCapitalView` and `updateStockListView`, and asks
 * for quotes through `requestHangqing`. The list callbacks post UI work that computes each stock's
 * position ratio, fills hold-days text, applies the persisted sort and passes the list to the
 * inner `ChicangAdapter`. The adapter binds rows, expands the function bar of one tapped row and
 * sizes the list. `onForeground`/`onBackground` gate quote requests and list updates, and
 * `onRemove` unregisters the listeners and ids registered here.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.component.listview.ListAdapter;
import com.evtanix.android.component.listview.ListComponent;
import com.evtanix.android.component.listview.ListItemViewHolder;
import com.evtanix.android.component.listview.ListNestedScrollView;
import com.evtanix.android.component.listview.SlidingRecyclerView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTCCLBDataItem;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.android.weituo.view.ChiCangFunctionButton;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MarketUtils;
import unnamed.OnItemClickListener;
import unnamed.OnSlidingListener;
import unnamed.DataReceiver;
import unnamed.DrykManager;
import unnamed.StockSortSetting;
import unnamed.CapitalConstants;
import unnamed.CapitalDataHolder;
import unnamed.CapitalUpdateListener;
import unnamed.ListUtils;
import unnamed.StockRatioCalculator;
import unnamed.ChicangData;
import unnamed.DialogFactory;
import unnamed.PendingItem;
import unnamed.PendingChangeManager;
import unnamed.PendingAnimChange;
import unnamed.StockListHolder;
import unnamed.AccountData;
import unnamed.ClockManager;
import unnamed.Logger;
import unnamed.DataCollector;
import unnamed.ToastUtils;
import unnamed.PendingChange;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.AgreementCallback;
import unnamed.ComponentListener;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.ActionCallback;
import unnamed.HoldDaysListener;
import unnamed.HoldDaysManager;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.TradeConstants;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

/**
 * Description : 委托持仓列表
 */
public class WeiTuoChicangStockList extends BaseRelativeComponent implements WeiTuoChiCangListItem.SlideItemClickListener,
        DataReceiver, DrykManager.DataCallback, DrykManager.HqRequester, CapitalUpdateListener,
        AgreementCallback,ComponentListener,HoldDaysListener {

    /**
     * Log tag passed to `Logger.log` by the data callbacks below.
     */
    public static final String TAG = "WeiTuoChicangStockList";

    /**
     * 股票名称
     */
    public static final int stockname = 0;
    /**
     * 盈亏
     */
    public static final int yingkui = 1;
    /**
     * 盈亏比
     */
    public static final int yingkuibi = 2;
    /**
     * 现价
     */
    public static final int xianjia = 4;
    /**
     * 成本
     */
    public static final int chenben = 6;
    /**
     * 持仓
     */
    public static final int chicang = 7;
    /**
     * 市值
     */
    public static final int shizhi = 8;
    /**
     * 股票代码
     */
    public static final int stockcode = 9;
    /**
     * 可用
     */
    public static final int keyong = 10;
    /**
     * 刷新行情
     */
    public static final int refreshhq = 11;
    /**
     * marketid
     */
    public static final int marketid = 16;
    /**
     * 交易市场
     */
    public static final int trademarket = 12;

    /**
     * 股东代码
     */
    public static final int shareholderaccount = 18;

    // 持仓列表的字段id
    private static final int[] COLUMN_IDS = {2103, 2147, 3616, 34818, 2124, 34387, 2122, 2117, 2125, 2102, 2121, 2108, 2109};
    /**
     * `updateCapitalView` reads positions 0, 1, 2, 3, 4, 6, 8 and 9 of this shared index table, so
     * it must hold at least ten capital field ids.
     */
    private static final int[] CAPITAL_INDEXES = CapitalConstants.INDEXES;
    /**
     * Key under which a row's shareholder account is put into the selected stock's extra params
     * when a row is tapped with a select listener set.
     */
    public static final String PARAM_SHAREHOLDER_ACCOUNT = "param_sha";
    /**
     * Maps a sortable column id to the statistics name used for sort and row-click events. Its
     * keys are the same seven ids that `getSortValue` can read a value for.
     */
    private static final Map<Integer, String> SORT_KEYS = new HashMap<>();


    static {
        // Keys are filled once when the class loads; a sort id missing from this map gives a null
        // name.
        SORT_KEYS.put(2125, "shizhi");
        SORT_KEYS.put(2147, "yingkui");
        SORT_KEYS.put(2117, "chicang");
        SORT_KEYS.put(2122, "chengben");
        SORT_KEYS.put(10001, "dangriyingkui");
        SORT_KEYS.put(10003, "gegucangwei");
        SORT_KEYS.put(10005, "cgts");
    }

    /**
     * Numeric total taken from capital index 0 in `updateCapitalView`. It is the divisor for each
     * stock's ratio in `percentOf`, and `clearData`/`resetChicang` set it back to 0, which makes
     * `computeCangwei` write "0%".
     */
    private double totalCangwei;
    /**
     * Unsorted shallow copy of the latest list, taken before `sortModels` runs. `sortList`
     * re-sorts a clone of it, so returning to the default order shows the rows in arrival order
     * again.
     */
    private ArrayList<StockListModel> lastStockList;
    private CommonDialog commonDialog;
    /**
     * Current sort choice. `onForeground` reloads it from preferences and `toggleSort` changes it
     * in place; null means no sort has been stored yet.
     */
    private StockSortSetting stockSort;
    private View divider;   //最上方的一根分割线
    private WeiTuoChiCangListTitle titleView;
    private ListComponent chicangList;
    private TextView emptyTipView;
    private ChicangAdapter adapter;
    /**
     * 外层的上下滑动View
     */
    private ListNestedScrollView outerScrollView;
    private PopupWindow guidePopup;
    private ChiCangFunctionButton.ChiCangFunctionListener functionListener;
    private OnChiCangStockSelectListener selectListener;
    /**
     * Set to true each time the hold-days dialog is shown and to false by its service and open
     * buttons. Only a dismissal by cancel or by tapping outside logs the close event.
     */
    private boolean dialogDismissLog = true;
    /**
     * Set from outside through `setInTransaction`; `handleErrorMessage` uses it to pick between
     * showing a dialog and clearing the list.
     */
    private boolean inTransaction = false;
    private WeiTuoChicangPage.ZCXXConnection zcxxConnection = null;
    // 是否是前端
    private boolean inForeground = false;

    /**
     * Created at field initialisation, so it is non-null in `initViews`, where its three callbacks
     * are pointed back at this view.
     */
    private DrykManager drykManager = new CapitalDataHolder();

    /**
     * Only `clearData` writes this flag (false) in this class. `handleErrorMessage` shows the
     * error dialog only while it is false and no transaction is running.
     */
    private boolean dataLoaded;
    /**
     * Starts true, is set false by `requestByRefresh` and back to true by any `receive`. Callers
     * poll it through `hasReceivedResponse`.
     */
    private boolean dataReceived = true;
    /**
     * Frame of the last `requestChicangData` call. `notifyDRCJDataArrive` sends the add-account
     * request on this same frame.
     */
    private int frameId = 0;

    private OnChiCangListener chiCangListener;
    private WeiTuoChicangPage.TotalCangweiChangeListener totalCangweiListener;
    /**
     * recycleView 的高度
     */
    private int expectedHeight = 0;
    /**
     * 左滑时只记录一次CBAS
     */
    private boolean shouldLogScroll = true;

    /**
     * 查询实时数据的请求
     */
    private RealDataRequest realDataRequest;
    /**
     * 是否处于动画中
     */
    private boolean animating = false;

    /**
     * Built from XML; child views are looked up in `onFinishInflate`, not here, because they do
     * not exist yet.
     */
    public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The view lookups in `initViews` need the inflated children, so they run after the super
        // call.
        super.onFinishInflate();
        initViews();
        // Registers for agreement results; `onRemove` unregisters the same callback.
        CapitalSyncManager.registerAgreementCallback(this);
    }

    private void initViews() {
        divider = findViewById(R.id.divider0);
        // The title row is inflated with no parent and handed to the list component, which places
        // it; it is not a child found by id.
        titleView = (WeiTuoChiCangListTitle) LayoutInflater.from(getContext()).inflate(R.layout.weituo_chicang_list_title, null, false);
        chicangList = (ListComponent) findViewById(R.id.list);

        titleView.setTitleClickListener(new WeiTuoChiCangListTitle.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view, int id) {
                // Order matters: the toggle updates `stockSort` first, so the log event, the
                // header arrow and the re-sort all see the new order. The sort guide is then
                // marked as finished.
                StockSortSetting sort = toggleSort(id);
                logSortChange(id, sort);
                refreshSortHeader(view, sort);
                sortList(sort);
                markSortGuideShown();
            }
        });
        chicangList.setTitleView(titleView);

        SlidingRecyclerView recyclerView = chicangList.getRecyclerView();
        // Draws market tags and one-pixel row separators; see `ChicangItemDecoration`.
        recyclerView.addItemDecoration(new ChicangItemDecoration());
        recyclerView.getOnSlidingListeners().add(new OnSlidingListener() {
            @Override
            public void onSliding(int slidingDx, int totalScrollX) {
                // Logs the left-slide event once per foreground session, and `onForeground`
                // re-arms the flag. The first slide from rest qualifies because the step equals
                // the total, for example `slidingDx` 30 with `totalScrollX` 30.
                if (slidingDx > 0 && slidingDx >= totalScrollX && shouldLogScroll) {
                    shouldLogScroll = false;
                    StatisticsUtil.logClickEvent(1, "zuohua", null);
                }
            }
        });
        emptyTipView = (TextView) findViewById(R.id.empty_tip);

        adapter = new ChicangAdapter();
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击列表item上传CBAS
                String headerId = "moren.paixu";
                // Event id is "moren.paixu" when no sort is stored or the stored order is neither
                // descending nor ascending. Otherwise it is the column name plus ".desc" or
                // ".asc". The tapped position is appended 1-based, so the third row under a
                // descending market-value sort logs "shizhi.desc.3".
                if (stockSort != null) {
                    headerId = SORT_KEYS.get(stockSort.getSortId());
                    if (stockSort.isDesc()) {
                        headerId = headerId + ".desc";
                    } else if (stockSort.isAsc()) {
                        headerId = headerId + ".asc";
                    } else {
                        headerId = "moren.paixu";
                    }
                }
                StatisticsUtil.logEvent(headerId + "." + (position + 1), true);
                // With a select listener the tap reports the stock; without one it toggles the
                // row's function bar instead.
                if (selectListener != null) {
                    StockListModel model = adapter.getItem(position);
                    if (model != null) {
                        EQBasicStockInfo stockInfo;
                        // Trade markets "8" and "9" build a connect-scheme stock info with type 1
                        // and 2. `openTradePage` and the decoration's tag choice use the same two
                        // codes.
                        if ("8".equals(model.tradeMarket)) {
                            // 沪股通
                            stockInfo = new EQGGTStockInfo(model.stockname,
                                    model.stockCode);
                            ((EQGGTStockInfo) stockInfo).setGgtType(1);
                        } else if ("9".equals(model.tradeMarket)) {
                            // 深股通
                            stockInfo = new EQGGTStockInfo(model.stockname,
                                    model.stockCode);
                            ((EQGGTStockInfo) stockInfo).setGgtType(2);
                        } else {
                            stockInfo = new EQBasicStockInfo(model.stockname,
                                    model.stockCode);
                        }
                        // The shareholder account rides along in the stock's extra params, and the
                        // map is created when the stock info has none yet.
                        if (!TextUtils.isEmpty(model.shareHolderAccount)) {
                            HashMap<String, String> moreParams = stockInfo.getMoreParams();
                            if (moreParams == null) {
                                moreParams = new HashMap<>();
                                stockInfo.setMoreParams(moreParams);
                            }
                            moreParams.put(PARAM_SHAREHOLDER_ACCOUNT, model.shareHolderAccount);
                        }

                        selectListener.notifySelectStock(stockInfo, position);
                    }
                } else {
                    //点击列表item展开功能条显示
                    adapter.updateExpanded(position);
                    // Rebinds every row so the previously expanded row also collapses, since only
                    // one position is kept as expanded.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        chicangList.setAdapter(adapter);

        // Wires the holder's capital listener, data callback and quote requester to this view.
        // Without these the holder has nowhere to deliver parsed data or send quote requests.
        drykManager.setCapitalListener(this);
        drykManager.dataCallback = this;
        drykManager.setHqRequester(this);

        //持仓列表功能条按钮点击监听
        initFunctionListener();
    }

    /**
     * Same column cycles the order: from a descending state it becomes 2, from an ascending state
     * 0, and from any other state 1. A different column, or the first tap ever, starts at order 1.
     * The result is persisted per user before returning.
     */
    private StockSortSetting toggleSort(int sortColumn) {
        if (stockSort == null) {
            stockSort = new StockSortSetting(sortColumn, 1);
        } else {
            if (stockSort.getSortId() == sortColumn) {
                if (stockSort.isDesc()) {
                    stockSort.setOrder(2);
                } else if (stockSort.isAsc()) {
                    stockSort.setOrder(0);
                } else {
                    stockSort.setOrder(1);
                }
            } else {
                stockSort.setSortId(sortColumn);
                stockSort.setOrder(1);
            }
        }
        setStockSort(stockSort);
        return stockSort;
    }

    /**
     * Only a `TextView` header can show the sort arrow, so other views are ignored.
     */
    private void refreshSortHeader(View headerView, StockSortSetting setting) {
        if (headerView instanceof TextView && setting != null) {
            titleView.updateSortView((TextView) headerView, setting);
        }
    }

    /**
     * Sorting works on a clone so `lastStockList` keeps arrival order. The clone is shallow, so
     * both lists share the same model objects.
     */
    private void sortList(StockSortSetting setting) {
        if (adapter != null && lastStockList != null) {
            ArrayList<StockListModel> cloneList = (ArrayList<StockListModel>) lastStockList.clone();
            sortModels(cloneList, setting);
            adapter.setData(cloneList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds names such as "yingkui.desc", "yingkui.asc" or "yingkui.quxiao", the last for an
     * order that is neither.
     */
    private void logSortChange(int id, StockSortSetting setting) {
        if (setting != null) {
            String name = SORT_KEYS.get(id);
            if (setting.isDesc()) {
                name = name + ".desc";
            } else if (setting.isAsc()) {
                name = name + ".asc";
            } else {
                name = name + ".quxiao";
            }

            StatisticsUtil.logEvent(name, true);
        }
    }

    /**
     * Upper bound for the list height used by the adapter's `updateListHeight`.
     */
    public void setExpectedHeight(int expectedHeight) {
        this.expectedHeight = expectedHeight;
    }

    /**
     * Keeps `expectedHeight` equal to the outer scroll view's height on every layout pass and
     * recomputes the list height when it changes. This uses the adapter, so it must be called
     * after inflation.
     */
    public void setOuterScrollView(ListNestedScrollView outerScrollView) {
        this.outerScrollView = outerScrollView;
        this.outerScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentHeight = WeiTuoChicangStockList.this.outerScrollView.getHeight();
                if (currentHeight != expectedHeight) {
                    expectedHeight = currentHeight;
                    //更新列表高度
                    adapter.updateListHeight();
                }
            }
        });
    }

    public ListComponent getChiCangList() {
        return chicangList;
    }

    private void initFunctionListener() {
        // One listener is shared by all rows. Each row's button passes its own position, set at
        // bind time, together with a function id from 0 to 4.
        functionListener = new ChiCangFunctionButton.ChiCangFunctionListener() {
            @Override
            public void onFunctionClick(int position, int functionId) {
                // Rows without a name or code produce no stock info, and the tap does nothing.
                EQBasicStockInfo stockInfo = getStockInfo(position);
                if (stockInfo == null) {
                    return;
                }
                String stockName = stockInfo.mStockName;
                String stockCode = stockInfo.mStockCode;
                switch (functionId) {
                    case 0:
                        // Function 0 logs "buy" and opens page 2682 through the trade frame,
                        // keeping the row's trade market so connect stocks get the right type.
                        StatisticsUtil.logTradeEvent("buy", 2682, true);
                        openTradePage(2682, stockName, stockCode,
                                getTradeMarket(position));
                        break;
                    case 1:
                        // Function 1 logs "sell" and opens page 2604 the same way.
                        StatisticsUtil.logTradeEvent("sell", 2604, true);
                        openTradePage(2604, stockName, stockCode,
                                getTradeMarket(position));
                        break;
                    case 2:
                        // Function 2 first saves the whole displayed list's names and codes with
                        // the tapped index. It then opens page 2205 with auto-jump for the tapped
                        // stock.
                        List<StockListModel> stockList = adapter.getData();
                        saveTitleLabels(stockList, position);
                        StatisticsUtil.logDetailEvent("look", 2205, null, true, stockCode);
                        //打开股票详情界面
                        ActionFactory action = new ActionFactory(1, 2205, (byte) 1,
                                null);
                        action.setAutoJump(true);
                        EQBasicStockInfo stock = new EQBasicStockInfo(stockName,
                                stockCode);
                        EQGotoParam param = new EQGotoParam(1,
                                stock);
                        param.setUsedForAll();
                        action.setGotoParam(param);
                        MiddlewareProxy.executorAction(action);
                        break;
                    case 3:
                        // Function 3 copies the row's profit fields into a `YKStockInfo` and opens
                        // the profit-analysis page. `createYkInfo` can return null, and that null
                        // is passed on.
                        logDetailClick();
                        YKStockInfo yKStockInfo = createYkInfo(position, stockCode, stockName);

                        //直接打开pageId为2155的盈亏分析页面
                        openYkPage(yKStockInfo);

                        break;
                    case 4:
                        // Function 4 opens the condition-order entry page for this stock.
                        openAguTrade(stockInfo);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 打开盈亏分析页面
     */
    private void openYkPage(YKStockInfo yKStockInfo) {
        // Targets page 2155 with goto type 52 carrying the profit info.
        final ActionRequest actionRequest = new ActionRequest(1, 2155);
        actionRequest.setGotoParam(new EQGotoParam(52, yKStockInfo));

        final AccountInfo accountInfo = AccountManager4.getAccount(119);
        // For an account in local mode, login is required first and the action runs only in
        // `onPassed`; a failed login does nothing. Other accounts go straight through
        // `CapitalSyncManager`.
        if (LocalModeChecker.isLocalMode(accountInfo)) {
            LoginManager2.getInstance().requireLogin(new ActionCallback() {
                @Override
                public void onPassed() {
                    LoginManager2.executeAction(actionRequest, accountInfo);
                }

                @Override
                public void onFailed() {
                }

                @Override
                public String getActionKey() {
                    return String.valueOf(2155);
                }
            });
        } else {
            CapitalSyncManager.dispatchAction(actionRequest, accountInfo);
        }
    }

    private void openAguTrade(EQBasicStockInfo stockInfo) {
        // Logs the event with the page id 3026 as a parameter, then opens that page with goto type
        // 21.
        StatisticsUtil.logWithStat(1, "jiaoyi_chicang_agu.tiaojian", false, null, stockInfo, new StatParam(String.valueOf(3026)));
        ActionRequest action = new ActionRequest(1, 3026);
        EQGotoParam param = new EQGotoParam(21, stockInfo);
        action.setGotoParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 根据位置获取相应的股票信息
     *
     * @param position 位置
     * @return 相应的股票信息
     */
    private EQBasicStockInfo getStockInfo(int position) {
        // `getItem` indexes the list directly, so the position must be inside the current data.
        // The returned info also carries the row's market id.
        StockListModel model = adapter.getItem(position);
        if (model == null || TextUtils.isEmpty(model.stockname) || TextUtils.isEmpty(model.stockCode)) {
            return null;
        } else {

            return new EQBasicStockInfo(model.stockname, model.stockCode, model.marketId);
        }
    }

    /**
     * Copies price, profit, amount, day-profit and ratio fields from the model at `position`, but
     * uses the name and code passed in. Null is returned when the model, name or code is missing.
     */
    private YKStockInfo createYkInfo(int position, String stockCode, String stockName) {
        StockListModel model = adapter.getItem(position);
        if (model == null || TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockCode)) {
            return null;
        } else {

            YKStockInfo yKStockInfo = new YKStockInfo(stockName, stockCode);
            yKStockInfo.yingkui = model.yingkui;
            yKStockInfo.yingkuibi = model.yingkuibi;
            yKStockInfo.xianjia = model.xianjia;

            //金额信息
            yKStockInfo.chenben = model.chenben;
            yKStockInfo.chicang = model.chicang;
            yKStockInfo.shizhi = model.shizhi;
            yKStockInfo.keyong = model.keyong;

            //当日盈亏数据
            yKStockInfo.needRefresh = model.needRefresh;
            yKStockInfo.dryk = model.dryk;
            yKStockInfo.drykB = model.drykB;

            yKStockInfo.cangwei = model.cangwei;

            return yKStockInfo;
        }
    }


    private String getTradeMarket(int position) {
        // Null when no data is loaded; `openTradePage` then takes its non-connect branch.
        StockListModel model = adapter.getItem(position);
        if (model == null) {
            return null;
        } else {
            return model.tradeMarket;
        }
    }

    /**
     * 盈亏明细点击CBAS
     */
    private void logDetailClick() {
        // Accounts that pass `isKtAccount` log "detail", and all others log "detailkt".
        String detailCbasId = "detail";
        if (!AccountFilter.isKtAccount(getCurrentAccount())) {
            detailCbasId = detailCbasId + "kt";
        }
        StatisticsUtil.logTradeEvent(detailCbasId, 2155, true);
    }

    private void openTradePage(int pageId, String stockName,
                               String stockCode, String tradeMarket) {
        // Every trade page goes through frame 2607 with the target page id as the second id.
        ActionRequest action = new ActionRequest2(
                1, 2607, pageId);
        EQBasicStockInfo stockInfo;

        // Connect markets: "9" gets type 2 and "8" type 1, matching the row-click branch. Any
        // other market builds a tech stock info instead.
        if ("8".equals(tradeMarket)
                || "9".equals(tradeMarket)) {
            stockInfo = new EQGGTStockInfo(stockName, stockCode);
            int gtype = "9".equals(tradeMarket) ? 2 : 1;
            ((EQGGTStockInfo) stockInfo).setGgtType(gtype);
        } else {
            stockInfo = new EQTechStockInfo(stockName, stockCode);
        }
        EQGotoParam param = new EQGotoParam(21,
                stockInfo);
        action.setGotoParam(param);
        MiddlewareProxy.executorAction(action);
    }

    private void saveTitleLabels(List<StockListModel> stockLabels, int index) {
        // Nothing is saved for an empty list. Otherwise each stock adds its name, code and an
        // empty value string, and the tapped index marks which one is current.
        if (stockLabels == null || stockLabels.size() == 0) {
            return;
        }

        TitleLabelList list = new TitleLabelList();
        StringList names = new StringList();
        StringList codes = new StringList();
        StringList btnValues = new StringList();
        MiddlewareProxy.saveTitleLabelListStruct(list);
        for (StockListModel stockLabel : stockLabels) {
            names.add(stockLabel.stockname);
            codes.add(stockLabel.stockCode);
            btnValues.add("");
        }

        list.setIndex(index);
        list.setNames(names);
        list.setCodes(codes);
        list.setValues(btnValues);
        MiddlewareProxy.saveTitleLabelListStruct(list);
    }

    private AccountInfo getCurrentAccount() {
        // Account id 116 is the one used for requests, error handling, detail visibility and the
        // stored list. Login-status and profit-analysis code use id 119 instead.
        AccountInfo account = AccountManager4.getAccount(116);
        return account;
    }

    /**
     * 设置总仓位改变时的监听器
     */
    public void setTotalCangweiChangeListener(WeiTuoChicangPage.TotalCangweiChangeListener totalCangweiListener) {
        // Receives the summed ratio from `updateTotalCangwei`, and 0 from `resetChicang`.
        this.totalCangweiListener = totalCangweiListener;
    }

    /**
     * 设置资产信息连接接口
     */
    public void setZHZCConnection(WeiTuoChicangPage.ZCXXConnection zcxxConnection) {
        // When present and reporting asset info, asset strings go to it. `handleErrorMessage` and
        // `updateStockListView` also switch which data item they store based on it.
        this.zcxxConnection = zcxxConnection;
    }

    @Override
    public void initTheme() {
        // Re-reads theme colours for the top divider, title and empty tip.
        this.divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        titleView.initTheme();
        this.emptyTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    public void setTopDividerVisible(boolean visible) {
        // Guards against calls made before inflation has found the divider.
        if (divider != null) {
            divider.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void receive(DataStruct struct) {
        // Any response marks the request as answered, including errors.
        dataReceived = true;

        if (struct instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) struct;
            // An empty table clears the displayed list at once; the table is still passed to the
            // holder afterwards.
            if (table.getRowCount() == 0) {
                resetChicang();
            }

            drykManager.handleData(struct, false);
        } else if (struct instanceof ErrorMessage) {
            handleErrorMessage((ErrorMessage) struct);
        }
    }

    /**
     * With an asset connection, a `WTZHZCDataItem` wrapping the stored table is saved and no
     * dialog is shown. Otherwise a `WTCCLBDataItem` is used. Code 3000 shows the logged-out dialog
     * and keeps the table. Other codes drop the table and either show the server's message (no
     * transaction, nothing loaded) or, during a transaction with code 3031, clear the list.
     */
    private void handleErrorMessage(ErrorMessage message) {
        AccountInfo account = AccountManager4.getAccount(116);
        AbsWTDataItem wtDataItem = null;

        if (zcxxConnection != null && zcxxConnection.isHaveZCXX()) {
            wtDataItem = new WTZHZCDataItem();
            wtDataItem.setStuffTable(AccountData.getStuffTable());
        } else {
            wtDataItem = new WTCCLBDataItem();
            wtDataItem.setStuffTable(AccountData.getStuffTable());

            String title = message.getTitle();
            String content = message.getContent();
            int errorCode = message.getErrorCode();

            if (errorCode == 3000) {
                showErrorDialog(getResources().getString(R.string.system_info),
                        getResources().getString(R.string.weituo_login_out));
            } else {
                wtDataItem.setStuffTable(null);
                if (!inTransaction && !dataLoaded) {
                    showErrorDialog(title, content);
                } else {
                    if (inTransaction && errorCode == 3031) {
                        resetChicang();
                    }
                }
            }
        }
        // The chosen item is stored in the account's list holder in every case where the holder
        // exists.
        if (account != null && account.getListHolder() != null) {
            StockListHolder holder = account.getListHolder();
            holder.saveItem(wtDataItem);
        }
    }

    public boolean hasReceivedResponse(){
        // False only between `requestByRefresh` and the next `receive`.
        return dataReceived;
    }

    /**
     * 清除查询实时行情请求
     */
    public void clearRealdataRequest() {
        // Cancels using the id from the last `request`, then stops real-time data.
        if (realDataRequest != null) {
            realDataRequest.cancel();
        }
    }

    /**
     * 更新资产信息
     */
    public void updateZCXI(final String zcxx1, final String zcxx2, final String zcxx3,
                           final String zcxx4, final String zcxx5, final String zcxx6,
                           final String zcxx7, final String zcxx8, final String zcxx9) {
        // Ignored in the background. The nine values are forwarded in order on the view's message
        // queue, and only if the connection still reports asset info when the post runs.
        if (inForeground) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (zcxxConnection != null && zcxxConnection.isHaveZCXX()) {
                        zcxxConnection.setZCXX(zcxx1, zcxx2, zcxx3, zcxx4, zcxx5, zcxx6, zcxx7, zcxx8, zcxx9);
                    }
                }
            });
        }
    }

    private void showErrorDialog(String title, String content) {
        String confirm = getResources().getString(R.string.label_ok_key);
        // A colon is appended to the title. The OK button only closes the dialog, and the
        // dismissal logs a status event for page 2605.
        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title + ":")
                .setMessage(content)
                .setPositiveButton(confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                StatisticsUtil.logStatus(2605, 1);
            }
        });
        dialog.show();
    }

    @Override
    public void request() {

    }

    /**
     * Flags are reset on the calling thread while the list and empty tip are cleared on the UI
     * thread. The login flag is then re-read, so a following request sees the current account
     * state.
     */
    public void clearData() {
        dataLoaded = false;
        totalCangwei = 0;

        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(null);
                adapter.notifyDataSetChanged();
                emptyTipView.setVisibility(GONE);
            }
        });

        refreshLoginStatus();
    }

    public void requestByRefresh(int frameId) {
        // Clearing the flag before requesting lets `hasReceivedResponse` report false until an
        // answer arrives.
        dataReceived = false;
        requestChicangData(true, frameId);
    }

    public void requestByRefreshByFrameid(int frameId) {
        // Same request path as `requestByRefresh`, with refresh set to false and the response flag
        // left unchanged.
        this.requestChicangData(false, frameId);
    }

    /**
     * 请求持仓数据
     */
    public void requestChicangData(boolean refresh, int frameId) {
        // The frame id is kept for later add-account requests. The data itself is asked for
        // through the holder for account 116.
        this.frameId = frameId;
        if (drykManager != null) {
            drykManager.requestData(refresh, AccountManager4.getAccount(116), null);
        }
    }

    private void requestFrame(int frameId) {
        sendAddAccountRequest(frameId);
    }

    /**
     * Body is the two lines "addAccount=1" and "supporterrmsg=1", separated by CRLF. It is sent on
     * page 1891 with an id registered for this view, so the answer comes back through `receive`.
     */
    private void sendAddAccountRequest(int frameId) {
        StringBuffer sb = new StringBuffer();
        sb.append("addAccount=1").append("\r\n");
        sb.append("supporterrmsg=").append("1");
        MiddlewareProxy.request(frameId, 1891, InstanceIdManager.register(this), sb.toString());
    }

    /**
     * Marks the view as background, which makes list updates and quote requests no-ops. Real-time
     * data on page 2250 (the page `RealDataRequest` subscribes on) is stopped, the guide popup is
     * hidden and the hold-days service is stopped.
     */
    @Override
    public void onBackground() {
        inForeground = false;
        MiddlewareProxy.requestStopRealTimeData(2250);
        hideGuidePopup();
        HoldDaysManager.getInstance().stop();
    }

    /**
     * Reloads the stored sort for the current user and shows it in the title. It also re-registers
     * the component listener, collapses any expanded row and re-arms the slide log. Last, it
     * refreshes login status before the hold-days CBAS check that depends on it, and reattaches
     * the hold-days listener.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        inForeground = true;
        stockSort = getStockSort();
        titleView.setInitialSortStatus(stockSort);
        CapitalSyncManager.registerComponentListener(this);
        // Passing -1 sets the expanded position to -1 from any state. With an empty list, -1
        // equals `getItemCount()` minus 1, so `scrollPending` is also set.
        adapter.updateExpanded(-1);
        shouldLogScroll = true;
        refreshLoginStatus();
        sendServiceStatusCBAS();
        HoldDaysManager.getInstance().setListener(this);
    }

    /**
     * 持股天数服务展示CBAS
     */
    public void sendServiceStatusCBAS(){
        // Logs the hold-days service exposure only while its column is shown and the account is
        // not yet set up.
        if (holdDaysVisible && !accountLoggedIn){
            StatisticsUtil.logStockEvent("mycss", (EQBasicStockInfo)null, true);
        }
    }

    /**
     * 持股天数是否可见
     */
    private boolean holdDaysVisible = true;
    /**
     * Acts only on a change, updating the title column and scrolling the list back to its left
     * edge so header and rows stay aligned.
     */
    public void setHoldDaysVisible(boolean holdDaysVisible) {
        if (this.holdDaysVisible != holdDaysVisible) {
            this.holdDaysVisible = holdDaysVisible;
            titleView.setHoldDaysVisible(holdDaysVisible);
            chicangList.scrollToLeft();
        }
    }

    /**
     * 盈亏分析是否已设置成功
     */
    private boolean accountLoggedIn = false;
    /**
     * Uses account 119: local-mode accounts check the login state, others check the account flag.
     * A missing account leaves the previous value.
     */
    private void refreshLoginStatus() {
        AccountInfo account = AccountManager4.getAccount(119);
        if (account != null) {
            if (LocalModeChecker.isLocalMode(account)) {
                accountLoggedIn = LoginManager2.isLoggedIn(account, false);
            } else {
                accountLoggedIn = AccountFilter.isFlagged(account);
            }
        }
    }


    @Override
    public void onRemove() {
        // Unregisters this view's id, and the quote request's id if one exists. It then clears
        // shared pending changes, releases the holder and removes every listener registered in
        // `onFinishInflate` and `onForeground`.
        InstanceIdManager.unregister(this);
        if (realDataRequest != null) {
            InstanceIdManager.unregister(realDataRequest);
        }
        PendingChangeManager.getInstance().clear();
        drykManager.release(true);
        CapitalSyncManager.unregisterComponentListener(this);
        CapitalSyncManager.unregisterAgreementCallback(this);
        HoldDaysManager.getInstance().setListener(null);
    }

    public void setInTransaction(boolean isInTransaction) {
        // Read by `handleErrorMessage`: during a transaction errors clear the list on code 3031
        // instead of showing a dialog.
        this.inTransaction = isInTransaction;
    }

    public void setOnChiCangStockSelectListner(OnChiCangStockSelectListener listener) {
        // With a listener set, row taps select the stock instead of expanding the function bar.
        this.selectListener = listener;
    }

    public void setOnChiCangListener(OnChiCangListener listener) {
        // Receives empty-state changes from `setData` and each new list with the total from
        // `updateStockListView`.
        this.chiCangListener = listener;
    }

    /**
     * 根据资金数据获取委托资产
     *
     * @return 委托资产
     */
    private String resolveAssetValue(Map<Integer, String> capitalMap) {
        // A null map gives "0.00". During a trading session whose state is 2 the value is "--",
        // the same condition under which `fillDefaultDryk` blanks day profit. Otherwise key
        // 1000000 is read, and an empty value becomes "0.00".
        if (capitalMap == null) {
            return "0.00";
        }

        ClockManager manager = ClockManager.getInstance();
        if (manager.isTradingSession(true) && manager.getSessionState(true) == 2) {
            return "--";
        }

        String assetValue = capitalMap.get(1000000);
        if (TextUtils.isEmpty(assetValue)) {
            assetValue = "0.00";
        }

        return assetValue;
    }

    /**
     * Implemented by the host page to learn when the list empties and when new holdings arrive.
     */
    interface OnChiCangListener {
        void onDataChanged(ChicangData data);

        void onEmptyChanged(boolean isEmpty);
    }

    /**
     * Called with the stock built from a tapped row and that row's position.
     */
    public interface OnChiCangStockSelectListener {
        void notifySelectStock(EQBasicStockInfo stock, int index);
    }

    class ChicangItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Tag bitmaps are decoded once, in the constructor, using the theme active at that moment.
         * `lineMargin` insets the separator from both sides.
         */
        private int lineMargin = 0;
        private Bitmap huBitmap;
        private Bitmap shenBitmap;
        private Bitmap krBitmap;

        ChicangItemDecoration() {
            huBitmap = BitmapFactory.decodeResource(getResources(), ThemeManager.getDrawableRes(getContext(), R.drawable.img_tag_hu));
            shenBitmap = BitmapFactory.decodeResource(getResources(), ThemeManager.getDrawableRes(getContext(), R.drawable.img_tag_shen));
            krBitmap = BitmapFactory.decodeResource(getResources(), ThemeManager.getDrawableRes(getContext(), R.drawable.img_tag_kr));
            lineMargin = getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        }

        /**
         * Every row except the first gets a one-pixel top gap, and `onDrawOver` fills that gap
         * with the separator.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = 1;
            }
        }

        /**
         * Draws over the children: a market tag on each row's left edge, then a grey one-pixel
         * line in the gap above each row that is not the first.
         */
        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            Paint paint = new Paint();
            Context context = WeiTuoChicangStockList.this.getContext();
            paint.setColor(ThemeManager.getColor(context, R.color.gray_EEEEEE));

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // The adapter position can be outside the data range (for example during layout
                // changes), so the model is read only for in-range positions.
                if (position >= 0 && position < adapter.getItemCount()) {
                    StockListModel model = adapter.getItem(position);
                    if (model != null) {
                        // Tag priority: market "8" first, then "9", then a HK tag when HK support
                        // is on and the code is a HK stock.
                        if (TextUtils.equals("8", model.tradeMarket)) {
                            drawTag(c, child, huBitmap);
                        } else if (TextUtils.equals("9", model.tradeMarket)) {
                            drawTag(c, child, shenBitmap);
                        } else if (ListUtils.isHkEnabled() && ListUtils.isHkStock(model.stockCode)) {
                            drawTag(c, child, krBitmap);
                        }
                    }
                }
                // The line spans from left padding plus margin to width minus right padding minus
                // margin. It covers the y range from the child's top minus one to its top.
                if (position != 0) {
                    c.drawRect(parent.getPaddingLeft() + lineMargin, child.getTop() - 1,
                            parent.getWidth() - parent.getPaddingRight() - lineMargin, child.getTop(), paint);
                }
            }
        }

        /**
         * Scales the bitmap into a box starting at x = 0, `dp_10` below the row top and `dp_28`
         * tall, with a fixed width. A null bitmap draws nothing.
         */
        private void drawTag(Canvas canvas, View child, Bitmap bitmap) {
            int shouldTop = child.getTop() + getResources().getDimensionPixelOffset(R.dimen.dp_10);
            int shouldBottom = shouldTop + getResources().getDimensionPixelOffset(R.dimen.dp_28);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap,
                        null, new Rect(0, shouldTop, getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_12), shouldBottom),
                        null);
            }
        }
    }

    class ChicangAdapter extends ListAdapter {
        private List<StockListModel> stockModels;
        /**
         * At most one row shows its function bar; -1 means none. `scrollPending` asks the next
         * bind of the last row to scroll it into view.
         */
        private int expandedPosition = -1;
        private boolean scrollPending = false;

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(WeiTuoChicangStockList.this.getContext()).inflate(R.layout.weituo_chicang_item, parent, false);
        }

        @Override
        public ListItemViewHolder createItemHolder(View itemView, int itemType) {
            return createChicangHolder(itemView, itemType);
        }

        /**
         * 更新item展开状态
         */
        private void updateExpanded(int position) {
            // Tapping the same row twice toggles it: row 3 tapped once gives 3, tapped again gives
            // -1. Expanding the last row also schedules a scroll, and the height is recomputed
            // because the bar adds height.
            if (expandedPosition == position) {
                expandedPosition = -1;
            } else {
                expandedPosition = position;
            }

            if (position == WeiTuoChicangStockList.this.adapter.getItemCount() - 1) {
                scrollPending = true;
            }

            updateListHeight();
        }

        public void setData(List<StockListModel> data) {
            // The list is stored by reference, not copied, and the height is recomputed before the
            // empty check.
            this.stockModels = data;
            updateListHeight();
            // Empty data resets the title, hides the list, shows the tip and tells the listener.
            // Otherwise the title's sliding columns are scrolled to the list's current offset so
            // headers line up with the rows.
            if (getItemCount() == 0) {
                titleView.reset();
                titleView.hideRightArrow();
                chicangList.getRecyclerView().setVisibility(GONE);
                emptyTipView.setVisibility(VISIBLE);
                if (chiCangListener != null) {
                    chiCangListener.onEmptyChanged(true);
                }
            } else {
                View titleSlidingView = titleView.getSlidingView();
                if (titleSlidingView != null) {
                    titleSlidingView.scrollTo(chicangList.getRecyclerView().getScrolledX(), 0);
                }
                chicangList.getRecyclerView().setVisibility(VISIBLE);
                emptyTipView.setVisibility(GONE);
                if (chiCangListener != null) {
                    chiCangListener.onEmptyChanged(false);
                }
                // Shows the hold-days guide popup when the conditions in `scheduleGuide` allow.
                scheduleGuide();
            }
        }

        public List<StockListModel> getData() {
            return stockModels;
        }

        public StockListModel getItem(int position) {
            // Null when no data is set; otherwise indexes directly, so the position must be in
            // range.
            return stockModels == null ? null : stockModels.get(position);
        }

        public ChicangViewHolder createChicangHolder(View itemView, int itemType) {
            return new ChicangViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return stockModels == null ? 0 : stockModels.size();
        }

        @Override
        public void bindItemView(ViewGroup parent, ListItemViewHolder vHolder, int position) {
            bindChicangItem(parent, (ChicangViewHolder) vHolder, position);
        }

        public void bindChicangItem(ViewGroup parent, ChicangViewHolder viewHolder, int position) {
            // The model is read before the null check, so the position must be valid. Rows whose
            // view is not a `WeiTuoChiCangListItem` are left unbound.
            StockListModel model = stockModels.get(position);
            if (viewHolder == null || model == null || !(viewHolder.itemView instanceof WeiTuoChiCangListItem)) {
                return;
            }

            WeiTuoChiCangListItem item = (WeiTuoChiCangListItem) viewHolder.itemView;
            // The hold-days cell is clickable (opening login or the dialog) only while the column
            // is shown and the account is not set up.
            if (holdDaysVisible) {
                item.setHoldDaysVisble(VISIBLE);
                if (accountLoggedIn) {
                    item.setOnSlideItemClickListener(null);
                } else {
                    item.setOnSlideItemClickListener(WeiTuoChicangStockList.this);
                }
            } else {
                item.setHoldDaysVisble(GONE);
            }

            item.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
            item.updateTextViewGravity();

            //获取动画变化
            PendingAnimChange change = findPendingChange(position, model.stockCode,
                    model.stockname);
            // Only one animation runs at a time: `animating` blocks others until `onAnimEnd`. The
            // old values animate to the new ones using colour slots 0 and 13 of each model, and
            // the change is handed back to the manager as consumed.
            if (change != null && !animating) {
                animating = true;
                int[] animColor = change.getModel().getDataColorList();
                int[] textColor = model.getDataColorList();
                item.setValueAndColorWithAnim(buildColumns(change.getModel()),
                        animColor[0], animColor[13],
                        buildColumns(model),
                        textColor[0], textColor[13],
                        new WeiTuoChiCangListItem.OnAnimChangeListener() {
                            @Override
                            public void onAnimEnd() {
                                animating = false;
                                //若接下来还有动画，则继续播放Loading
                                if (PendingChangeManager.getInstance().isAnimating()) {
                                    // If more changes are queued, the title's update tip keeps
                                    // animating.
                                    titleView.startUpdateTipAnim();
                                }
                            }
                        });
                PendingChangeManager.getInstance().consume(change);
            } else {
                // No pending change (or one already animating): values and colours are set
                // directly.
                int[] colors = model.getDataColorList();
                item.setValueAndColor(buildColumns(model), colors[0], colors[13]);
            }

            // Holders are reused, so the theme, shared listener and row position are set again on
            // every bind.
            viewHolder.functionButton.initTheme();
            viewHolder.functionButton.setOnChicangFunctionClickListener(functionListener);
            viewHolder.functionButton.setPosition(position);

            //盈亏明细功能条按钮是否显示
            if (AccountFilter.isDetailEnabled(getCurrentAccount())) {
                // Profit-detail button visibility follows the current account (id 116).
                viewHolder.functionButton.setDetailVisibility(VISIBLE);
            } else {
                viewHolder.functionButton.setDetailVisibility(GONE);
            }

            //条件单功能按钮是否显示
            if (MarketUtils.isTjdSupported(model.marketId, TradeConstants.TJD_MARKET)) {
                // The condition-order button shows only for markets that `isTjdSupported` accepts.
                viewHolder.functionButton.setTjdVisibility(VISIBLE);
            } else {
                viewHolder.functionButton.setTjdVisibility(GONE);
            }

            //根据位置是否与展开位置一致，确定显示或者隐藏功能布局
            int visibility = expandedPosition == position ? View.VISIBLE : View.GONE;
            // The function bar and its divider show only on the expanded row and are hidden on all
            // others.
            viewHolder.functionButton.setVisibility(visibility);
            viewHolder.divider.setVisibility(visibility);
            viewHolder.divider.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.gray_EEEEEE));

            //将最后一项滚到底部
            if (expandedPosition == getItemCount() - 1 && scrollPending) {
                // After the last row expands, it is scrolled into view 200 ms later, and the flag
                // is cleared so later binds do not scroll again.
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chicangList.getRecyclerView().scrollToPosition(expandedPosition);
                        scrollPending = false;
                    }
                }, 200);
            }
        }

        /**
         * Twelve values in the column order that the row item expects; the names, price and ratio
         * columns mirror the title.
         */
        private String[] buildColumns(StockListModel model) {
            return new String[]{model.stockname, model.shizhi, model.yingkui, model.yingkuibi, model.chicang,
                    model.keyong, model.chenben, model.xianjia, model.dryk, model.drykB, model.cangwei,
                    model.holdeDays};
        }

        private void updateListHeight() {
            // Example: title 100 px, 5 rows, `dp_55` = 165 px gives 100 + 825 + 5 = 930 px. An
            // expanded bar adds its item height plus a divider.
            int expectedHeight = titleView.getHeight() +
                    getItemCount() * getContext().getResources().getDimensionPixelSize(R.dimen.dp_55) +
                    getItemCount() * 1;//item之间的分割线
            if (expandedPosition != -1) {
                expectedHeight += (getContext().getResources().getDimensionPixelSize(R.dimen.wtyk_list_item_height) + getContext().getResources().getDimensionPixelSize(R.dimen.divider_height));
            }

            // Capped by the outer height. While that value is still 0, the list height becomes 0.
            expectedHeight = expectedHeight > WeiTuoChicangStockList.this.expectedHeight ?
                    WeiTuoChicangStockList.this.expectedHeight : expectedHeight;
            chicangList.setExpectedHeight(expectedHeight);
        }
    }

    class ChicangViewHolder extends ListItemViewHolder {

        /**
         * Both views come from the row layout and are shown only for the expanded row.
         */
        private ChiCangFunctionButton functionButton;
        private View divider;

        private ChicangViewHolder(View view) {
            super(view);
            this.functionButton = (ChiCangFunctionButton) view.findViewById(R.id.function_bar);
            this.divider = view.findViewById(R.id.function_divider);
        }

    }

    /**
     * 查询实时数据
     */
    class RealDataRequest implements DataReceiver {
        /**
         * Comma-free code string set by `requestHangqing` before each `request`; an empty string
         * sends nothing.
         */
        public String codes = "";
        private int requestId;

        /**
         * Quote tables go to the holder, which recomputes prices and profits and calls back with a
         * new list.
         */
        @Override
        public void receive(DataStruct dataStruct) {
            if (dataStruct instanceof StuffTableStruct && drykManager != null) {
                drykManager.handleRealData(dataStruct);
            }
        }

        /**
         * Registers a fresh id on each call, then buffers and sends the quote request on page
         * 2250, request 1307.
         */
        @Override
        public void request() {
            if (!"".equals(codes)) {
                requestId = InstanceIdManager.register(this);
                MiddlewareProxy.justAddRequestToBufferForRealdata(2250, 1307, requestId, codes);
                MiddlewareProxy.request(2250, 1307, requestId, codes, false, false);
            }
        }

        /**
         * Removes the request stored under the last id and stops real-time data.
         */
        public void cancel() {
            MiddlewareProxy.removeRequestStruct(2250, 1307, requestId);
            MiddlewareProxy.requestStopRealTimeData();
        }

    }

    /**
     * Plain serializable row of display values and colours, stored in the account's data item by
     * `updateStockListView`. The constructor sizes both arrays to the 13 column ids.
     */
    public static class StockListItem implements Serializable {
        private static final long serialVersionUID = -1205800861414456942L;
        private String[] values = null;

        private int[] colors = null;

        public StockListItem() {
            this.values = new String[COLUMN_IDS.length];
            this.colors = new int[COLUMN_IDS.length];
        }

        public void setValuesAndColors(String[] values, int[] colors) {
            // Replaces both arrays with the model's own arrays, which may be longer than 13.
            this.values = values;
            this.colors = colors;
        }

        /**
         * Column ids map to the slots named by the public constants: name 0, profit 1, profit
         * ratio 2, price 4, cost 6, holding 7, market value 8, code 9, available 10. Ids 2108 and
         * 2109 use slots 11 and 12, and unknown ids are ignored.
         */
        public void setValue(int columnId, String value, int color) {
            switch (columnId) {
                case 2103:
                    // 股票名称
                    values[0] = value;
                    colors[0] = color;
                    break;
                case 2147:
                    // 盈亏
                    values[1] = value;
                    colors[1] = color;
                    break;
                case 3616:
                    // 盈亏比
                    values[2] = value;
                    colors[2] = color;
                    break;
                case 2117:
                    // 持仓
                    values[7] = value;
                    colors[7] = color;
                    break;
                case 2102:
                    // 股票代码
                    values[9] = value;
                    colors[9] = color;
                    break;
                case 2122:
                    // 成本价
                    values[6] = value;
                    colors[6] = color;
                    break;
                case 2124:
                    // 现价
                    values[4] = value;
                    colors[4] = color;
                    break;
                case 2125:
                    values[8] = value;
                    colors[8] = color;
                    break;
                case 2108:
                    values[11] = value;
                    colors[11] = color;
                    break;
                case 2109:
                    values[12] = value;
                    colors[12] = color;
                    break;
                case 2121:
                    // 可用
                    values[10] = value;
                    colors[10] = color;
                    break;
                default:
                    break;
            }
        }

        /**
         * Same slot mapping as `setValue`, plus id 10004, which reads slot 16 only when the arrays
         * were replaced by longer ones. Unknown ids return null.
         */
        public String getValue(int columnId) {
            String result = null;
            switch (columnId) {
                case 2103:
                    // 股票名称
                    result = values[0];
                    break;
                case 2147:
                    // 盈亏
                    result = values[1];
                    break;
                case 3616:
                    // 盈亏比
                    result = values[2];
                    break;
                case 2117:
                    // 持仓
                    result = values[7];
                    break;
                case 2102:
                    // 股票代码
                    result = values[9];
                    break;
                case 2122:
                    // 成本价
                    result = values[6];
                    break;
                case 2124:
                    // 现价
                    result = values[4];
                    break;
                case 2125:
                    result = values[8];
                    break;
                case 10004:
                    if (values.length > 16) {

                        result = values[16];
                    }
                    break;
                case 2108:
                    result = values[11];
                    break;
                case 2109:
                    result = values[12];
                    break;
                case 2121:
                    // 可用
                    result = values[10];
                    break;
                default:
                    break;
            }
            return result;
        }

    }


    private void scheduleGuide() {
        // Skipped when the hold-days column is hidden or the stored flag says the guide was
        // already seen. Otherwise it is shown after 500 ms.
        if (!holdDaysVisible) {
            return;
        }

        if (SharedPrefsHelper.getBoolean(getContext(), "sp_weituo_popup_state", "sp_key_chicang_guide_cgts", false)) {
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuidePopup();
            }
        }, 500);
    }

    private void showGuidePopup() {
        // A second show while one is visible is ignored.
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }

        LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_popwindow_weituo_chicang_guide, null);
        ((ImageView) content.findViewById(R.id.guide_img)).setImageResource(R.drawable.weituo_chicang_guide);
        int[] location = new int[2];
        titleView.getLocationOnScreen(location);
        View guideView = content.findViewById(R.id.guide_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) guideView.getLayoutParams();
        // The mask above the image reaches down to the bottom of the title on screen. For example,
        // title at y = 400 and 108 px tall gives 508 px, less the navigation bar when one exists.
        params.height = location[1] + titleView.getMeasuredHeight();
        //减去底部虚拟键
        if (ScreenUtils.hasNavigationBar()) {
            params.height -= ScreenUtils.getNavigationBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        guideView.setLayoutParams(params);

        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuidePopup();
            }
        });
        // Full-screen, focusable popup with a transparent background. Tapping anywhere in its
        // content dismisses it.
        guidePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guidePopup.setOutsideTouchable(true);
        guidePopup.setBackgroundDrawable(new ColorDrawable());
        guidePopup.setFocusable(true);
        guidePopup.setTouchable(true);
        // The popup is shown only with a network connection while page 2605 is current. Its
        // dismiss listener records that the guide was seen.
        if (NetworkUtils2.isNetworkConnected(MiddlewareProxy.getCurrentActivity())
                && MiddlewareProxy.getCurrentPageId() == 2605) {
            // The popup object is stored even when the check fails, so a later `showGuidePopup`
            // can try again.
            guidePopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, 0, 0);
            guidePopup.update();
            guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SharedPrefsHelper.putBoolean(getContext(),
                            "sp_weituo_popup_state",
                            "sp_key_chicang_guide_cgts", true);
                }
            });
        }
    }

    private void hideGuidePopup() {
        // `onBackground` calls this so the guide does not stay over another page.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Day-deal data goes to the holder's detail handler and then its summary handler. Afterwards
     * the add-account request is resent on the last frame used for holdings.
     */
    @Override
    public void notifyDRCJDataArrive(DataStruct message) {
        Logger.log(TAG, "notifyDRCJDataArrive:");
        drykManager.handleDrcjDetail(message);
        drykManager.handleDrcjSummary(message);

        requestFrame(frameId);
    }

    /**
     * The holder reports an empty holding list; the list is cleared and the total reset to 0.
     */
    @Override
    public void notifyEmptyChicangData() {
        resetChicang();
    }

    private void showHoldDaysDialog() {
        // The dialog is built once and reused. Its service button opens the agreement page, its
        // open button flags the account, and its cancel button just closes it.
        if (commonDialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_chicang_hold_days, null);
            contentView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_stock_tip_dialog_bg));
            commonDialog = DialogFactory.createDialog(getContext(), contentView);
            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialogDismissLog) {
                        StatisticsUtil.logEvent("wqs.xcsxx", true);
                    }
                }
            });

            ((TextView) contentView.findViewById(R.id.tip)).setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            ((TextView) contentView.findViewById(R.id.see)).setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_notice_color));
            contentView.findViewById(R.id.service_dialog_bottom_line)
                    .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
            contentView.findViewById(R.id.service_dialog_btn_line)
                    .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
            TextView serviceButton = (TextView) contentView.findViewById(R.id.service);
            serviceButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
            serviceButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag before dismissing keeps this close out of the dismissal
                    // log.
                    dialogDismissLog = false;
                    commonDialog.dismiss();

                    // Opens page 2804 with a browser entity for the agreement address held in
                    // resources.
                    ActionRequest action = new ActionRequest(1, 2804);
                    String url = ResourceManager.getInstance().getString(R.string.mytrade_agreement_url);
                    EQGotoParam param = new EQGotoParam(19,
                            CommonBrowserLayout.createCommonBrowserEnity("权限开通", url, "no"));
                    action.setGotoParam(param);
                    MiddlewareProxy.executorAction(action);
                }
            });

            TextView kt = (TextView) contentView.findViewById(R.id.btn_kt);
            kt.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
            kt.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
            kt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the open event on page 2671 and marks the account flag, which
                    // `refreshLoginStatus` reads for non-local accounts.
                    dialogDismissLog = false;
                    commonDialog.dismiss();
                    StatisticsUtil.logTradeEvent("wqs.xcskt", 2671, true);
                    openKtAccount();
                }
            });
            TextView cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
            cancel.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
            cancel.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                }
            });
        }

        // Showing re-arms the dismissal log, and an already visible dialog is left alone.
        if (!commonDialog.isShowing()) {
            dialogDismissLog = true;
            commonDialog.show();
        }
    }

    private void openKtAccount() {
        // Saves flag "1" on account 119 when it exists.
        AccountInfo account = AccountManager4.getAccount(119);
        if (account != null) {
            CapitalSyncManager.saveAccountFlag(account, "1");
        }
    }

    @Override
    public void onSlideItemClick() {
        StatisticsUtil.logEvent("mycss.dick", true);
        // In local mode, a passed login marks the account as set up and reloads hold days; a
        // failed login does nothing. Otherwise the explanation dialog opens.
        if (LocalModeChecker.isLocalModeEnabled()) {
            LoginManager2.getInstance().requireLogin(new ActionCallback() {
                @Override
                public void onPassed() {
                    accountLoggedIn = true;
                    refreshData(true);
                }

                @Override
                public void onFailed() {
                }

                @Override
                public String getActionKey() {
                    return null;
                }
            });
        } else {
            showHoldDaysDialog();
        }
    }

    @Override
    public void onDataUpdate() {
        refreshData(true);
    }

    private void refreshData(final boolean refreshCangwei) {
        // Runs on the UI thread. The displayed list is copied into a new list, though the models
        // are shared. Hold days are re-applied and the copy becomes the adapter data; with no data
        // only a rebind happens.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) return;
                List<StockListModel> data = adapter.getData();
                if (ListUtils.size(data) > 0) {
                    List<StockListModel> objects = new ArrayList<>();
                    objects.addAll(data);
                    applyHoldDays(objects, refreshCangwei);
                    adapter.setData(objects);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyYKAgreementSetSuccess(String message, boolean realSet) {
        refreshLoginStatus();
        refreshData(true);
    }

    @Override
    public void notifyYKAgreementSetFail(String msg) {
        // Shows the message for 2000 ms, and only while the view is attached.
        if (attached) {
            ToastUtils.show(getContext(), msg, 2000);
        }
    }

    /**
     * Tracks window attachment so a failure toast is not shown for a detached view.
     */
    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void notifyYKAgreementTimeOut(String msg) {

    }

    @Override
    public void updateCapitalView(Map<Integer, String> capitalMap) {
        Logger.log(TAG, "updateCapitalView:");

        if (capitalMap == null) {
            return;
        }

        // Values are read by index from `CAPITAL_INDEXES`; index positions 5 and 7 are not read
        // here.
        String totalStock = capitalMap.get(CAPITAL_INDEXES[0]);
        String availableStock = capitalMap.get(CAPITAL_INDEXES[3]);
        String currentMarketValue = capitalMap.get(CAPITAL_INDEXES[1]);
        String currentProfit = capitalMap.get(CAPITAL_INDEXES[2]);
        String canUsedAmount = capitalMap.get(CAPITAL_INDEXES[4]);
        String stockAmount = capitalMap.get(CAPITAL_INDEXES[8]);
        String totalAsset = capitalMap.get(CAPITAL_INDEXES[9]);
        String cashCanUsed = capitalMap.get(CAPITAL_INDEXES[6]);


        String assetValue = resolveAssetValue(capitalMap);

        String assetVisible = capitalMap.get(1000002);
        // When key 1000002 is "1", all nine asset strings are replaced by "--". The total used for
        // ratios is still updated below.
        if ("1".equals(assetVisible)) {
            updateZCXI("--", "--", "--", "--", "--",
                    "--", "--", "--", "--");
        } else {
            updateZCXI(totalStock, currentMarketValue, availableStock, canUsedAmount,
                    currentProfit, stockAmount, totalAsset, cashCanUsed, assetValue);
        }

        // A non-numeric total (for example "--") becomes 0, which makes every ratio "0%".
        if (StringUtils2.isNumber(totalStock)) {
            totalCangwei = Double.parseDouble(totalStock);
        } else {
            totalCangwei = 0;
        }
    }

    @Override
    public void updateStockListView(final List<StockListModel> models) {
        Logger.log(TAG, "updateStockListView:");

        if (!inForeground) {
            return;
        }

        if (models != null) {
            ArrayList<StockListItem> stockList = new ArrayList<StockListItem>();
            Iterator<StockListModel> it = models.iterator();
            StringBuffer sb = new StringBuffer();
            boolean flag = false;

            while (it.hasNext()) {
                StockListModel stockListModel = it.next();
                // Sets each model's default colour before its data and colours are copied into a
                // row item.
                stockListModel.setDefaultColor(R.color.text_dark_color);

                StockListItem rowItem = new StockListItem();
                rowItem.setValuesAndColors(stockListModel.getData(), stockListModel.getDataColorList());

                // Once `collect` returns true, later models are not offered to it, and the buffer
                // is flushed once after the loop.
                flag = flag == true ? flag : DataCollector.getInstance().collect(stockListModel,
                        sb);
                stockList.add(rowItem);
            }
            if (flag) {
                DataCollector.getInstance().flush(sb.toString());
            }

            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // Ratio, stored copy, total ratio, day-profit placeholders and hold days are
                    // filled before the snapshot and sort, so a later re-sort sees complete rows.
                    // Ratios use the total as it stands when this runs.
                    for (StockListModel item : models) {
                        computeCangwei(item);
                    }
                    putAccountValue("chicang_stock_list_with_cangwei",
                            models);
                    updateTotalCangwei(models);
                    fillDefaultDryk(models);
                    applyHoldDays(models, true);
                    // Snapshot in arrival order, taken before sorting.
                    lastStockList = (ArrayList<StockListModel>) ((ArrayList<StockListModel>) models).clone();
                    sortModels(models, stockSort);

                    // The adapter is updated here only when no row is animating and the
                    // pending-change manager has pending items.
                    if (!animating && PendingChangeManager.getInstance().hasPending()) {
                        syncPendingChanges(models);
                        scrollToPending();
                        adapter.setData(models);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            AccountInfo account = AccountManager4.getAccount(119);
            // Without asset info, the row items are saved into the account's stored list item
            // (slot 1).
            if (zcxxConnection == null || !zcxxConnection.isHaveZCXX()) {
                WTCCLBDataItem wtDataItem = null;
                if (account != null && account.getListHolder() != null) {
                    StockListHolder holder = account.getListHolder();
                    wtDataItem = (WTCCLBDataItem) holder.getItem(1);
                }
                if (wtDataItem != null) {
                    wtDataItem.setStockList(stockList);
                }
            }
            // The listener gets the current total and the same list objects passed in.
            if (chiCangListener != null) {
                ChicangData chicangData = new ChicangData(totalCangwei, models);
                chiCangListener.onDataChanged(chicangData);
            }
        }
    }

    /**
     * Only when the column is shown and the list is non-empty. Set-up accounts fetch real hold
     * days (the flag is passed through to the refresh). Others get a fixed label string, which
     * `onSlideItemClick` acts on.
     */
    private void applyHoldDays(List<StockListModel> models, boolean z) {
        if (holdDaysVisible &&  ListUtils.size(models) > 0) {
            if (accountLoggedIn) {
                HoldDaysManager.getInstance().refresh(models, z);
            }else{
                for (StockListModel stockListModel : models) {
                    stockListModel.holdeDays = "点击查看";
                }
            }
        }
    }

    private void fillDefaultDryk(List<StockListModel> data) {
        // During a trading session whose state is 2, day profit and its ratio are replaced by the
        // default placeholder.
        if (ClockManager.getInstance().isTradingSession(true) && ClockManager.getInstance().getSessionState(true) == 2) {
            String defaultVal = getContext().getString(R.string.default_value);
            for (StockListModel model : data) {
                model.dryk = defaultVal;
                model.drykB = defaultVal;
            }
        }
    }

    private void syncPendingChanges(List<StockListModel> result) {
        // Runs only when the new list has the same stocks in the same order as the displayed one.
        // Each pending item found in the displayed list gets an animation change at its old index.
        List<PendingItem> pendingItems = PendingChangeManager.getInstance().getPendingItems();
        if (ListUtils.size(pendingItems) > 0) {
            List<StockListModel> oldList = adapter.getData();
            if (isSameList(oldList, result)) {

                // Walks backwards so removing an unmatched item does not shift the items still to
                // be visited.
                for (int i = pendingItems.size() - 1; i >= 0; i--) {
                    PendingItem pendingItem = pendingItems.get(i);
                    StockListModel model = findModelByCode(pendingItem.getCode(), pendingItem.getName());
                    if (model != null) {
                        PendingAnimChange pendingChange = new PendingAnimChange(oldList.indexOf(model), model);
                        PendingChangeManager.getInstance().add(pendingChange);
                    } else {
                        pendingItems.remove(pendingItem);
                    }
                }
            }
        }
    }

    private boolean isSameList(List<StockListModel> left, List<StockListModel> right) {
        // Compares code and name pair by pair, returning false at the first mismatch.
        if (ListUtils.allNotNull(new Object[]{left, right}) && ListUtils.size(left) == ListUtils.size(right)) {
            int count = left.size();
            for (int i = 0; i < count; i++) {
                if (!TextUtils.equals(left.get(i).stockCode, right.get(i).stockCode)
                        || !TextUtils.equals(left.get(i).stockname, right.get(i).stockname)) {
                    return false;
                }
            }
        }

        return true;
    }

    private StockListModel findModelByCode(String code, String name) {
        // Searches the displayed list, not the new one, requiring both code and name to match;
        // `equals` is called on the model's fields, so they must be non-null.
        List<StockListModel> models = adapter.getData();
        if (models != null) {
            for (StockListModel model : models) {
                if (model.stockCode.equals(code) && model.stockname.equals(name)) {
                    return model;
                }
            }
        }
        return null;
    }


    private void scrollToPending() {
        // Uses only the first pending change, and only an animation change with a valid position.
        List<PendingChange> changes = PendingChangeManager.getInstance().getPendingChanges();
        if (ListUtils.size(changes) > 0) {
            PendingChange change = changes.get(0);
            if (!(change instanceof PendingAnimChange)) {
                return;
            }
            int position = change.getPosition();
            if (position == -1 || position >= adapter.getItemCount() || titleView == null) {
                return;
            }

            int[] location = new int[2];
            titleView.getLocationOnScreen(location);
            // Row top is estimated as title top + `dp_36` + position × `dp_56`, and the visible
            // bottom as screen height − `dp_56`.
            float titleHeight = location[1] + getResources().getDimension(R.dimen.dp_36);//title底部
            int itemTop = (int) (titleHeight + position * getResources().getDimension(R.dimen.dp_56));//item位置

            int itemBottom = (int) (ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - getResources().getDimension(R.dimen.dp_56));//可见区域底部

            int defaultScrollLen = 0;
            float statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
            float navigationBarHeight = ScreenUtils.getNavigationBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
            float naviBarHeight = getResources().getDimension(R.dimen.page_gg_zixun_pagenavi_height);
            float titleViewHeight = getResources().getDimension(R.dimen.dp_36);
            float bottomButtonHeight = getResources().getDimension(R.dimen.dp_20);
            float itemHeight = getResources().getDimension(R.dimen.dp_56);
            // `catchTop` is the height that bars and the title can cover: status, navigation and
            // page bars, title, one row and `dp_20` of bottom space.
            int catchTop = (int) ((int) (statusBarHeight + navigationBarHeight + naviBarHeight + titleViewHeight) + itemHeight + bottomButtonHeight);//可被遮挡的高度

            // A covered row is moved toward the screen middle. For example, a 2000 px screen with
            // the row top at 2300 gives 2300 − 1000 = 1300.
            if (itemTop < catchTop) {//被顶部遮挡
                defaultScrollLen = itemTop - (ScreenUtils.getScreenHeight(HexinApplication.getInstance()) / 2);
            } else if (itemTop > itemBottom) {//被底部遮挡
                defaultScrollLen = itemTop - (ScreenUtils.getScreenHeight(HexinApplication.getInstance()) / 2);
            }

            // The outer view first scrolls to its end, then the list scrolls by the offset less
            // the outer top view's height.
            if (defaultScrollLen != 0 && outerScrollView != null) {
                outerScrollView.fullScroll(FOCUS_DOWN);
                chicangList.getRecyclerView().smoothScrollBy(0, defaultScrollLen - outerScrollView.getTopViewHeight());
            }
        }
    }

    private PendingAnimChange findPendingChange(int index, String id, String name) {
        // A change matches a row only when code, name and its recorded position all agree and it
        // is an animation change.
        List<PendingChange> changes = PendingChangeManager.getInstance().getPendingChanges();
        if (ListUtils.size(changes) > 0) {
            for (PendingChange change : changes) {
                if (TextUtils.equals(change.getCode(), id) && TextUtils.equals(change.getName(), name)
                        && index == change.getPosition() && change instanceof PendingAnimChange) {
                    return (PendingAnimChange) change;
                }
            }
        }

        return null;
    }

    private void putAccountValue(String key, Object value) {
        // Stores the value in the current account's list holder; without an account or holder
        // nothing is kept.
        AccountInfo info = getCurrentAccount();
        if (info != null) {
            StockListHolder holder = info.getListHolder();
            if (holder != null) {
                holder.putValue(key, value);
            }
        }
    }

    private void computeCangwei(StockListModel model) {
        // Starts as "--" and becomes a percentage only for stocks the calculator accepts that have
        // a numeric market value. A zero total yields "0%".
        model.cangwei = "--";
        if (StockRatioCalculator.instance.isValid(model.stockCode, model.marketId)) {
            if (StringUtils2.isNumber(model.shizhi)) {
                double shizhi = Double.parseDouble(model.shizhi);
                if (totalCangwei != 0) {
                    model.cangwei = percentOf(shizhi);
                } else {
                    model.cangwei = "0%";
                }
            }
        }
    }

    private String percentOf(double shizhi) {
        // Absolute market value times 100 over the total, rounded. Results of exactly 100 or 0
        // print without decimals ("100%"); a rounded 25.0 prints as "25.0%".
        double cangwei = (Math.abs(shizhi * 100)) / totalCangwei;
        cangwei = StockRatioCalculator.instance.round(cangwei);
        return (cangwei != 100.00 && cangwei != 0.00) ? cangwei + "%" : (int) cangwei + "%";
    }

    private void updateTotalCangwei(List<StockListModel> list) {
        // Strips "%" and sums the numeric ratios, skipping "--". For example, "25.0%", "--" and
        // "40.5%" give 65.5 after rounding; an empty list notifies nothing.
        if (ListUtils.size(list) > 0) {
            double sum = 0;
            for (StockListModel model : list) {
                String cangwei = model.cangwei.replace("%", "");
                if (StringUtils2.isNumber(cangwei)) {
                    sum += Double.parseDouble(cangwei);
                }
            }
            // 对总仓位值修正
            sum = StockRatioCalculator.instance.round(sum);
            if (totalCangweiListener != null) {
                totalCangweiListener.onTotalCangweiChanged(sum);
            }
        }
    }

    @Override
    public boolean requestHangqing(String stockCodes) {
        // Sends only in the foreground with a non-empty code string. One request object is reused,
        // and true is returned in every case.
        if (!TextUtils.isEmpty(stockCodes) && inForeground) {
            if (realDataRequest == null) {
                realDataRequest = new RealDataRequest();
            }
            realDataRequest.codes = stockCodes;
            realDataRequest.request();
        }
        return true;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        // Tells the holder to deliver every list update.
        return true;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        // Tells the holder to refresh the list before asking for quotes.
        return true;
    }

    @Override
    public void notifySyncSucc() {
        // After a sync, rows are rebuilt and hold days refreshed with the flag false.
        refreshData(false);
    }

    private void resetChicang() {
        // The list is cleared on the UI thread, while the total is zeroed and reported right away
        // on the calling thread.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(null);
                adapter.notifyDataSetChanged();
            }
        });
        totalCangwei = 0;
        if (totalCangweiListener != null) {
            totalCangweiListener.onTotalCangweiChanged(totalCangwei);
        }
    }


//    =====================================================持仓排序记录开始=====================================================

    /**
     * 判断是否在引导时间段
     *
     * @return true 引导时间段  false 已过引导时间段
     */
    public static boolean isSortGuideInTimes() {
        // The guide runs while the stored counter is 2 or less: starting at 0, three calls to
        // `addSortGuideTimes` end it.
        int times = SharedPrefsHelper.getInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", 0);
        if (times <= 2) {
            return true;
        }
        return false;
    }

    /**
     * 记录持仓排序引导的次数
     */
    public static void addSortGuideTimes() {
        // Read-increment-write on the shared counter.
        int times = SharedPrefsHelper.getInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", 0);
        times += 1;
        SharedPrefsHelper.putInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", times);
    }

    private void markSortGuideShown() {
        // Jumps the counter past the limit, so tapping any sort header ends the guide.
        SharedPrefsHelper.putInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", 3);
    }

    public static void setStockSort(StockSortSetting sortSetting) {
        // Keys include the user id, so each user keeps their own sort; a null setting stores
        // nothing.
        if (sortSetting != null) {

            SharedPrefsHelper.putInt("_sp_selfcode_tip", "chicang_sort_id_" + MiddlewareProxy.getUserId(), sortSetting.getSortId());

            SharedPrefsHelper.putInt("_sp_selfcode_tip", "chicang_sort_order_" + MiddlewareProxy.getUserId(), sortSetting.getOrder());
        }
    }

    private StockSortSetting getStockSort() {
        // Both values default to -1, and if either is missing no sort is restored.
        int sortId = SharedPrefsHelper.getInt("_sp_selfcode_tip", "chicang_sort_id_" + MiddlewareProxy.getUserId(), -1);

        int order = SharedPrefsHelper.getInt("_sp_selfcode_tip", "chicang_sort_order_" + MiddlewareProxy.getUserId(), -1);

        if (sortId == -1 || order == -1) {
            return null;
        } else {
            return new StockSortSetting(sortId, order);
        }
    }

    private void sortModels(List<StockListModel> modelList, final StockSortSetting setting) {
        // Leaves the list in arrival order when there is nothing to sort, no setting, sort id 0 or
        // the default order.
        if (modelList == null || modelList.isEmpty() || setting == null || setting.getSortId() == 0 || setting.isDefault()) {
            return;
        }

        // `Collections.sort` is stable, so rows that compare equal keep their arrival order.
        Collections.sort(modelList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareModels((StockListModel) o, (StockListModel) t1);
            }

            public int compareModels(StockListModel left, StockListModel right) {
                // Null models sort before non-null ones.
                if (left == null && right == null) {
                    return 0;
                } else if (left == null) {
                    return -1;
                } else if (right == null) {
                    return 1;
                }

                int sortId = setting.getSortId();
                String leftStr = getSortValue(left, sortId);
                String rightStr = getSortValue(right, sortId);

                // Numbers compare as `BigDecimal`, so "10" sorts after "9". In either direction,
                // numeric values come before non-numeric ones (such as "--" or the hold-days
                // label), which compare equal to each other.
                boolean leftIsNumber = StringUtils2.isNumber(leftStr);
                boolean rightIsNumber = StringUtils2.isNumber(rightStr);
                if (leftIsNumber && rightIsNumber) {
                    BigDecimal leftNumber = new BigDecimal(leftStr);
                    BigDecimal rightNumber = new BigDecimal(rightStr);
                    // Ascending compares left to right; any other non-default order compares in
                    // reverse.
                    return setting.isAsc() ? leftNumber.compareTo(rightNumber) : rightNumber.compareTo(leftNumber);
                } else if (leftIsNumber) {
                    return -1;
                } else if (rightIsNumber) {
                    return 1;
                }

                return 0;
            }
        });
    }

    private String getSortValue(StockListModel model, int sortId) {
        // Returns the raw string for the chosen column, or null for a null model or an unknown id.
        if (model == null) {
            return null;
        }

        String value = null;
        switch (sortId) {
            case 2117:
                value = model.chicang;
                break;
            case 2122:
                // Cost text is reduced to its first signed decimal, so "12.35*" gives "12.35";
                // text with no number is kept as is and sorts as non-numeric.
                if (!TextUtils.isEmpty(model.chenben)) {
                    Pattern pattern = Pattern.compile("[-+]?[0-9]+(\\.[0-9]+)?");
                    Matcher matcher = pattern.matcher(model.chenben);
                    if (matcher.find()) {
                        value = matcher.group();
                    } else {
                        value = model.chenben;
                    }
                } else {
                    value = model.chenben;
                }
                break;
            case 2125:
                value = model.shizhi;
                break;
            case 2147:
                value = model.yingkui;
                break;
            case 10001: //当日盈亏
                value = model.dryk;
                break;
            case 10003: //个股仓位
                value = model.cangwei;
                // Ratio loses its "%" so "25.0%" compares as 25.0.
                if (model.cangwei != null) {
                    value = model.cangwei.replace("%", "");
                }
                break;
            case 10005: //持股天数
                value = model.holdeDays;
                break;
            default:
                break;
        }
        return value;
    }
//    =====================================================持仓排序记录结束=====================================================

}
