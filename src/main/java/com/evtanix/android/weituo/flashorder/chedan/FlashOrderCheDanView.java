/*
 * Shows the user's withdrawable orders inside the flash-order panel and lets them cancel one by
 * tapping it. initClient sets up a DataRequest for the order table and a CheDanManager for the
 * cancel confirmation, then asks for the first table. Each table reply either goes to a waiting
 * DataCallback as a single status lookup, or goes through buildItems, which sorts the rows into
 * three groups, inserts label rows and hands the list to the adapter. The counters firstGroupSize,
 * validItemCount, dividerCount and invalidDividerIndex are written by buildItems and its helpers,
 * and read later by calculateListHeight and the adapter's getView. Cancel results, refresh clicks
 * and position refreshes all lead back to requestWithdrawalsList.
 */
package com.evtanix.android.weituo.flashorder.chedan;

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

import androidx.annotation.Nullable;

import com.evtanix.android.component.ChedanDataListViewItem;
import com.evtanix.android.component.ChedanNoDataWithoutPicView;
import com.evtanix.android.component.FlashChedanDivisionView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.swipe.HXSlideListView;
import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;
import com.evtanix.android.weituo.flashorder.FlashOrderFirstView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TableData;
import unnamed.ChedanListAdapter;
import unnamed.ListUtils;
import unnamed.CheDanResultListener;
import unnamed.DataCallback;
import unnamed.CheDanRowInfo;
import unnamed.ConditionOrderUtil;
import unnamed.CheDanResultListener2;
import unnamed.FlashOrderManager;
import unnamed.FlashOrderController;
import unnamed.FlashOrderHost;
import unnamed.StockFilterManager;
import unnamed.ChiCangRefreshListener;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.CheDanRow;
import unnamed.CheDanManager;
import unnamed.TradeRefreshRequest;
import unnamed.DataRequestHost;
import unnamed.DataRequest;
import unnamed.AccountInfo;
import unnamed.EventCenter;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

/**
 * 闪电交易页面撤单页面
 */
