/*
 * Shows the logged-in US trading account's stock holdings as a list, with a header row and an
 * empty-state text. request() asks the middleware for the table, and receive() parses the reply
 * into ChiCangItem rows. It then posts the list update, resizes the ListView to the height of all
 * its rows, and stores the raw table in ChiCangDataManager. When inTransaction is set, tapping a
 * row passes the stock to the registered select listeners; otherwise the tap opens or closes that
 * row's function bar. ChiCangAdapter.onFunctionClick turns a function-bar button into a page jump,
 * and the outer ScrollView is scrolled so an opened bar can be seen.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.hkustrade.view.UsPositionFunctionLayout;
import com.evtanix.android.weituo.view.ChiCangFunctionButton;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.AccountTypeUtil;
import unnamed.ChiCangDataManager;
import unnamed.UsAccount;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.ActionFactory;
import unnamed.ActionParam;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 美股交易的 登陆后持仓查询
 * 显示的股票信息
 */
public class UsTradeChicangStockList extends RelativeLayout implements AdapterView.OnItemClickListener, PageLifecycle, DataReceiver {

    private LinearLayout titleBar;

    private View topDivier;

    private View bottomDivier;

    private TextView marketValueView;

    private TextView profitView;

    private TextView positionView;

    private TextView costPriceView;

    private ListView stockListView;

    private ChiCangAdapter adapter;

    /**
     * Created lazily by addItemClickStockSelectListner and set to null by onRemove; only read by
     * onItemClick while inTransaction is true.
     */
    private List<WeiTuoChicangStockList.OnChiCangStockSelectListener> itemClickListeners;

    /**
     * Supplied from outside through setRefreshBtn; receive() clears its animation once any reply
     * arrives, whether data or error.
     */
    private ImageView refreshButton;

    private TextView emptyView;

    /**
     * Turns true after the first reply of any kind, so a non-3000 error dialog is shown only when
     * the error is the first reply.
     */
    private boolean hasReceived;

    /**
     * The outer ScrollView given through setmScrollView; scrollToSelected scrolls it, and nothing
     * happens while it is null.
     */
    private ScrollView scrollView;

    /**
     * Created when the view is constructed, so runnables posted to it run on that thread's looper;
     * updateFromTable uses it to move list changes off the receiving thread.
     */
    private Handler handler = new Handler();

    /**
     * Key under which onFunctionClick case 3 stores a fractional holding, as an absolute value, in
     * the stock's extra params.
     */
    public static final String SUIGUSTOCKVOLUMN = "stockvolumnDouble";

    /**
     * 是否是交易状态
     */
    private boolean inTransaction = false;
    /**
     * 定义获取的数据
     */
    private static final int[] COLUMN_IDS = {
            2103, // 证券名称
            2125, // 市值
            2147, // 盈亏
            3616, // 盈亏比率
            2117, // 股票余额 持股
            2121, // 可用余额 可用
            2122, // 成本价 成本
            2124, // 市价 现价
            2218, // 币种
            2102  // 证券代码
    };


    /**
     * 被选中的item position,若没有选中则为-1
     */
    private int selectedPosition = -1;

    /**
     * Each constructor only forwards to RelativeLayout; child views are looked up later, in
     * onFinishInflate.
     */
    public UsTradeChicangStockList(Context context) {
        super(context);
    }

    public UsTradeChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsTradeChicangStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Looks up the header views, list and empty view from the inflated layout, then attaches a new
     * adapter with this class as the click handler; every later method relies on these fields
     * being set here.
     */
    private void bindViews() {
        titleBar = (LinearLayout) findViewById(R.id.titlebar_layout);
        topDivier = findViewById(R.id.divider0);
        bottomDivier = findViewById(R.id.divider1);
        marketValueView = (TextView) findViewById(R.id.shizhi);
        profitView = (TextView) findViewById(R.id.yingkui);
        positionView = (TextView) findViewById(R.id.chicangandcanuse);
        costPriceView = (TextView) findViewById(R.id.chengbenandnewprice);
        stockListView = (ListView) findViewById(R.id.stockcodelist);
        emptyView = (TextView) findViewById(R.id.empty_textview);

        adapter = new ChiCangAdapter();
        stockListView.setAdapter(adapter);
        stockListView.setOnItemClickListener(this);

    }

