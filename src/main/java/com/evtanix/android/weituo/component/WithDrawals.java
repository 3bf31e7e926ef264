/*
 * Shows a trade-page list of order rows fetched by a DataRequest and lets the user act on the rows
 * in its first group. A response takes one of two paths. Normally it rebuilds the list:
 * sortAndBuildRows groups rows by column 10 and column 5 and inserts marker rows, then
 * refreshListView hands a copy to the adapter. While scanWithdrawalsStatus has left a callback
 * pending, the response is instead searched for one account and code and reported to that
 * callback. Tapping a first-group row records the stock and submits the row through CheDanManager,
 * whose success and failure callbacks reload the list or open another page. onFinishInflate must
 * run first because it creates the request and delegate that parseRuntimeParam, onForeground and
 * onRemove use.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ChedanDataListViewItem;
import com.evtanix.android.component.ChedanNoDataWithPicView;
import com.evtanix.android.component.FlashChedanDivisionView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.view.swipe.HXSlideListView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.CheDanManager;
import unnamed.CheDanResultListener;
import unnamed.CheDanRow;
import unnamed.CheDanRowInfo;
import unnamed.ChiCangRefreshListener;
import unnamed.ConditionOrderUtil;
import unnamed.DataCallback;
import unnamed.DataRequest;
import unnamed.DataRequestHost;
import unnamed.DimenUtil;
import unnamed.EventCenter;
import unnamed.ListUtils;
import unnamed.PageJumper;
import unnamed.RefreshClickHandler;
import unnamed.RequestManager;
import unnamed.ResponseData;
import unnamed.RuntimeDataManager;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.StockFilterManager;
import unnamed.StringUtils2;
import unnamed.TableData;
import unnamed.TitleBarBuilder;
import unnamed.TitleStruct;
import unnamed.ThemeUtils;
import unnamed.TradeRefreshRequest;
import unnamed.UiThreadHelper;

/**
 * Acts as host and listener for its own request, delegate and the event center. It registers with
 * EventCenter in onFinishInflate and unregisters in onRemove, so each inflate is paired with one
 * removal.
 */