public class FlashOrderCheDanView extends FlashOrderBaseView implements View.OnClickListener,
        CheDanResultListener, CheDanResultListener2, ChiCangRefreshListener, DataRequestHost.TableDataListener, CheDanManager.CheDanListener, EventCenter.EventCenterListener {


    /**
     * Bound in initClient rather than bindViews, so it is null between inflation and initClient.
     */
    private HXSlideListView listView;
    private ChedanAdapter adapter;
    /**
     * Created in initClient; removeData and onRemoveView call it without a null check, so they
     * expect initClient to have run first.
     */
    private DataRequest withdrawalsListRequest;
    /**
     * Set on each request; while it is non-null, table replies go to this callback as a status
     * lookup instead of rebuilding the list.
     */
    private DataCallback withdrawalsCallback;
    private CheDanManager chedanConfirmRequest;
    /**
     * Together with accountCode, filters the row that findWithdrawalStatus reports; an empty
     * stockCode matches any code.
     */
    private String stockCode;
    private String accountCode;
    /**
     * The stock of the last tapped row, set in openChedanConfirm and used by goToTransactionPage
     * after a successful cancel.
     */
    private EQBasicStockInfo selectedStock;
    private TextView noteTextView;
    private View backwardArea;
    private View forwardArea;
    private RelativeLayout contentLayout;
    private TextView loadTipsView;
    private LinearLayout titleBarLayout;
    private View dividerView;
    private RelativeLayout refreshLayout;
    private ImageView refreshButton;
    private FlashOrderHost flashOrderHost;
    private FlashOrderFirstView.FlashOrderListener flashOrderFirstListener;
    private View closeLayout;
    private View switchTextView;
    private LinearLayout accountSwitchLayout;
    private TextView qsNameTextView;

    /**
     * Rows as shown by the adapter, data rows mixed with label rows; rebuilt by buildItems and
     * copied into the adapter by refreshListView.
     */
    List<CheDanRow> chedanItems = new ArrayList<>(); // 撤单列表数据源
    /**
     * Number of source rows whose column 10 is 1 or 3; these occupy adapter positions 0 to
     * firstGroupSize-1 and are the only tappable rows.
     */
    private int firstGroupSize = 0; //可撤单条目数量
    /**
     * Counts only the type 2 and type 3 label rows, which calculateListHeight sizes at the shorter
     * label height.
     */
    private int dividerCount = 0;
    /**
     * Exclusive end index, in source-row order, of the second group; rows from here on go under
     * the type 3 label.
     */
    private int validItemCount = 0;
    /**
     * Adapter position of the data row just above the type 3 label, or 0 when there is none;
     * getView gives that row's bottom line the group-end color.
     */
    private int invalidDividerIndex = 0; //无效分割线前一条目的 index

    /**
     * Twelve field ids handed to the list request in initClient; the row arrays handled in this
     * class are read at indices 0 through 11.
     */
    public static final int[] DATAIDS_CHEDAN_STOCK = new int[]{
            2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130
    };

    public FlashOrderCheDanView(Context context) {
        super(context);
        tradeController = new FlashOrderController(this);
    }

    public FlashOrderCheDanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tradeController = new FlashOrderController(this);
    }

    public FlashOrderCheDanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tradeController = new FlashOrderController(this);
    }

    @Override
    public void setCurrentAccount(AccountInfo info) {
        // The controller is created in each constructor, so it is available here even before
        // initClient.
        tradeController.setupAccount(null, getContext(), 0, 0, info);
        // switchTextView is bound in onFinishInflate; before that this check skips hiding. Once
        // hidden, nothing in this class shows it again.
        if (info != null && switchTextView != null && (info.s() == 5 || info.s() == 9)) {
            //部分账户类型隐藏切换入口
            switchTextView.setVisibility(GONE);
        }
    }

    @Override
    public void addFlashOrderEventListener(FlashOrderHost flashOrderHost, FlashOrderFirstView.FlashOrderListener flashOrderFirstListener) {
        // The host is used by goToTransactionPage and the listener by the close click.
        this.flashOrderHost = flashOrderHost;
        this.flashOrderFirstListener = flashOrderFirstListener;
    }

    @Override
    public void onRemoveView() {
        tradeController.release();

        // Both requests are dereferenced here, so this expects initClient to have run.
        withdrawalsListRequest.removeRequest();

        chedanConfirmRequest.removeRequest();

        chedanItems.clear();

        if (chedanConfirmRequest != null) {
            chedanConfirmRequest.reset();
        }

        EventCenter.getInstance().removeListener(this);
        // Unlike removeData, this also tells FlashOrderManager that the cancel view is no longer
        // visible.
        FlashOrderManager.getInstance().setCheDanViewVisible(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registered here and removed in removeData and onRemoveView, so login events reset the
        // cancel manager while the view is attached.
        EventCenter.getInstance().addListener(this);
        bindViews();
        initTheme();
    }

    @Override
    public void initClient() {
        adapter = new ChedanAdapter();
        listView = (HXSlideListView) findViewById(R.id.chedan_listview);
        listView.setAdapter(adapter);

        withdrawalsListRequest = new DataRequest();
        withdrawalsListRequest.setListener(this);
        // Uses the id array above; replies come back through receiveTableData, receiveTextData or
        // receiveDataTimeOut of this class.
        withdrawalsListRequest.init(2683, 1811, DATAIDS_CHEDAN_STOCK);
        chedanConfirmRequest = new CheDanManager(getContext(), "fenshi_chedan_queren");
        chedanConfirmRequest.setCheDanListener((CheDanManager.CheDanListener) this);
        chedanConfirmRequest.setResultListener((CheDanResultListener) this);
        // A null callback puts the first reply in list mode, so the table is built and shown right
        // away.
        requestWithdrawalsList(null);

    }

    private void bindViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.chedan_content_layout);

        int stockNameColor = ThemeUtils.getColor(getContext(), R.color.land_curve_stock_name_color);
        // The same switch_text view is looked up again below as switchTextView; here only its
        // color is set.
        TextView textView = (TextView) findViewById(R.id.switch_text);
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));

        accountSwitchLayout = (LinearLayout) findViewById(R.id.account_tvs);
        accountSwitchLayout.setOnClickListener(this);

        qsNameTextView = (TextView) findViewById(R.id.qsname_textview);
        noteTextView = (TextView) findViewById(R.id.note_textview);
        qsNameTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        noteTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

        backwardArea = findViewById(R.id.btn_switch_account_backward_area);
        backwardArea.setOnClickListener(this);
        forwardArea = findViewById(R.id.btn_switch_account_forward_area);
        forwardArea.setOnClickListener(this);
        switchTextView = findViewById(R.id.switch_text);
        switchTextView.setOnClickListener(this);

        closeLayout = findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(this);

        loadTipsView = (TextView) findViewById(R.id.load_tips);
        loadTipsView.setTextColor(stockNameColor);

        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        // Looked up by an id from a library's resource class instead of this app's R.
        dividerView = findViewById(androidx.loader.R.id.line1);

        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh_btn);
    }

    /**
     * Colors are read from ThemeManager and ThemeUtils each time, so calling it again reapplies
     * the current theme.
     */
    public void initTheme() {
        int lineColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int bgColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);


        findViewById(R.id.chedan_content_layout).setBackgroundColor(bgColor);
        findViewById(R.id.account_info_and_delete_btn).setBackgroundColor(bgColor);
        findViewById(com.horcrux.svg.R.id.scrollView).setBackgroundColor(bgColor);
        ((TextView) findViewById(R.id.shizhi)).setTextColor(lineColor);
        ((TextView) findViewById(R.id.yingkui)).setTextColor(lineColor);
        ((TextView) findViewById(R.id.chicangandcanuse)).setTextColor(lineColor);
        ((TextView) findViewById(R.id.chengbenandnewprice)).setTextColor(lineColor);

        findViewById(R.id.top_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.input_key_bg_color));
        findViewById(R.id.view_top_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));

        titleBarLayout.setBackgroundColor(bgColor);
        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        refreshButton.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.layer_refresh));

        findViewById(R.id.btn_switch_account_backward).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapleft));
        findViewById(R.id.btn_switch_account_forward).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapright));
    }

    @Override
    public void setViewData(Map<String, String> entrustDataMap) {
        // Each key is applied only if present, so a map without it leaves the earlier text in
        // place.
        if (entrustDataMap.containsKey("qsname")) {
            String strQSName = entrustDataMap.get("qsname");
            qsNameTextView.setText(strQSName);
        }

        if (entrustDataMap.containsKey("notename")) {
            String strNoteName = entrustDataMap.get("notename");
            noteTextView.setText(strNoteName);
        }
    }

    @Override
    public void onClick(View view) {
        // The account layout is sent as "forward" like the forward area; only backwardArea yields
        // "backward".
        if (view == backwardArea || view == forwardArea || view == accountSwitchLayout) {
            Map<String, Object> action = new HashMap<>();
            action.put("direction", view == backwardArea ? "backward" : "forward");
            tradeController.handleAction(1, action);
        } else if (view == switchTextView) {
            // Starts a login flow with params built from the context, instead of cycling accounts
            // through the controller.
            CbasParams build = CbasParams.LoginParamBuilder.create(getContext());
            CbasTracker.getInstance().setLoginParams(build);
            CbasTracker.getInstance().startLogin(getLoginConponentCbasPrefix());
        } else if (view == closeLayout) {
            // When snatching order is enabled and a listener exists, the close tap opens that view
            // and the panel stays open.
            if (FlashOrderManager.getInstance().isSnatchingOrderEnabled()
                    && flashOrderFirstListener != null) {
                flashOrderFirstListener.handleShowSnatchingOrderView();
            } else {
                tradeController.handleClose(true);
                FlashOrderManager.getInstance().dismiss();
            }
        } else if (view == refreshLayout) {
            requestWithdrawalsList(null);
        }
        // Runs after every click branch, so each tapped view is also recorded, including views
        // none of the branches match.
        reportClick(view);
    }

    @Override
    public View findSubView(int subViewId) {
        View view = null;
        // Ids 1, 2 and 4 map to the account controls of this view; every other id is left to the
        // base class.
        switch (subViewId) {
            case 1:
                view = backwardArea;
                break;
            case 2:
                view = forwardArea;
                break;
            case 4:
                view = accountSwitchLayout;
                break;
            default:
                view = super.findSubView(subViewId);
                break;
        }

        return view;
    }

    private void reportClick(View view) {
        // An unmatched view sends the bare prefix "fenshi_chedan."; stockInfo comes from the base
        // class.
        String cbasName = "fenshi_chedan.";
        if (view == closeLayout) {
            cbasName += "close";
        } else if (view == switchTextView) {
            cbasName += "qiehuan";
        } else if (view == refreshLayout) {
            cbasName += "refresh";
        } else if (view == backwardArea || view == forwardArea || view == accountSwitchLayout) {
            cbasName += "ksqiehuan";
        }
        sendCbasRecord(1, cbasName, stockInfo, false);
    }

    @Override
    public void removeData() {
        tradeController.release();
        withdrawalsListRequest.removeRequest();
        chedanConfirmRequest.removeRequest();
        chedanItems.clear();
        // adapter becomes null here, so any later refreshListView shows the load tips instead of
        // the list.
        if (adapter != null && listView != null) {
            listView.notifyAllDataChanged();
            adapter = null;
        }
        EventCenter.getInstance().removeListener(this);
    }


    // 请求 撤单数据
    public void requestWithdrawalsList(DataCallback callback) {
        // Overwrites any earlier callback, so a null call cancels a pending status lookup and the
        // next reply rebuilds the list.
        withdrawalsCallback = callback;
        withdrawalsListRequest.request();
    }

    private void openChedanConfirm(String[] values) {
        // Column 6 holds the buy or sell text and column 8 the stock code; the flag is true only
        // for a row without 卖 whose code StockFilterManager does not contain.
        boolean isAbleZiDongHuanhang = !values[6].contains("卖")
                && !StockFilterManager.getInstance().contains(values[8]);

        selectedStock = new EQBasicStockInfo(values[0], values[8]);
        // Column 11 chooses the stock type: "8" gives a EQGGTStockInfo with type 1, "9" gives type
        // 2, and any other value a plain EQBasicStockInfo.
        if ("8".equals(values[11])
                || "9".equals(values[11])) {
            // 港股通类
            selectedStock = new EQGGTStockInfo(values[0], values[8]);
            int sh_sz = "8".equals(values[11]) ? 1
                    : 2;
            ((EQGGTStockInfo) selectedStock).setGgtType(sh_sz);
        } else {
            selectedStock = new EQBasicStockInfo(values[0], values[8]);
        }

        //委托数量
        selectedStock.mWTOrderNum = StringUtils2.isNumber(values[4]) ? Integer.valueOf(values[4]) : 0;

        // Passes column 9 (matched against accountCode in findWithdrawalStatus), column 8 (stock
        // code) and column 11 (type); the result arrives through the CheDanListener and
        // CheDanResultListener set in initClient.
        chedanConfirmRequest.requestCheDan(2683, 1841, 2619, 1822, values[9], values[8], values[11], isAbleZiDongHuanhang, 1);
    }

    // 计算 列表的高度
    public int calculateListHeight() {
        // Label rows use the first height and data rows the second; the header is the title height
        // plus the content top margin.
        int textViewHeight = getResources().getDimensionPixelSize(R.dimen.dp_36);
        int chedenHeight = getResources().getDimensionPixelSize(R.dimen.dp_55);

        int redundantHeight = getResources().getDimensionPixelSize(R.dimen.flash_order_height);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.dp_39);
        int contentLayoutTopMargin = getResources().getDimensionPixelSize(R.dimen.dp_44);
        int tHeight = titleHeight + contentLayoutTopMargin;
        // The result is clamped between flash_order_height and twice flash_order_height minus the
        // header; the lower bound applies only through the branch below.
        int maxHeight = redundantHeight * 2 - tHeight;

        int calculateCompareHeight = redundantHeight;
        // 项数大于2条时才按条目计算高度
        if (chedanItems.size() > 2) {
            // Example: 8 entries, 2 of them labels, give 6 row heights plus 2 label heights, plus
            // the header. A type 1 or type 4 row is not in dividerCount, so it is sized as a data
            // row.
            int chedanListHeight = (chedanItems.size() - dividerCount) * chedenHeight + dividerCount * textViewHeight;
            int total = tHeight + chedanListHeight;
            calculateCompareHeight = Math.max(total, redundantHeight);
        }

        // With two entries or fewer, the result is flash_order_height, still capped by maxHeight.
        return (calculateCompareHeight > maxHeight) ? maxHeight : calculateCompareHeight;
    }

    private void buildItems(String[][] data, int[][] bgColor) {
        // The counters are reset before validating, so bad input leaves an empty list and zero
        // counters, and refreshListView then shows the load tips.
        chedanItems.clear();
        dividerCount = 0;
        firstGroupSize = 0;
        validItemCount = 0;

        if (data == null || bgColor == null || data.length != bgColor.length) {
            return;
        }

        // Rows must have at least 11 columns, since the grouping reads column 10.
        if (data.length <= 0 || data[0].length <= 10) {
            return;
        }

        // 构建 数据对象
        for (int i = 0, len = data.length; i < len; i++) {
            // Rows whose column 8 code fails the page filter are dropped here, before grouping, so
            // none of the counters include them.
            if (isDisplayable(data[i][8])) {
                CheDanRow rowInfo = new CheDanRow();
                rowInfo.values = data[i];
                rowInfo.colors = bgColor[i];
                chedanItems.add(rowInfo);
            }
        }

        groupItems(chedanItems);
        addDividers(chedanItems);
    }

    /**
     * 对条目进行分组, 并且将状态为“1”或“3”的可撤单条目靠前
     *
     * @param items 条目列表
     */
    private void groupItems(List<CheDanRow> items) {
        // Works on a copy and rebuilds items in place, keeping the server order inside each group.
        List<CheDanRow> allItems = new ArrayList<>(items);
        List<CheDanRow> invalidItems = new ArrayList<>();
        items.clear();
        int firstGroupSize = 0;
        for (int i = 0; i < allItems.size(); i++) {
            if (TextUtils.equals("1", allItems.get(i).values[10])
                    || TextUtils.equals("3", allItems.get(i).values[10])) {
                items.add(allItems.get(i));
                firstGroupSize++;
            } else {
                invalidItems.add(allItems.get(i));
            }
        }
        // The local count is written to the field before groupInvalidItems, which starts counting
        // from the field.
        this.firstGroupSize = firstGroupSize;
        /**
         * 当日有效条目的结束下标
         */
        this.validItemCount = groupInvalidItems(invalidItems);
        items.addAll(invalidItems);
    }

    /**
     * 对剩余条目进行分组, 并且将第6列不为“0”的条目靠前
     *
     * @param items 条目列表
     * @return 当日有效条目的结束下标
     */
    private int groupInvalidItems(List<CheDanRow> items) {
        // 从可撤单条目数量开始累加
        int invalidItemsCount = this.firstGroupSize;
        List<CheDanRow> allItems = new ArrayList<>(items);
        // A local list that hides the field of the same name; it holds the rows whose column 5 is
        // "0".
        List<CheDanRow> chedanItems = new ArrayList<>();

        items.clear();
        for (int i = 0; i < allItems.size(); i++) {
            if (!TextUtils.equals("0", allItems.get(i).values[5])) {
                items.add(allItems.get(i));
                invalidItemsCount++;
            } else {
                chedanItems.add(allItems.get(i));
            }
        }
        items.addAll(chedanItems);
        return invalidItemsCount;
    }

    /**
     * 添加所有的分割线
     *
     * @param items 撤单条目列表
     */
    private void addDividers(List<CheDanRow> items) {
        invalidDividerIndex = 0;
        // 当日有效数量
        int chedanCount = validItemCount - firstGroupSize;
        // 当日无效数量
        int cannotChedanCount = items.size() - validItemCount;
        // 备份原列表
        List<CheDanRow> chedanRows = new ArrayList<>(items);
        // 清除原列表
        items.clear();

        // Only a reply with rows but none displayable reaches this branch, so the list becomes a
        // single type 4 row.
        if (chedanRows.size() == 0) {
            // 无数据空白页面
            addNoDataItem(items);
        } else {
            // 无可撤单条目
            if (firstGroupSize == 0) {
                // Placed at position 0; with no tappable rows, no position is below
                // firstGroupSize, so no row reacts to taps.
                addNoSatisfyLabelItem(items);
            }

            for (int i = 0; i < chedanRows.size(); i++) {
                // In the example this yields row 0, row 1, label 2, rows 2 to 4, label 3, row 5:
                // eight entries with dividerCount 2.
                if (i == firstGroupSize && chedanCount > 0) {
                    // 添加当日有效数据标识
                    addValidChedanLabelItem(items);
                }
                if (i == validItemCount && cannotChedanCount > 0) {
                    // 添加当日无效数据标识
                    invalidDividerIndex = items.size() - 1;
                    addInvalidChedanLabelItem(items);
                }
                addItem(chedanRows.get(i).values, chedanRows.get(i).colors, items);
            }
        }
    }

    private void addItem(String[] values, int[] colors, List<CheDanRow> items) {
        CheDanRow itemData = new CheDanRow();
        itemData.values = values;
        itemData.colors = colors;
        // Type 0 marks a data row; types 1 to 4 are the label and empty rows built by the helpers
        // below, and getView draws a layout for each.
        itemData.rowType = 0;
        items.add(itemData);
    }

    /**
     * 添加无数据条目
     *
     * @param items 条目列表
     */
    private void addNoDataItem(List<CheDanRow> items) {
        CheDanRow noDataItem = new CheDanRow();
        noDataItem.rowType = 4;
        items.add(noDataItem);
    }

    /**
     * 添加无可撤单提示条目
     *
     * @param items 条目列表
     */
    private void addNoSatisfyLabelItem(List<CheDanRow> items) {
        CheDanRow noSatisfyItem = new CheDanRow();
        noSatisfyItem.rowType = 1;
        items.add(noSatisfyItem);
    }

    /**
     * 添加当日有效数据标识条目
     *
     * @param items 条目列表
     */
    private void addValidChedanLabelItem(List<CheDanRow> items) {
        CheDanRow valitChedanItem = new CheDanRow();
        valitChedanItem.rowType = 2;
        items.add(valitChedanItem);
        // Only this helper and the type 3 helper add to dividerCount, which sets how many entries
        // calculateListHeight sizes as labels.
        dividerCount++;
    }

    /**
     * 添加当日无效数据标识条目
     *
     * @param items 条目列表
     */
    private void addInvalidChedanLabelItem(List<CheDanRow> items) {
        CheDanRow invalitChedanItem = new CheDanRow();
        invalitChedanItem.rowType = 3;
        items.add(invalitChedanItem);
        dividerCount++;
    }

    private boolean isDisplayable(String code) {
        // 2642 页面只显示通过筛选的代码
        return MiddlewareProxy.getCurrentPageId() != 2642
                || StockFilterManager.getInstance().contains(code);
    }

    // LISTVIEW 刷新数据
    private void refreshListView() {
        if (listView != null) {
            adjustListHeight();
            // After a successful buildItems the list holds at least one entry, so this branch
            // falls to the tips only on empty or malformed replies or after removeData.
            if (adapter != null && chedanItems.size() > 0) {
                loadTipsView.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
                adapter.setItems(chedanItems);
                listView.notifyAllDataChanged();
            } else {
                listView.setVisibility(GONE);
                loadTipsView.setVisibility(VISIBLE);
            }
        }
    }

    // 重新设置 列表的布局参数
    private void adjustListHeight() {
        if (contentLayout == null) {
            contentLayout = (RelativeLayout) findViewById(R.id.chedan_content_layout);
        }
        // Sets the height of the content layout holding the list, not of the list view.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = calculateListHeight();
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void receiveTableData(String[][] data, int[][] bgColor, boolean checkData) {
        // Status-lookup mode: the reply is not shown, and the callback stays set until the next
        // requestWithdrawalsList.
        if (withdrawalsCallback != null) {
            withdrawalsCallback.onResult(findWithdrawalStatus(data));
        } else {
            if (contentLayout == null) {
                contentLayout = (RelativeLayout) findViewById(R.id.chedan_content_layout);
            }
            buildItems(data, bgColor);
            refreshListView();
        }
    }

    // 查询 股票代码的撤单状态
    private CheDanRowInfo findWithdrawalStatus(String[][] data) {
        CheDanRowInfo result = new CheDanRowInfo();
        // The same 11-column minimum as buildItems; a short or empty reply yields a default
        // CheDanRowInfo.
        if (data == null || data.length <= 0 || data[0].length <= 10) {
            return result;
        }

        for (int i = 0, len = data.length; i < len; i++) {
            String[] values = data[i];
            // The first row whose column 9 equals accountCode and whose code matches wins; with an
            // empty stockCode that is the first row of the account.
            if (TextUtils.equals(accountCode, values[9]) && isMatchingCode(stockCode, values[8])) {
                result.status = values[7];
                // Column 10 "4" marks the order as revoked; column 7 is passed on as the status
                // text.
                result.revoked = TextUtils.equals("4", values[10]);
                break;
            }
        }
        return result;
    }

    private boolean isMatchingCode(String code, String value) {
        // An empty string on either side counts as a match.
        return TextUtils.isEmpty(code) || TextUtils.isEmpty(value) || TextUtils.equals(code, value);
    }

    @Override
    public void receiveTableData(TableData tabledata) {
    }

    @Override
    public void receiveDataTimeOut() {
    }

    @Override
    public void receiveTextData(int i, String fieldName, String value) {
        // Any text reply replaces the list with the single no-data row, whatever the field or
        // value.
        chedanItems.clear();
        addNoDataItem(chedanItems);
        refreshListView();
    }

    @Override
    public void handleCheDanSuccess(int weituoFuncId, boolean showAmimation) {
        // A trade refresh is sent before either branch.
        new TradeRefreshRequest().request();
        if (weituoFuncId == 2) {
            goToTransactionPage(showAmimation);
        } else {
            // A 200 ms delay when ConditionOrderUtil asks for it, otherwise 0; either way the new
            // request is posted to the UI thread, not run inline.
            int delay = ConditionOrderUtil.needRefreshDelay() ? 200 : 0;
            UiThreadHelper.postDelayed(() -> requestWithdrawalsList(null), delay);
        }
    }

    @Override
    public void handleCheDanFail() {
        // A failed cancel still reloads the list, so what is shown matches the server.
        requestWithdrawalsList(null);
    }

    @Override
    public void handleLoginSuccssEvent(String s, String s2) {
        if (chedanConfirmRequest != null) {
            // Login success and failure both reset the cancel manager, dropping any pending
            // confirmation state.
            chedanConfirmRequest.reset();
        }
    }

    @Override
    public void handleLoginFailEvent() {
        if (chedanConfirmRequest != null) {
            chedanConfirmRequest.reset();
        }
    }

    @Override
    public void scanWithdrawalsStatus(DataCallback callback, String accountCode, String stockCode) {
        // Stored before the request, so findWithdrawalStatus filters on them when the reply
        // arrives.
        this.accountCode = accountCode;
        this.stockCode = stockCode;
        requestWithdrawalsList(callback);
    }


    @Override
    public void goToTransactionPage(boolean isNewAPI) {
        // true gives type 1 and false type 2, passed to the host with the stock.
        int type = isNewAPI ? 1
                : 2;
        // Nothing happens until a row has been tapped, since selectedStock is set only in
        // openChedanConfirm.
        if (selectedStock != null) {
            FlashOrderManager.getInstance().setCurrentStock(selectedStock.mStockName, selectedStock.mStockCode);
            flashOrderHost.setBuyOrSellView(selectedStock, type);
        }
    }

    public boolean getBottomVisiable() {
        // false only on page 2642, the same page where isDisplayable filters codes.
        return MiddlewareProxy.getCurrentPageId() != 2642;
    }

    @Override
    public void refreshChiCang() {
        requestWithdrawalsList(null);
    }

    /**
     * Renders the mixed list of data rows and label rows built by addDividers; each position's
     * layout is chosen by rowType.
     */
    public class ChedanAdapter implements ChedanListAdapter {

        private List<CheDanRow> items = new ArrayList<>();

        private void setItems(List<CheDanRow> items) {
            // Copies the entries, so clearing chedanItems in removeData does not empty the adapter
            // until setItems runs again.
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            // Returns null for a position at or past the end rather than throwing.
            return items.size() > i ? items.get(i) : null;
        }

        private View createDivisionView(String title, View convertView) {
            // A recycled view of another type is discarded and a new one inflated; a
            // FlashChedanDivisionView is reused.
            if (!(convertView instanceof FlashChedanDivisionView)) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.flash_chedan_division_view, null);
            }

            convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.mgkh_page_bg));
            // 127 of 255 makes the label background about half transparent.
            convertView.getBackground().setAlpha(127); // 0-255
            TextView canChedanTipsView = (TextView) convertView.findViewById(R.id.cannot_chedan_title_text);
            canChedanTipsView.setText(title);
            canChedanTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            return convertView;
        }

        @Override
        public View getView(int i, View convertView) {
            CheDanRow itemData = (CheDanRow) getItem(i);
            // rowType 0 rows use the holder cached in the view tag; any other recycled view is
            // re-inflated and a new holder built.
            if (itemData.rowType == 0) {
                ItemViewHolder holder;
                if (convertView instanceof ChedanDataListViewItem) {
                    holder = (ItemViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_data_list_item_new, null);
                    holder = new ItemViewHolder();
                    holder.buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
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
                }
                String text1 = itemData.values[6];
                if (!TextUtils.isEmpty(text1) && (text1.contains("买") || text1.contains("卖"))) {
                    holder.buySaleImage.setVisibility(VISIBLE);
                    if (text1.contains("买")) {
                        // Positions below firstGroupSize are the tappable group and get the active
                        // icon; later data rows get the disabled one.
                        if (i < firstGroupSize) {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_buy));
                        } else {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_buy_disable));
                        }
                    } else {
                        if (i < firstGroupSize) {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_sell));
                        } else {
                            holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_weituo_opt_sell_disable));
                        }
                    }
                } else {
                    holder.buySaleImage.setVisibility(GONE);
                }
                // The row above the type 3 label and the last tappable row get the group-end line
                // color; the check needs invalidDividerIndex above 0.
                if (invalidDividerIndex > 0 && invalidDividerIndex == i) {
                    holder.bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_bar_bgnormal));
                } else if (firstGroupSize > 0 && i == firstGroupSize - 1) {
                    holder.bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_bar_bgnormal));
                } else {
                    holder.bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_pop_top_line));
                }
                holder.result0Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.weituo_font_size_large));
                String first = ListUtils.formatStockName(itemData.values[0]);
                setTextAndColor(holder.result0Text, first, HexinUtils.getTransformedColor(itemData.colors[0], getContext()));
                setTextAndColor(holder.result1Text, itemData.values[1], HexinUtils.getTransformedColor(itemData.colors[1], getContext()));
                setTextAndColor(holder.result2Text, itemData.values[2], HexinUtils.getTransformedColor(itemData.colors[2], getContext()));
                setTextAndColor(holder.result3Text, itemData.values[3], HexinUtils.getTransformedColor(itemData.colors[3], getContext()));
                setTextAndColor(holder.firstText, itemData.values[4], HexinUtils.getTransformedColor(itemData.colors[4], getContext()));
                setTextAndColor(holder.secondText, itemData.values[5], HexinUtils.getTransformedColor(itemData.colors[5], getContext()));
                setTextAndColor(holder.result6Text, itemData.values[6], HexinUtils.getTransformedColor(itemData.colors[6], getContext()));
                setTextAndColor(holder.result7Text, itemData.values[7], HexinUtils.getTransformedColor(itemData.colors[7], getContext()));
                // A new listener is set on each bind, capturing this position; taps on rows
                // outside the first group do nothing.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (i < firstGroupSize) {
                            CheDanRow itemData = (CheDanRow) adapter.getItem(i);
                            if (itemData.values != null && itemData.values.length >= 10) {
                                // The event name carries the position plus one, so the top row
                                // sends "fenshi_chedan.moren1".
                                StatisticsUtil.sendCbas(1, "fenshi_chedan." + String.format("moren%s", i + 1), null, false);
                                openChedanConfirm(itemData.values);
                            }
                        }
                    }
                });
            } else if (itemData.rowType == 1) {
                if (!(convertView instanceof ChedanNoDataWithoutPicView)) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_empty_view_without_pic, null);
                }
                TextView canChedanTipsView = (TextView) convertView.findViewById(R.id.cannot_chedan_title_text);
                // Types 1 and 4 share a layout and text; type 1 is one list-item tall, type 4 uses
                // the taller dimension.
                canChedanTipsView.setHeight(getResources().getDimensionPixelSize(R.dimen.weituo_list_item_height));
                canChedanTipsView.setText(getResources().getString(R.string.weituo_none_chedan_data));
                canChedanTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.land_curve_stock_name_color));
            } else if (itemData.rowType == 2) {
                convertView = createDivisionView(getResources().getString(R.string.today_valid_chedan_data), convertView);
            } else if (itemData.rowType == 3) {
                convertView = createDivisionView(getResources().getString(R.string.today_invalid_chedan_data), convertView);
            } else if (itemData.rowType == 4) {
                if (!(convertView instanceof ChedanNoDataWithoutPicView)) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_empty_view_without_pic, null);
                }
                TextView canChedanTipsView = (TextView) convertView.findViewById(R.id.cannot_chedan_title_text);
                canChedanTipsView.setHeight(getResources().getDimensionPixelSize(R.dimen.dp_134));
                canChedanTipsView.setText(getResources().getString(R.string.weituo_none_chedan_data));
                canChedanTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.land_curve_stock_name_color));
            }
            return convertView;
        }
    }

    /**
     * Holds the views of one data row, stored in its tag, so reuse skips the findViewById lookups.
     */
    class ItemViewHolder {
        ImageView buySaleImage;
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
     * Skips a missing view, so a layout without one of the ids leaves that field blank.
     */
    private void setTextAndColor(TextView textView, String text, int color) {
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(color);
        }
    }
}