    /**
     * 通过点击事件的信息，封装一个需要向下一个页面传递的数据
     */
    private EQBasicStockInfo getStockInfo(int position) {
        // Returns null when the adapter is gone or the position has no item. Otherwise it builds
        // the stock from the name (index 0) and the converted code (index 9), with the currency
        // attached as StockType.
        EQBasicStockInfo stockInfo = null;
        if (adapter != null) {
            Object item = adapter.getItem(position);
            if (item != null && item instanceof ChiCangItem) {
                ChiCangItem chiCangItem = (ChiCangItem) item;
                String code = chiCangItem.getValue(COLUMN_IDS[9]);
                code = AccountTypeUtil.convertStockCode(code);
                stockInfo = new EQBasicStockInfo(chiCangItem.getValue(COLUMN_IDS[0]), code);
                setStockParams(stockInfo, chiCangItem);
            }
        }
        return stockInfo;
    }


    /**
     * 设置股票参数
     */
    private void setStockParams(EQBasicStockInfo info, ChiCangItem item) {
        // Replaces the stock's extra-param map with a new one holding only StockType, so any
        // entries added to the map before this call are lost; onFunctionClick case 3 therefore
        // adds its volume entry after calling it.
        HashMap<String, String> moreParams = new HashMap<String, String>();
        String stockType = item.getValue(COLUMN_IDS[8]);
        //币种
        moreParams.put("StockType", stockType);
        info.setMoreParams(moreParams);
    }