public class WithDrawals extends WeiTuoActionbarFrame implements
        CheDanResultListener, ChiCangRefreshListener, CheDanManager.CheDanListener,
        DataRequestHost.TableDataListener, EventCenter.EventCenterListener {
    public static final String TAG = "WithDrawals";
    /**
     * Created in initViews; its ids are switched by parseRuntimeParam, and its replies arrive
     * through receiveTableData or receiveTextData.
     */
    private DataRequest chedanRequest;
    /**
     * Submits the selected row and reports back through handleCheDanSuccess and handleCheDanFail.
     */
    private CheDanManager chedanDelegate;
    private HXSlideListView listView;
    /**
     * Built list including marker rows (rowType 1 to 4); refreshListView copies it into the
     * adapter, so changes show only after the next refresh.
     */
    List<CheDanRow> rowItems = new ArrayList<CheDanRow>();
    private ChedanListAdapter listAdapter;
    /**
     * Number of rows whose column 10 is "1" or "3"; these sit at list positions 0 to validCount-1,
     * and only they get enabled icons and respond to clicks.
     */
    private int validCount = 0;
    /**
     * Index in the reordered data where rows with column 5 equal to "0" begin, so it is validCount
     * plus the middle group's size.
     */
    private int validEndIndex = 0;
    /**
     * List position of the row just before the type-3 marker, or 0 when that marker is absent; the
     * adapter gives that row an accented bottom line.
     */
    private int dividerIndex = 0;
    private EQBasicStockInfo selectedStock;
    private TitleBarBuilder titleHelper = new TitleBarBuilder();
    private DataCallback pendingCallback;
    private String filterAccount;
    private String filterCode;
    private boolean spdjMode = false;

    /**
     * Twelve field ids sent with every list request; rows are read by column position, and later
     * code reads indexes up to 11.
     */
    public static final int[] DATAIDS_CHEDAN_STOCK = {2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001,
            2130};

    public WithDrawals(Context context) {
        super(context);
    }

    public WithDrawals(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithDrawals(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The request carries no callback, so its reply rebuilds the list instead of answering a
     * status scan.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        applyThemeAndLayout();
        requestData(null);
    }

    /**
     * chedanRequest and chedanDelegate are used without null checks, so initViews must have run.
     * Nulling the adapter makes any later refreshListView hide the list.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        chedanRequest.cancel();
        chedanDelegate.release();
        rowItems.clear();
        if (listAdapter != null && listView != null) {
            listView.notifyAllDataChanged();
            listAdapter = null;
        }
        titleHelper.reset();
        EventCenter.getInstance().unregister(this);
    }

    /**
     * The callback is stored before the request goes out because receiveTableData branches on it.
     * Passing null also clears a callback left by an earlier scan.
     */
    private void requestData(DataCallback callback) {
        pendingCallback = callback;
        chedanRequest.request();
    }

    /**
     * Does nothing for a null param. A stock value clears the runtime stock info, and the "spdj"
     * extra picks both the request id and the delegate prefix. When the request or delegate does
     * not exist yet, only the mode flag changes.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            if (param.getValue() instanceof EQBasicStockInfo) {
                RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
                if (rdm != null) {
                    rdm.setStockInfo((EQBasicStockInfo) null);
                }
            }
            spdjMode = "spdj".equals(param.getExtraValue("business_description"));
            if (spdjMode) {
                if (chedanRequest != null) {
                    chedanRequest.setRequestParams(2683, 22921, DATAIDS_CHEDAN_STOCK);
                }
                if (chedanDelegate != null) {
                    chedanDelegate.setCbasIdPrefix("jiaoyi_chedan_agu_spdj");
                }
            } else {
                if (chedanRequest != null) {
                    chedanRequest.setRequestParams(2683, 1811, DATAIDS_CHEDAN_STOCK);
                }
                if (chedanDelegate != null) {
                    chedanDelegate.setCbasIdPrefix("jiaoyi_chedan_agu");
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EventCenter.getInstance().register(this);
        initViews();
    }

    /**
     * Starts in the non-spdj configuration, the same ids and prefix as the else branch of
     * parseRuntimeParam.
     */
    private void initViews() {
        listAdapter = new ChedanListAdapter();
        listView = (HXSlideListView) findViewById(R.id.chedan_listview);
        listView.setAdapter(listAdapter);

        chedanRequest = new DataRequest();
        chedanRequest.setHost(this);
        chedanRequest.setRequestParams(2683, 1811, DATAIDS_CHEDAN_STOCK);

        chedanDelegate = new CheDanManager(getContext(), "jiaoyi_chedan_agu");
        chedanDelegate.setListener(this);
        chedanDelegate.setResultListener(this);
    }

    /**
     * Column 6 holding the sell character, or column 8 passing the stock filter, makes isPlainBuy
     * false. Column 11 of "8" gives a GGT stock with type 1, "9" gives type 2, and any other value
     * a basic stock.
     */
    private void onItemSelected(String[] rowData) {
        boolean isPlainBuy = !rowData[6].contains("卖") && !StockFilterManager.getInstance().isAllowed(rowData[8]);
        selectedStock = new EQBasicStockInfo(rowData[0], rowData[8]);
        if ("8".equals(rowData[11]) ||
                "9".equals(rowData[11])) {
            selectedStock = new EQGGTStockInfo(rowData[0], rowData[8]);
            int ggtTradeType = "8".equals(rowData[11]) ? 1 : 2;
            ((EQGGTStockInfo) selectedStock).setGgtType(ggtTradeType);
        }
        // Column 4 becomes the order count when it parses as an integer, e.g. "300" gives 300,
        // otherwise 0.
        selectedStock.mWTOrderNum = StringUtils2.isInteger(rowData[4]) ? Integer.valueOf(rowData[4]) : 0;
        // Both branches send columns 9, 8 and 11; only the spdj ids differ. selectedStock is kept
        // for goToTransactionPage.
        if (spdjMode) {
            chedanDelegate.submitOrder(2683, 22924, 2619, 22925, rowData[9], rowData[8], rowData[11], isPlainBuy, 1);
        } else {
            chedanDelegate.submitOrder(2683, 1841, 2619, 1822, rowData[9], rowData[8], rowData[11], isPlainBuy, 1);
        }
    }

    /**
     * Recolors the header texts and fixes spacer widths. The casts require each spacer to sit
     * inside a LinearLayout, or getLayoutParams would throw ClassCastException.
     */
    private void applyThemeAndLayout() {
        int grayColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int bgColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);
        findViewById(R.id.titlebar_layout).setBackgroundColor(bgColor);
        findViewById(com.horcrux.svg.R.id.scrollView).setBackgroundColor(bgColor);

        TextView shizhi = (TextView) findViewById(R.id.shizhi);
        shizhi.setTextColor(grayColor);
        shizhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getSize(R.dimen.weituo_font_size_medium));

        TextView yingkui = (TextView) findViewById(R.id.yingkui);
        yingkui.setTextColor(grayColor);
        yingkui.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getSize(R.dimen.weituo_font_size_medium));

        TextView chicangandcanuse = (TextView) findViewById(R.id.chicangandcanuse);
        chicangandcanuse.setTextColor(grayColor);
        chicangandcanuse.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getSize(R.dimen.weituo_font_size_medium));

        TextView chengbenandnewprice = (TextView) findViewById(R.id.chengbenandnewprice);
        chengbenandnewprice.setTextColor(grayColor);
        chengbenandnewprice.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getSize(R.dimen.weituo_font_size_medium));

        findViewById(R.id.view_top_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));

        View emptyView1 = findViewById(R.id.empty_view_1);
        LinearLayout.LayoutParams lparam1 = (LinearLayout.LayoutParams) emptyView1.getLayoutParams();
        lparam1.width = DimenUtil.instance.getSize(R.dimen.default_360dp_of_16);
        emptyView1.setLayoutParams(lparam1);

        View emptyView5 = findViewById(R.id.empty_view_5);
        LinearLayout.LayoutParams lparam5 = (LinearLayout.LayoutParams) emptyView5.getLayoutParams();
        lparam5.width = DimenUtil.instance.getSize(R.dimen.default_360dp_of_16);
        emptyView5.setLayoutParams(lparam5);

        View emptyView2 = findViewById(R.id.empty_view_2);
        LinearLayout.LayoutParams lparam2 = (LinearLayout.LayoutParams) emptyView2.getLayoutParams();
        lparam2.width = DimenUtil.instance.getSize(R.dimen.default_360dp_of_12);
        emptyView2.setLayoutParams(lparam2);

        View emptyView3 = findViewById(R.id.empty_view_3);
        LinearLayout.LayoutParams lparam3 = (LinearLayout.LayoutParams) emptyView3.getLayoutParams();
        lparam3.width = DimenUtil.instance.getSize(R.dimen.default_360dp_of_12);
        emptyView3.setLayoutParams(lparam3);

        View emptyView4 = findViewById(R.id.empty_view_4);
        LinearLayout.LayoutParams lparam4 = (LinearLayout.LayoutParams) emptyView4.getLayoutParams();
        lparam4.width = DimenUtil.instance.getSize(R.dimen.default_360dp_of_12);
        emptyView4.setLayoutParams(lparam4);
    }

    /**
     * The guard requires equal-length, non-empty arrays with a first row longer than 10 columns.
     * If it fails, rowItems stays empty and the counts stay 0, so refreshListView hides the list.
     */
    private void sortAndBuildRows(String[][] data, int[][] colors) {
        rowItems.clear();
        validCount = 0;
        validEndIndex = 0;
        if (data != null && colors != null && data.length == colors.length && data.length > 0 && data[0].length > 10) {
            for (int i = 0; i < data.length; i++) {
                // Column 8 is the code passed to the page filter.
                if (canShowStock(data[i][8])) {
                    CheDanRow item = new CheDanRow();
                    item.values = data[i];
                    item.colors = colors[i];
                    rowItems.add(item);
                }
            }
            // Ordering must precede marker insertion, because insertDividers reads validCount and
            // validEndIndex set here.
            splitByBuySell(rowItems);
            insertDividers(rowItems);
        }
    }

    /**
     * Performs a stable partition, putting rows whose column 5 is not "0" first. It returns
     * this.validCount plus their number, e.g. 2 plus 1 gives end index 3, so this.validCount must
     * already be set.
     */
    private int moveValidRowsFirst(List<CheDanRow> items) {
        int validCount = this.validCount;
        List<CheDanRow> finalItems = new ArrayList<>(items);
        List<CheDanRow> extraItems = new ArrayList<>();
        items.clear();
        for (int i = 0; i < finalItems.size(); i++) {
            if (!TextUtils.equals("0", finalItems.get(i).values[5])) {
                items.add(finalItems.get(i));
                validCount++;
            } else {
                extraItems.add(finalItems.get(i));
            }
        }
        items.addAll(extraItems);
        return validCount;
    }

    /**
     * Performs a stable partition on column 10, with "1" or "3" first. this.validCount is assigned
     * before moveValidRowsFirst because that method starts counting from it.
     */
    private void splitByBuySell(List<CheDanRow> items) {
        int validCount = 0;
        List<CheDanRow> extraItems = new ArrayList<>();
        List<CheDanRow> originalDatas = new ArrayList<>(items);
        items.clear();
        for (int i = 0; i < originalDatas.size(); i++) {
            if (TextUtils.equals("1", originalDatas.get(i).values[10]) ||
                    TextUtils.equals("3", originalDatas.get(i).values[10])) {
                items.add(originalDatas.get(i));
                validCount++;
            } else {
                extraItems.add(originalDatas.get(i));
            }
        }
        this.validCount = validCount;
        this.validEndIndex = moveValidRowsFirst(extraItems);
        items.addAll(extraItems);
    }

    /**
     * Trace: rows ordered [A,C,D,B,E] with validCount 2 and validEndIndex 3 give validDiff 1 and
     * invalidDiff 2. Output is [A,C,m2,D,m3,B,E], and dividerIndex is 3, pointing at D.
     */
    private void insertDividers(List<CheDanRow> items) {
        dividerIndex = 0;
        int validDiff = validEndIndex - validCount;
        int invalidDiff = items.size() - validEndIndex;
        List<CheDanRow> originalDatas = new ArrayList<>(items);
        items.clear();
        // With no rows left after filtering, the list is a single type-4 empty view.
        if (originalDatas.size() == 0) {
            CheDanRow item = new CheDanRow();
            item.rowType = 4;
            items.add(item);
        } else {
            // Without first-group rows a type-1 placeholder leads the list; validCount stays 0, so
            // no position is clickable.
            if (validCount == 0) {
                CheDanRow item = new CheDanRow();
                item.rowType = 1;
                items.add(item);
            }
            for (int i = 0; i < originalDatas.size(); i++) {
                // The type-2 marker appears only if the middle group is non-empty.
                if (i == validCount && validDiff > 0) {
                    CheDanRow item = new CheDanRow();
                    item.rowType = 2;
                    items.add(item);
                }
                if (i == validEndIndex && invalidDiff > 0) {
                    CheDanRow item = new CheDanRow();
                    item.rowType = 3;
                    // Taken before adding the marker, so it indexes the preceding row. When that
                    // is the type-1 placeholder at 0, the adapter's dividerIndex > 0 check skips
                    // it.
                    dividerIndex = items.size() - 1;
                    items.add(item);
                }
                // Copies each data row into a fresh object with rowType 0, so the rows from
                // sortAndBuildRows are not reused.
                CheDanRow tempItem = new CheDanRow();
                tempItem.values = originalDatas.get(i).values;
                tempItem.colors = originalDatas.get(i).colors;
                tempItem.rowType = 0;
                items.add(tempItem);
            }
        }
    }

    /**
     * Filters only on page 2642, where codes the StockFilterManager rejects are hidden; every
     * other page shows all rows.
     */
    private boolean canShowStock(String code) {
        return !(MiddlewareProxy.getCurrentPageId() == 2642
                && !StockFilterManager.getInstance().isAllowed(code));
    }

    /**
     * A valid but empty reply still leaves one type-4 row, so the list is hidden only when the
     * guard in sortAndBuildRows failed or after onRemove.
     */
    private void refreshListView() {
        if (listView != null) {
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if ((listAdapter == null) || rowItems.size() <= 0) {
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        listAdapter.setItems(rowItems);
                        listView.notifyAllDataChanged();
                    }
                }
            });
        }
    }

    /**
     * Saves the navigation bar's selected tab before going to the background, when both the bar
     * and the runtime manager exist.
     */
    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        if (getParent() != null) {
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (MiddlewareProxy.getmRuntimeDataManager() != null && buttonBar != null) {
                MiddlewareProxy.getmRuntimeDataManager().setSelectedIndex(buttonBar.getSelectedIndex());
            }
        }
    }

    /**
     * Stops receiving replies for the request while hidden, then refreshes the delegate.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        RequestManager.unregister(chedanRequest);
        if (chedanDelegate != null) {
            chedanDelegate.refresh();
        }
    }

    /**
     * With a pending callback the reply only answers the scan and the visible list stays
     * unchanged. Otherwise rebuilding and refreshing run on the UI thread.
     */
    @Override
    public void receiveTableData(String[][] data, int[][] colors, boolean isOverdue) {
        if (pendingCallback != null) {
            CheDanRowInfo row = findMatchingStatus(data);
            pendingCallback.onResult(row);
        } else {
            UiThreadHelper.post(() -> {
                sortAndBuildRows(data, colors);
                refreshListView();
            });
        }
    }

    /**
     * Returns the first row whose column 9 equals filterAccount and whose code matches, taking
     * status from column 7 and revoked from column 10 being "4". With no match, or with too few
     * columns, an empty default info is returned.
     */
    private CheDanRowInfo findMatchingStatus(String[][] data) {
        CheDanRowInfo info = new CheDanRowInfo();
        if (data != null && data.length > 0 && data[0].length > 10) {
            for (String[] rd : data) {
                if (TextUtils.equals(filterAccount, rd[9]) && showMessageDialog(filterCode, rd[8])) {
                    info.status = rd[7];
                    info.revoked = TextUtils.equals("4", rd[10]);
                    break;
                }
            }
        }
        return info;
    }

    /**
     * An empty code on either side matches any row. For example, a scan with code "" returns the
     * first row for the account.
     */
    private boolean showMessageDialog(String requestCode, String dataCode) {
        return TextUtils.isEmpty(requestCode)
                || TextUtils.isEmpty(dataCode)
                || TextUtils.equals(requestCode, dataCode);
    }

    /**
     * Any text reply replaces the list with a single empty-view row; the type, title and content
     * are not read.
     */
    @Override
    public void receiveTextData(int wtType, String title, String content) {
        UiThreadHelper.post(() -> {
            rowItems.clear();
            addEmptyRow();
            refreshListView();
        });
    }

    private void addEmptyRow() {
        CheDanRow item = new CheDanRow();
        item.rowType = 4;
        rowItems.add(item);
    }

    @Override
    public void receiveTableData(TableData tableData) {
    }

    @Override
    public void receiveDataTimeOut() {
    }

    /**
     * Type 2 opens the transaction page. Other types reload the list after 200 ms when
     * ConditionOrderUtil asks for a delay, otherwise at once.
     */
    @Override
    public void handleCheDanSuccess(int type, boolean isCheDan) {
        new TradeRefreshRequest().request();
        if (type == 2) {
            goToTransactionPage(isCheDan);
        } else {
            int delayTime = ConditionOrderUtil.isNeedDelay() ? 200 : 0;
            UiThreadHelper.postDelayed(() -> requestData(null), delayTime);
        }
    }

    @Override
    public void handleCheDanFail() {
        requestData(null);
    }

    @Override
    public void handleLoginSuccssEvent(String account, String code) {
        if (chedanDelegate != null) {
            chedanDelegate.refresh();
        }
    }

    @Override
    public void handleLoginFailEvent() {
        if (chedanDelegate != null){
            chedanDelegate.refresh();
        }
    }

    /**
     * Sets the filters read by findMatchingStatus, then requests with the callback so the reply
     * goes to it and not to the list.
     */
    @Override
    public void scanWithdrawalsStatus(DataCallback cb, String account, String code) {
        filterAccount = account;
        filterCode = code;
        requestData(cb);
    }

    /**
     * Opens frame 2682 or 2604 with the stock from the last tapped row, which is null if none was
     * tapped. In spdj mode it also passes the same extra that parseRuntimeParam reads.
     */
    @Override
    public void goToTransactionPage(boolean isCheDan) {
        final int frameId = isCheDan ? 2682 : 2604;
        ActionRequest action = new ActionRequest(1, 2607, frameId);
        EQParam param = new EQParam(1, selectedStock);
        if (spdjMode) {
            param.putExtraKeyValue("business_description", "spdj");
        }
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Hidden on page 2642, the same page where canShowStock filters rows.
     */
    @Override
    public boolean getBottomVisiable() {
        return !(MiddlewareProxy.getCurrentPageId() == 2642);
    }

    @Override
    public void refreshChiCang() {
        requestData(null);
    }


    private void setTextAndColor(TextView view, String text, int color) {
        if (view != null) {
            view.setText(text);
            view.setTextColor(color);
        }
    }

    /**
     * Always builds the standard struct first. spdj mode keeps its menu items under a different
     * title string.
     */
    @Override
    public TitleStruct getTitleStruct() {
        titleHelper.setTitleText(null);
        TitleStruct struct = titleHelper.build(getContext(), requestCallback, tradeCallback, getCommonRefreshClickHandler());
        if (spdjMode) {
            TitleStruct spdjStruct = new TitleStruct();
            spdjStruct.setTitle(getResources().getString(R.string.kcb_spdj_title));
            spdjStruct.setMenuItems(struct.getMenuItems());
            struct = spdjStruct;
        }
        return struct;
    }

    /**
     * Built once and cached in refreshClickHandler. canRefresh also returns true while the request
     * is in flight.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            View.OnClickListener refreshListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.logClick(1, "refresh", null);
                    requestData(null);
                }
            };
            refreshClickHandler = new RefreshClickHandler(refreshListener) {
                @Override
                public boolean canRefresh() {
                    return chedanRequest.isRequesting()
                            || super.canRefresh();
                }
            };
        }
        return refreshClickHandler;
    }

    @Override
    protected boolean handleTradeResult(String title, String message, ResponseData data) {
        // When the base class does not handle the result, this clears the list, reloads it,
        // rebuilds the title bar and reports the result as handled.
        if (!super.handleTradeResult(title, message, data)) {
            if (listAdapter != null) {
                rowItems.clear();
                refreshListView();
            }
            requestData(null);
            if (MiddlewareProxy.getUiManager() != null
                    && MiddlewareProxy.getUiManager().getTitleBar() != null) {
                MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(getTitleStruct(), null);
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the default close only on page 2642; elsewhere it jumps away with PageJumper.
     */
    @Override
    protected void closeTradePage() {
        if (MiddlewareProxy.getCurrentPageId() == 2642) {
            super.closeTradePage();
        } else {
            PageJumper.getInstance().jump(getContext(), 2, null,
                    2, "");
        }
    }

    /**
     * Keeps its own copy of the rows, so clearing rowItems does not change the shown data until
     * setItems runs again.
     */
    public class ChedanListAdapter implements unnamed.ChedanListAdapter {
        private List<CheDanRow> items = new ArrayList<>();

        private void setItems(List<CheDanRow> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns null past the end, but getView dereferences the item, so positions must be
         * within getCount.
         */
        public Object getItem(int position) {
            return items.size() > position ? items.get(position) : null;
        }

        /**
         * Dispatches on rowType: 0 for data, 1 for the top placeholder, 2 and 3 for group markers,
         * and any other value for the full-height empty view.
         */
        @Override
        public View getView(final int position, View convertView) {
            CheDanRow item = (CheDanRow) getItem(position);
            if (item.rowType == 0) {
                ChedanItemViewHolder holder;
                // The cached holder is read only from views passing this type check; any other
                // view gets a fresh layout and holder.
                if (!(convertView instanceof ChedanDataListViewItem)) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_data_list_item, null);
                    holder = new ChedanItemViewHolder();
                    holder.buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
                    holder.labelImage = (ImageView) convertView.findViewById(R.id.label);
                    holder.result0Text = (TextView) convertView.findViewById(R.id.result0);
                    holder.result1Text = (TextView) convertView.findViewById(R.id.result1);
                    holder.result2Text = (TextView) convertView.findViewById(R.id.result2);
                    holder.result3Text = (TextView) convertView.findViewById(R.id.result3);
                    holder.firstText = (TextView) convertView.findViewById(R.id.first_tv);
                    holder.secondText = (TextView) convertView.findViewById(R.id.second_tv);
                    holder.result6Text = (TextView) convertView.findViewById(R.id.result6);
                    holder.result7Text = (TextView) convertView.findViewById(R.id.result7);
                    holder.bottomLine = convertView.findViewById(R.id.line_bottom);
                    convertView.setTag(holder);
                } else {
                    holder = (ChedanItemViewHolder) convertView.getTag();
                }

                // 科创板股票显示标签
                if (ListUtils.isKcbOpen() && item.values.length > 10 && ListUtils.isKcbStock(item.values[8])) {
                    // Column 10 picks the tag drawable through getKCBTagResId; the length check
                    // keeps that index in range.
                    int tagResId = getKCBTagResId(getContext(), item.values[10]);
                    holder.labelImage.setImageResource(tagResId);
                    holder.labelImage.setVisibility(VISIBLE);
                } else {
                    holder.labelImage.setVisibility(INVISIBLE);
                }

                // Column 6 decides buy or sell. The enabled icon is used only for first-group
                // positions, and rows with neither character show no icon.
                String type = item.values[6];
                if (!TextUtils.isEmpty(type) && (type.contains("买") || type.contains("卖"))) {
                    holder.buySaleImage.setVisibility(View.VISIBLE);
                    if (type.contains("买")) {
                        if (position < validCount) {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                                    R.drawable.icon_weituo_opt_buy));
                        } else {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                                    R.drawable.icon_weituo_opt_buy_disable));
                        }
                    } else {
                        if (position < validCount) {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                                    R.drawable.icon_weituo_opt_sell));
                        } else {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                                    R.drawable.icon_weituo_opt_sell_disable));
                        }
                    }
                } else {
                    holder.buySaleImage.setVisibility(View.GONE);
                }

                // The accent line marks the row before the type-3 marker and the last first-group
                // row, e.g. position 1 when validCount is 2.
                if (dividerIndex > 0 && dividerIndex == position) {
                    holder.bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                            R.color.prediction_bar_bgnormal));
                } else if (validCount > 0 && position == validCount - 1) {
                    holder.bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                            R.color.prediction_bar_bgnormal));
                } else {
                    holder.bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                            R.color.fenshi_pop_top_line));
                }

                holder.result0Text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelOffset(R.dimen.weituo_font_size_large));
                // Columns 0 to 7 fill the eight text views, each with its transformed color from
                // the matching colors entry.
                String code = ListUtils.formatStockCode(item.values[0]);
                setTextAndColor(holder.result0Text, code, HexinUtils.getTransformedColor(item.colors[0], getContext()));
                setTextAndColor(holder.result1Text, item.values[1], HexinUtils.getTransformedColor(item.colors[1], getContext()));
                setTextAndColor(holder.result2Text, item.values[2], HexinUtils.getTransformedColor(item.colors[2], getContext()));
                setTextAndColor(holder.result3Text, item.values[3], HexinUtils.getTransformedColor(item.colors[3], getContext()));
                setTextAndColor(holder.firstText, item.values[4], HexinUtils.getTransformedColor(item.colors[4], getContext()));
                setTextAndColor(holder.secondText, item.values[5], HexinUtils.getTransformedColor(item.colors[5], getContext()));
                setTextAndColor(holder.result6Text, item.values[6], HexinUtils.getTransformedColor(item.colors[6], getContext()));
                setTextAndColor(holder.result7Text, item.values[7], HexinUtils.getTransformedColor(item.colors[7], getContext()));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions at or past validCount ignore taps, so only first-group rows
                        // reach onItemSelected.
                        if (position >= validCount) {
                            return;
                        }
                        CheDanRow item = (CheDanRow) listAdapter.getItem(position);
                        if (item.values != null && item.values.length >= 10) {
                            onItemSelected(item.values);
                        }
                    }

                });
            } else if (item.rowType == 1) {
                // The type-1 placeholder uses a fixed 188dp height because data rows follow it.
                if (!(convertView instanceof ChedanNoDataWithPicView)) {
                    convertView = (LayoutInflater.from(getContext()).inflate(R.layout.chedan_empty_view_with_pic, null));
                }
                RelativeLayout emptyView = (RelativeLayout) convertView.findViewById(R.id.chedan_empty_layout);
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_188);
                emptyView.setLayoutParams(layoutParams);
                TextView tips = (TextView) convertView.findViewById(R.id.nodata_tips);
                tips.setText(getResources().getString(R.string.weituo_no_chedan_data));
                tips.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_default_color));
                ImageView imageView = (ImageView) convertView.findViewById(R.id.empty_icon);
                imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
            } else if (item.rowType == 2) {
                // Marks the start of the middle group, the rows after the first group whose column
                // 5 is not "0".
                convertView = buildMessageView(getResources().getString(R.string.today_valid_chedan_data), convertView);
            } else if (item.rowType == 3) {
                // Marks the group whose column 5 is "0", placed at validEndIndex.
                convertView = buildMessageView(getResources().getString(R.string.today_invalid_chedan_data), convertView);
            } else {
                // The sole type-4 row fills the height computed by getEmptyLayoutHeight.
                if (!(convertView instanceof ChedanNoDataWithPicView)) {
                    convertView = (LayoutInflater.from(getContext())
                            .inflate(R.layout.chedan_empty_view_with_pic, null));
                }
                RelativeLayout emptyView = (RelativeLayout) convertView.findViewById(R.id.chedan_empty_layout);
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.height = getEmptyLayoutHeight();
                emptyView.setLayoutParams(layoutParams);
                TextView tips = (TextView) convertView.findViewById(R.id.nodata_tips);
                tips.setText(getResources().getString(R.string.weituo_no_chedan_data));
                tips.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_default_color));
                ImageView imageView = (ImageView) convertView.findViewById(R.id.empty_icon);
                imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
            }

            return convertView;
        }

        /**
         * Reuses the view only when it is already a FlashChedanDivisionView, then resets its
         * background, text and color on every bind.
         */
        private View buildMessageView(String text, View convertView) {
            if (!(convertView instanceof FlashChedanDivisionView)) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.flash_chedan_division_view, null);
            }
            convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.mgkh_page_bg));
            // 设置0.5透明度
            convertView.getBackground().setAlpha(127);
            TextView textView = (TextView) convertView.findViewById(R.id.cannot_chedan_title_text);
            textView.setText(text);
            textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            return convertView;
        }
    }

    /**
     * Caches the row's child lookups; it is stored as the view tag and read back on reuse.
     */
    class ChedanItemViewHolder {
        ImageView buySaleImage;
        ImageView labelImage;
        TextView result0Text;
        TextView result1Text;
        TextView result2Text;
        TextView result3Text;
        TextView firstText;
        TextView secondText;
        TextView result6Text;
        TextView result7Text;
        View bottomLine;
    }

    /**
     * Supplies the spdj identifier only in that mode; otherwise it returns null.
     */
    @Override
    public String onComponentCreateCbasId(String defaultCbasId) {
        if (spdjMode) {
            return "jiaoyi_chedan_agu_spdj";
        } else {
            return null;
        }
    }

    /**
     * Empty, "1" and "3" give img_tag_kr, any other value gives label_kr_chedan; for example "2"
     * gives label_kr_chedan.
     */
    public static int getKCBTagResId(Context context, String isNew) {
        int tagResId = ThemeUtils.getResId(context, R.drawable.img_tag_kr);
        if (!TextUtils.isEmpty(isNew) && !TextUtils.equals(isNew, "1") && !TextUtils.equals(isNew, "3")) {
            tagResId = ThemeUtils.getResId(context, R.drawable.label_kr_chedan);
        }
        return tagResId;
    }

    /**
     * Screen height minus status bar, title bar, page navigation, tab bar and 36dp. For example,
     * 2000 − 80 − 150 − 120 − 150 − 108 = 1392 px.
     */
    private int getEmptyLayoutHeight() {
        return ScreenUtils.getScreenHeight(HexinApplication.getInstance()) -
                ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity())
                - getResources().getDimensionPixelOffset(R.dimen.titlebar_height) -
                getResources().getDimensionPixelOffset(R.dimen.page_gg_zixun_pagenavi_height)
                - getResources().getDimensionPixelOffset(R.dimen.tabbar_height)
                - getResources().getDimensionPixelOffset(R.dimen.dp_36);
    }
}