    /**
     * Applies theme colors to the header, dividers, list divider and empty text; onForeground
     * calls it every time the page comes forward, so a theme change is picked up on return.
     */
    public void initTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        titleBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
        marketValueView.setTextColor(textColor);
        profitView.setTextColor(textColor);
        positionView.setTextColor(textColor);
        costPriceView.setTextColor(textColor);

        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        topDivier.setBackgroundColor(dividerColor);
        bottomDivier.setBackgroundColor(dividerColor);
        findViewById(R.id.line1).setBackgroundColor(dividerColor);
        findViewById(R.id.line2).setBackgroundColor(dividerColor);
        findViewById(R.id.middle_line).setBackgroundColor(dividerColor);
        stockListView.setDivider(new ColorDrawable(dividerColor));
        stockListView.setDividerHeight(1);
        stockListView.setSelector(R.color.transparent);
        emptyView.setTextColor(textColor);
    }


    /**
     * 获取实例id
     */
    private int getInstanceId() {
        // Registers this view to get an id for middleware requests; each request call registers
        // again, and if the registration queue is full the error is logged and -1 is returned.
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.register(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }


    /**
     * 解析返回参数
     */
    @Override
    public void receive(final DataStruct data) {
        // The refresh animation is stopped first, so it stops for table data, for errors and even
        // if parsing throws.
        try {
            clearRefreshAnimation();
            if (data instanceof StuffTableStruct) {
                StuffTableStruct tableStruct = (StuffTableStruct) data;
                // COLUMN_IDS is a non-empty constant, so this check always passes; the raw table
                // is handed to ChiCangDataManager after the list has been built.
                if (COLUMN_IDS != null && COLUMN_IDS.length > 0) {
                    updateFromTable(tableStruct);
                }
                ChiCangDataManager.getInstance().setData(data);
            } else if (data instanceof ErrorMessage) {
                // 处理错误信息
                ErrorMessage errorMessage = (ErrorMessage) data;
                String title = errorMessage.getTitle();
                String message = errorMessage.getContent();
                int errorCode = errorMessage.getErrorCode();
                // Error 3000 replaces the server's title and text with local strings and always
                // shows a dialog. Any other error shows the server's text only if nothing has been
                // received before; later errors are dropped silently.
                if (errorCode == 3000) {
                    // error code 为3000时，提示用户退出登录，重新登录
                    title = getResources().getString(R.string.system_info);
                    message = getResources().getString(R.string.weituo_login_out);
                }
                if (errorCode == 3000) {
                    final String a = title;
                    final String b = message;
                    // The dialog is posted to the view's message queue, so it is built on the UI
                    // thread even if receive() runs elsewhere.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(a, b);
                        }
                    });

                } else if (!hasReceived) {
                    // 首次接收数据时收到了错误信息
                    final String a = title;
                    final String b = message;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(a, b);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        // Set after the try block, so a reply that throws while being parsed still counts as
        // received.
        hasReceived = true;
    }

    /**
     * 从表上解析数据
     */
    private void updateFromTable(StuffTableStruct table) {
        // Builds one ChiCangItem per table row. For each row, every requested column's string and
        // int arrays are read, and element i is taken as that row's text and color. A null text
        // becomes "". A column with no int data keeps color -1.
        final ArrayList<ChiCangItem> items = new ArrayList<ChiCangItem>();
        int rowCount = table.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            ChiCangItem chiCangItem = new ChiCangItem();
            for (int j = 0; j < COLUMN_IDS.length; j++) {
                // The column arrays are read again for every row; strings[i] and intValue[i]
                // assume each array has at least rowCount entries.
                String[] strings = table.getStringRow(COLUMN_IDS[j]);
                int[] intValue = table.getIntRow(COLUMN_IDS[j]);
                String show = null;
                int color = -1;
                if (strings != null && strings.length > 0) {
                    show = strings[i];
                    show = show == null ? "" : show;
                }
                if (intValue != null && intValue.length > 0) {
                    color = intValue[i];
                }
                chiCangItem.setValue(COLUMN_IDS[j], show, color);
            }
            items.add(chiCangItem);
        }
        // The adapter, visibility and height changes are posted to the handler. The adapter check
        // inside matters because onRemove may null the adapter before the runnable runs. Zero rows
        // hides the list and shows the empty text instead.
        if (rowCount > 0) {
            handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 stockListView.setVisibility(VISIBLE);
                                 emptyView.setVisibility(GONE);
                                 if (adapter != null) {
                                     adapter.setItems(items);
                                     setListViewHeightBasedOnChildren(stockListView);
                                     adapter.notifyDataSetChanged();
                                 }
                             }
                         }
            );
        } else {
            handler.post(new Runnable() {

                             @Override
                             public void run() {
                                 stockListView.setVisibility(GONE);
                                 emptyView.setVisibility(VISIBLE);
                             }
                         }
            );
        }
    }

    /**
     * Gives the ListView a fixed height equal to the sum of its rows plus the dividers between
     * them, so every row is laid out as a child at once. Each row is measured with unspecified
     * specs, and the first row's view is reused as the convert view for the rest. Example: 3 rows
     * of 80 px with 1 px dividers give 240 + 2 = 242.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;
        int totalHeight = 0;
        // With no items the adapter returns null here, so nothing is added.
        View listItem = listAdapter.getView(0, null, listView);
        if (listItem != null) {
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        for (int i = 1; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, listItem, listView);
            if (item != null) {
                item.measure(0, 0);  //计算子项View 的宽高
                totalHeight += item.getMeasuredHeight();  //统计所有子项的总高度
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With no items this becomes 0 + divider × (0 − 1), which is not positive, so the list
        // falls back to MATCH_PARENT instead of a negative height.
        totalHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        if (totalHeight > 0) {
            params.height = totalHeight;
            listView.setLayoutParams(params);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Shows a one-button alert with ":" appended to the title. The OK handler does nothing beyond
     * the dialog's default dismissal. Any way of dismissing the dialog sends the same page
     * statistics event.
     */
    private void showDialog(final String hintTitle, String message) {
        String ok = getResources().getString(R.string.label_ok_key);
        Dialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(hintTitle + ":").setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatisticsUtil.sendPageEvent(3301, 1);
            }
        });
        alertDialog.show();
    }

    /**
     * 发送请求
     */
    @Override
    public void request() {
        // Sends the holdings request only when account slot 3 holds a UsAccount whose login time
        // is positive; otherwise nothing is sent and the list keeps its current content.
        AccountInfo accountInfo = AccountManager4.getAccount(3);
        if (accountInfo instanceof UsAccount && accountInfo.getLoginTime() > 0) {
            MiddlewareProxy.request(3301, 22011, getInstanceId(), "");
        }
    }

    /**
     * Unlike request(), sends without checking the account's login state; parseRuntimeParam uses
     * it for action 6813.
     */
    public void requestByRefresh() {
        MiddlewareProxy.request(3301, 22011, getInstanceId(), "");
    }

    /**
     * Puts the caller's frame id in the first argument and 3301 in the second, the opposite of the
     * order used by request() and requestByRefresh().
     */
    public void requestByRefreshByFrameid(int frameid) {
        MiddlewareProxy.request(frameid, 3301, getInstanceId(), "");
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    /**
     * 当页面前进时调用
     */
    @Override
    public void onForeground() {
        // Empties the list, shrinks it through the zero-row height case and hides the empty text,
        // so old holdings are not shown until a new reply arrives through receive().
        initTheme();
        if (adapter != null) {
            adapter.setItems(null);
            setListViewHeightBasedOnChildren(stockListView);
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 退出页面时调用 销毁对象或者有关服务的取消订阅
     */
    @Override
    public void onRemove() {
        // Unregisters the middleware id and drops the adapter and listeners. Later calls that
        // check adapter for null then do nothing, including list updates already posted by
        // updateFromTable.
        InstanceIdManager.unregister(this);
        if (stockListView != null) {
            stockListView.setAdapter(null);
        }
        if (adapter != null) {
            adapter.setItems(null);
        }
        adapter = null;
        itemClickListeners = null;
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
     * 运行时界面接收一些参数时调用
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only parameters of value type 30 are read, and their value is cast to ActionParam;
        // action 6813 re-requests the holdings, and every other action id is ignored.
        if (param.getValueType() == 30) {
            int actionId = ((ActionParam) param.getValue()).getActionId();
            switch (actionId) {
                case 6813:
                    requestByRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike onForeground, this keeps the list height and empty-text state as they are and only
     * empties the adapter.
     */
    public void clearListData() {
        if (adapter != null) {
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开交易页面
     */
    private void openStockPage(int frameId, EQBasicStockInfo stockInfo) {
        // A null stock is ignored; otherwise the stock is wrapped in a goto parameter of type 21
        // and sent to the given frame.
        if (stockInfo != null) {
            ActionRequest actionRequest = new ActionRequest2(1, 3701, frameId);
            EQGotoParam eqGotoParam = new EQGotoParam(21, stockInfo);
            actionRequest.setParam(eqGotoParam);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    /**
     * 绑定item的数据
     */
    private void bindItemView(View convertView, ChiCangItem item) {
        // Fills the first nine columns; index 9 (the code) is never shown. Index 5 is not the
        // server text: it shows "做空" when the holding (index 4) parses to a negative number, else
        // blank. For example, a holding of "-200" gives "做空" and "300" gives "". Index 8 has no
        // TextView and only picks the HK or US currency icon.
        if (COLUMN_IDS != null && COLUMN_IDS.length > 0 && item != null) {
            for (int i = 0, len = COLUMN_IDS.length - 1; i < len; i++) {

                TextView columnView = null;
                switch (i) {
                    case 0:
                        columnView = (TextView) convertView.findViewById(R.id.stock_name);
                        break;
                    case 1:
                        columnView = (TextView) convertView.findViewById(R.id.market_capitalization);
                        break;
                    case 2:
                        columnView = (TextView) convertView.findViewById(R.id.profit_or_loss);
                        break;
                    case 3:
                        columnView = (TextView) convertView.findViewById(R.id.profit_or_loss_ratio);
                        break;
                    case 4:
                        columnView = (TextView) convertView.findViewById(R.id.stock_number);
                        break;
                    case 5:
                        columnView = (TextView) convertView.findViewById(R.id.trade_way);
                        break;
                    case 6:
                        columnView = (TextView) convertView.findViewById(R.id.trade_price);
                        break;
                    case 7:
                        columnView = (TextView) convertView.findViewById(R.id.current_price);
                        break;
                    default:
                        break;
                }
                int columnId = COLUMN_IDS[i];
                String show = item.getValue(columnId);
                show = show == null ? "" : show;
                if (columnId == COLUMN_IDS[5]) {
                    //根据交割余额来判断 做多 还是 做空  小于0 则为做空
                    String string = item.getValue(COLUMN_IDS[4]);
                    if (StringUtils2.isNumber(string) && Double.parseDouble(string) < 0) {
                        show = "做空";
                    } else {
                        show = "";
                    }
                }
                if (columnId == COLUMN_IDS[8]) { //币种
                    ImageView hsChoose = (ImageView) convertView.findViewById(R.id.currency_symbol);
                    if ("HK".equals(item.getValue(COLUMN_IDS[8]))) {
                        hsChoose.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.currency_hk));
                    } else {
                        hsChoose.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.currency_us));
                    }
                } else if (columnView != null) {
                    columnView.setText(show);
                    // Each column's color comes from the color stored for it in updateFromTable
                    // (-1 when the table had none), passed through HexinUtils for HK/US display.
                    columnView.setTextColor(HexinUtils.getTransformedHkUsColor(item.getColor(columnId), getContext()));
                }
            }
        }
    }


    /**
     * Holds the parsed rows and acts as the click listener for every row's function bar.
     * selectedPosition in the outer class decides which row shows its bar.
     */
    class ChiCangAdapter extends BaseAdapter implements ChiCangFunctionButton.ChiCangFunctionListener {

        private List<ChiCangItem> items;

        private ChiCangAdapter() {
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            return (items != null && items.size() > 0) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a missing list or an out-of-range position instead of throwing; the
            // outer methods check for this null.
            return (items != null && items.size() > 0 && items.size() > position) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns null when the position has no item. A new row is inflated only when there is
            // no convert view, and the function-bar listener is attached only at that moment;
            // reused rows keep the listener they got when first inflated.
            View view = null;
            if (items != null && items.size() > 0 && items.size() > position) {
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.view_us_chicang_stock_list_item, parent, false);
                    UsPositionFunctionLayout functionLayout = (UsPositionFunctionLayout) view.findViewById(R.id.functionlayout);
                    if (functionLayout != null) {
                        functionLayout.setOnChicangFunctionClickListener(this);
                    }
                } else {
                    view = convertView;
                }
                ChiCangItem item = items.get(position);
                bindItemView(view, item);
                if (item != null) {

                    view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_item_bg));
                    UsPositionFunctionLayout backColor = (UsPositionFunctionLayout) view.findViewById(R.id.functionlayout);
                    View divider = view.findViewById(R.id.line0);
                    divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
                    // The bar is told its row position so onFunctionClick can find the item. Only
                    // the row at selectedPosition shows its bar and top divider, and the bar is
                    // re-themed each time it is shown.
                    backColor.setPosition(position);
                    if (selectedPosition == position) {

                        backColor.setVisibility(VISIBLE);
                        divider.setVisibility(VISIBLE);
                        backColor.initTheme();
                    } else {
                        backColor.setVisibility(GONE);
                        divider.setVisibility(GONE);
                    }
                }
            }

            return view;
        }

        public void setItems(List<ChiCangItem> items) {
            this.items = items;
        }

        @Override
        public void onFunctionClick(int position, int functionClickId) {
            ChiCangItem chiCangItem = (ChiCangItem) getItem(position);
            String s = chiCangItem.getValue(COLUMN_IDS[0]);
            String ss = chiCangItem.getValue(COLUMN_IDS[9]);
            String msg = "";
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(ss)) {
                return;
            }
            ss = AccountTypeUtil.convertStockCode(ss);
            EQBasicStockInfo info = new EQBasicStockInfo(s, ss);
            selectedPosition = -1;
            switch (functionClickId) {
                // Buttons 0 and 1 both open the stock with its currency attached; they differ only
                // in target frame, 3702 or 3703, and in the statistics tag.
                case 0: {
                    setStockParams(info, chiCangItem);
                    openStockPage(3702, info);
                    msg = "chicang.gegumairua";
                    break;
                }
                case 1: {
                    setStockParams(info, chiCangItem);
                    openStockPage(3703, info);
                    msg = "chicang.gegumaichu";
                    break;
                }
                case 2: {
                    msg = "chicang.geguhangqing";
                    // Button 2 opens frame 2205 for the stock by name and converted code, with no
                    // currency params.
                    ActionFactory actionFactory = new ActionFactory(1, 2205, (byte) 1, null);
                    actionFactory.setFlag(true);
                    EQGotoParam eqGotoParam = new EQGotoParam(1, new EQBasicStockInfo(s, ss));
                    eqGotoParam.setUsedForAll();
                    actionFactory.setParam(eqGotoParam);
                    MiddlewareProxy.executorAction(actionFactory);
                    break;
                }
                case 3: {
                    // Button 3 parses the holding (index 4). A positive quantity goes to frame
                    // 3703 and any other to 3702, and the absolute quantity is passed on. Example:
                    // "-300" gives 3702 with mWTOrderNum 300; "12.5" gives 3703 with "12.5" stored
                    // under SUIGUSTOCKVOLUMN.
                    int nStockVolumn = 0;
                    double dStockVolumn = 0;
                    int frameID;
                    //持仓数量可能是整数，也可能带小数
                    String string = chiCangItem.getValue(COLUMN_IDS[4]);
                    if (StringUtils2.isNumber(string)) {
                        if (StringUtils2.isInteger(string)) { //判断股票数量是否为整数
                            nStockVolumn = Integer.parseInt(string);
                        } else {
                            dStockVolumn = Double.parseDouble(string);
                        }
                    }
                    if (StringUtils2.isInteger(string) && nStockVolumn > 0) {
                        frameID = 3703;
                    } else if (dStockVolumn > 0) {
                        frameID = 3703;
                    } else {
                        frameID = 3702;
                    }
                    setStockParams(info, chiCangItem);
                    // A whole-number holding goes into mWTOrderNum. Any other holding goes into
                    // the extra-param map created by setStockParams just above, so that call must
                    // come first.
                    if (StringUtils2.isInteger(string)) { //判断股票数量是否为整数
                        info.mWTOrderNum = Math.abs(nStockVolumn);
                    } else {
                        info.getMoreParams().put(SUIGUSTOCKVOLUMN, String.valueOf(Math.abs(dStockVolumn)));
                    }
                    openStockPage(frameID, info);
                    msg = "chicang.pingcang";
                    break;
                }

            }
            StatisticsUtil.sendClickEvent(msg);

        }
    }

    /**
     * 添加item的点击监听
     */
    public void addItemClickStockSelectListner(WeiTuoChicangStockList.OnChiCangStockSelectListener onChiCangStockSelectListener) {
        // The same listener can be added more than once and would then be notified more than once
        // per tap.
        if (itemClickListeners == null) {
            itemClickListeners = new ArrayList<WeiTuoChicangStockList.OnChiCangStockSelectListener>();
        }
        itemClickListeners.add(onChiCangStockSelectListener);
    }

    /**
     * 移除item的点击事件
     */
    public void removeItemClickStockSelectListner(WeiTuoChicangStockList.OnChiCangStockSelectListener onChiCangStockSelectListener) {
        if (itemClickListeners != null) {
            itemClickListeners.remove(onChiCangStockSelectListener);
        }
    }

    /**
     * After each layout pass, scrolls the outer ScrollView so an opened function bar can be seen;
     * a NullPointerException during layout or scrolling is logged and not rethrown.
     */
    @Override
    protected void onLayout(boolean changed, int i, int i1, int i2, int i3) {
        try {
            super.onLayout(changed, i, i1, i2, i3);
            //view加载完成以后 将list滑动到选中item展开的功能按钮条目处
            scrollToSelected();
        } catch (NullPointerException npe) {
            Logger2.printStackTrace(npe);
        }
    }

    /**
     * A failure while measuring is logged and not rethrown, and the same applies to measureChild
     * below.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException npe) {
            Logger2.printStackTrace(npe);
        } catch (Exception ex) {
            Logger2.printStackTrace(ex);
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        try {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        } catch (Exception ex) {
            Logger2.printStackTrace(ex);
        }
    }

    public void setRefreshBtn(ImageView refresh) {
        refreshButton = refresh;
    }

    /**
     * The animation is cleared in a runnable posted to the view, so receive() can call this from
     * any thread; it does nothing if no refresh button was set.
     */
    private void clearRefreshAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshButton != null) {
                    refreshButton.clearAnimation();
                }
            }
        });
    }

    /**
     * 设置是否是交易界面
     */
    public void setIsInTransation(boolean inTransation) {
        // When true, row taps pass the stock to the select listeners; when false, they open and
        // close function bars.
        inTransaction = inTransation;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh EQBasicStockInfo is built for each listener, and listeners get nothing when the
        // tapped position has no item.
        if (inTransaction) {
            if (itemClickListeners != null && itemClickListeners.size() > 0) {
                for (WeiTuoChicangStockList.OnChiCangStockSelectListener listener : itemClickListeners) {
                    EQBasicStockInfo stockInfo = getStockInfo(position);
                    if (stockInfo != null) {
                        listener.notifySelectStock(stockInfo, position);
                    }
                }
            }
        } else {
            // Tapping the row that is already open closes it; tapping another row opens that one
            // and closes the first. The height is measured again before notifying, because getView
            // during measuring already uses the new selectedPosition, so the opened bar's height
            // is counted.
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }

            if (adapter != null) {
                setListViewHeightBasedOnChildren(stockListView);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 获取某个股票 目前的持仓量
     *
     * @param scode 股票代码
     * @return 持仓量
     */
    public int getCurrentStockChiCangNum(String scode) {
        // Returns 0 for a missing adapter, an empty code or no matching row. The code is compared
        // with the row's raw code, before AccountTypeUtil conversion.
        int stockNums = 0;
        if (adapter == null || TextUtils.isEmpty(scode)) {
            return stockNums;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ChiCangItem item = (ChiCangItem) adapter.getItem(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(scode, (item.getValue(COLUMN_IDS[9])))) {
                String string = item.getValue(COLUMN_IDS[4]);//获取持仓量
                if (StringUtils2.isNumber(string)) {
                    // A decimal holding that isNumber accepts (e.g. "12.5") is truncated to its
                    // whole part. If several rows share the code, the last matching row wins.
                    stockNums = (int) Double.parseDouble(string);
                }
            }
        }

        return stockNums;
    }

    /**
     * One holding row: text and color stored in slots that follow COLUMN_IDS order, with both
     * arrays sized to COLUMN_IDS.length.
     */
    class ChiCangItem {
        private String[] values = null;
        private int[] colors = null;

        public ChiCangItem() {
            values = new String[COLUMN_IDS.length];
            colors = new int[COLUMN_IDS.length];
        }

        /**
         * 给属性赋值
         */
        public void setValue(int id, String value, int color) {
            // Maps a column id to its slot in the same order as COLUMN_IDS, so adding a column
            // needs a new case here and in both getters; an unknown id is ignored.
            switch (id) {
                case 2103:
                    values[0] = value;
                    colors[0] = color;
                    break;
                case 2125: // 市值
                    values[1] = value;
                    colors[1] = color;
                    break;
                case 2147: // 盈亏
                    values[2] = value;
                    colors[2] = color;
                    break;
                case 3616: // 盈亏比例
                    values[3] = value;
                    colors[3] = color;
                    break;
                case 2117: // 股票余额 持股
                    values[4] = value;
                    colors[4] = color;
                    break;
                case 2121: // 可用余额 可用
                    values[5] = value;
                    colors[5] = color;
                    break;
                case 2122: // 成本价 成本
                    values[6] = value;
                    colors[6] = color;
                    break;
                case 2124: // 市价 现价
                    values[7] = value;
                    colors[7] = color;
                    break;
                case 2218://币种
                    values[8] = value;
                    colors[8] = color;
                    break;
                case 2102: //证券代码
                    values[9] = value;
                    colors[9] = color;
                    break;
                default:
                    break;
            }
        }

        /**
         * 根据id获取数据
         */
        public String getValue(int columnId) {
            // Returns null for an unknown column id or a slot that was never set.
            String showValue = null;
            switch (columnId) {
                case 2103:
                    showValue = values[0];
                    break;
                case 2125: // 市值
                    showValue = values[1];
                    break;
                case 2147: // 盈亏
                    showValue = values[2];
                    break;
                case 3616: // 盈亏比例
                    showValue = values[3];
                    break;
                case 2117: // 股票余额 持股
                    showValue = values[4];
                    break;
                case 2121: // 可用余额 可用
                    showValue = values[5];
                    break;
                case 2122: // 成本价 成本
                    showValue = values[6];
                    break;
                case 2124: // 市价 现价
                    showValue = values[7];
                    break;
                case 2218:
                    showValue = values[8];
                    break;
                case 2102:
                    showValue = values[9];
                    break;
                default:
                    break;
            }
            return showValue;
        }

        /**
         * 根据id获取color
         */
        public Integer getColor(int columnId) {
            // Returns a boxed color, or null for an unknown column id; a known id whose color was
            // never set gives 0.
            Integer color = null;
            switch (columnId) {
                case 2103:
                    color = colors[0];
                    break;
                case 2125: // 市值
                    color = colors[1];
                    break;
                case 2147: // 盈亏
                    color = colors[2];
                    break;
                case 3616: // 盈亏比例
                    color = colors[3];
                    break;
                case 2117: // 股票余额 持股
                    color = colors[4];
                    break;
                case 2121: // 可用余额 可用
                    color = colors[5];
                    break;
                case 2122: // 成本价 成本
                    color = colors[6];
                    break;
                case 2124: // 市价 现价
                    color = colors[7];
                    break;
                case 2218:
                    color = colors[8];
                    break;
                case 2102:
                    color = colors[9];
                    break;
                default:
                    break;
            }
            return color;
        }
    }

    public void setmScrollView(ScrollView mScrollView) {
        this.scrollView = mScrollView;
    }

    /**
     * 滚动ScrollView，使选中Item展开的功能区完整显示
     */
    private void scrollToSelected() {
        // Does nothing unless a row is open. The open row's child index is taken as its adapter
        // position, which holds when every row is laid out as a child. If the row's top is lower
        // than the ScrollView's visible bottom minus the row's height, the ScrollView scrolls by
        // the difference. Example: visible bottom 1000, row height 200, row top 900 gives 900 −
        // 800 = 100, so the row's bottom lands at 1000.
        if (scrollView != null && stockListView != null) {
            if (selectedPosition >= 0) {
                Rect rect = new Rect();
                scrollView.getGlobalVisibleRect(rect);
                View itemSelect = stockListView.getChildAt(selectedPosition);
                if (itemSelect != null) {
                    int bottomHigth = itemSelect.getHeight();
                    Rect rectItem = new Rect();
                    itemSelect.getGlobalVisibleRect(rectItem);
                    int temp = rect.bottom - bottomHigth;
                    if (rectItem.top > temp) {
                        int dis = rectItem.top - temp;
                        scrollView.smoothScrollBy(0, dis);
                    }
                }

            }
        }
    }

}
