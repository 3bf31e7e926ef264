/*
 * Runs the credit-account direct repayment ticket: a stock code field, an amount field and two
 * switchable position tables inside a scroll view. A complete six-character code, typed or taken
 * from a table row, makes the page look up the stock's market if it is unknown and then query the
 * server. Replies come in through receive and are forwarded as messages to RepayHandler, so every
 * view update runs on the handler's thread; they fill the name, liability and repayable figures.
 * The submit button checks the inputs and sends a repay request built from the code and amount.
 * onPageFinishInflate builds all view references and must come before onForeground,
 * parseRuntimeParam or any click, and onRemove releases the instance id, both tables and the
 * handler.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.rzrq.view.RZRQScrollView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.TitleBarViewFactory;
import unnamed.TableData;
import unnamed.StockListController;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.DialogTextStyle;
import unnamed.ListUtils;
import unnamed.ConfirmDialogFactory;
import unnamed.DialogFactory;
import unnamed.PositionItem;
import unnamed.ModelUpdateListener;
import unnamed.ActionRequest;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.CtrlStruct;
import unnamed.ErrorMessage;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.HexinKeyboard;

/**
 * 信用交易-直接还款
 *
 */

public class RZRQDirectRepayTicket extends RelativeLayout implements
        View.OnClickListener, WeiTuoColumnDragableTable.ChiCangItemClickListener, RZRQScrollView.ShowListHeaderListener, PageLifecycle, ComponentContainerListener, DataReceiver, ModelUpdateListener {

    /**
     * Each tab label here has a twin view declared beside it; clicks on either twin reach the same
     * switchTab call, and updateTabStyle restyles both, so the two copies always show the same
     * tab.
     */
    private TextView liabilityChiCangView;//负债持仓
    private TextView liabilityChiCangFixView;
    private TextView creditChiCangView;//相关合约
    private TextView creditChiCangFixView;
    private FrameLayout chiCangContainer;
    /**
     * Both tables are inflated once in initViews and kept for the page's life; switchTab only
     * changes which one sits in chiCangContainer.
     */
    private WeiTuoColumnDragableTable creditTable;  //信用交易持仓相关合约
    private WeiTuoColumnDragableTable liabilityTable;  //信用交易持仓负债

    private TextView liabilityNumberView;//合约数量
    private Button submitButton;//提交
    /**
     * False shows liabilityTable, true shows creditTable; initViews, applyTheme, switchTab and the
     * title-bar refresh button all read it to pick the active table.
     */
    private boolean creditSelected = false;
    /**
     * Created when the view is constructed, so it runs on the constructing thread's looper. Server
     * replies, validation and clear requests all go through it; onRemove empties its queue and
     * sets it to null.
     */
    private RepayHandler handler = new RepayHandler();

    private EditText stockCodeEdit;  //证券代码输入框
    private TextView stockNameView;  //证券名称
    private EditText payNumberEdit;  //还款金额输入框
    private TextView canPayNumberView;  //可还金额
    private HexinKeyboard keyboard;
    /**
     * Shared by the code watcher, the table row click, the market lookup result and
     * getRequestEdit: it holds the stock the next query is for and, once known, its market.
     * resetInput sets it back to null.
     */
    private EQBasicStockInfo selectedStock = null;
    private StockListController stockListController = null;
    private TextView liabilityNumTitle;
    private TextView payNumberTitle;
    private TextView canPayTitle;
    private LinearLayout topFixLayout;

    private RZRQScrollView scrollView;
    private DragableListViewItemExt headerItem;


    public RZRQDirectRepayTicket(Context context) {
        super(context);
    }

    public RZRQDirectRepayTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQDirectRepayTicket(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only place the view fields, listeners and both tables are set up, so every other method
     * that touches them depends on it having run; onPageFinishInflate calls it.
     */
    private void initViews() {
        liabilityNumTitle = (TextView) findViewById(R.id.liability_num_title);
        payNumberTitle = (TextView) findViewById(R.id.pay_number_title);
        canPayTitle = (TextView) findViewById(R.id.can_pay_title);
        topFixLayout = (LinearLayout) findViewById(R.id.top_fix_layout);
        // Stays hidden until onShowListHeader is told to show it.
        topFixLayout.setVisibility(INVISIBLE);

        RelativeLayout chicangSwitch = (RelativeLayout) findViewById(R.id.chicang_switch_layout);
        stockListController = new StockListController(handler);

        stockCodeEdit = (EditText) findViewById(R.id.stockcode);
        stockNameView = (TextView) findViewById(R.id.stockname);
        stockNameView.setVisibility(INVISIBLE);
        payNumberEdit = (EditText) findViewById(R.id.pay_number);
        canPayNumberView = (TextView) findViewById(R.id.can_pay_number);
        canPayNumberView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        // "--" is the no-value placeholder; setCtrlStruct and the clear and validate messages
        // switch between it in gray and a real figure in orange.
        canPayNumberView.setText("--");
        submitButton = (Button) findViewById(R.id.btn_buy);
        liabilityChiCangView = (TextView) findViewById(R.id.liability_chicang);
        liabilityChiCangFixView = (TextView) findViewById(R.id.liability_chicang_fix);
        creditChiCangView = (TextView) findViewById(R.id.credit_chicang);
        creditChiCangFixView = (TextView) findViewById(R.id.credit_chicang_fix);
        chiCangContainer = (FrameLayout) findViewById(R.id.chicang_table_layout);

        stockNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockCodeEdit.requestFocus();
            }
        });

        liabilityNumberView = (TextView) findViewById(R.id.liability_number);
        liabilityNumberView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        liabilityNumberView.setText("--");
        // Codes are capped at six characters, so the watcher's length check of 6 means a complete
        // code and the submit check for fewer than 6 catches a partial one.
        stockCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Runs after every edit, including setText from a row click, parseRuntimeParam or
        // MSG_CLEAR. Example: typing "12345" posts MSG_VALITATE_STOCK_CODE to blank the figures;
        // the sixth digit then sends the query at once when selectedStock already knows its
        // market, or first asks stockListController for the market.
        stockCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (stockCodeEdit.getText() != null) {
                    String stockCode = stockCodeEdit.getText().toString();
                    // Drops any pending MSG_CLEAR, which would otherwise empty the code field that
                    // was just edited.
                    handler.removeMessages(RepayHandler.MSG_CLEAR);
                    if (stockCode.length() == 6) {
                        // Keeps the current selectedStock when it already holds this code, so a
                        // name from a row click is not lost; a typed code starts with a null name.
                        if (null == selectedStock || !TextUtils.equals(selectedStock.mStockCode, stockCode)) {
                            EQBasicStockInfo info = new EQBasicStockInfo(null, stockCode);
                            selectedStock = info;
                        }
                        if (selectedStock.isMarketIdValiable()) {
                            submitRequest();
                        } else {
                            ArrayList<EQBasicStockInfo> stocks = new ArrayList<>();
                            stocks.add(selectedStock);
                            // In this branch the query is sent later, from handleStockResult.
                            stockListController.queryStockMarket(stocks);
                        }
                    } else {
                        handler.sendEmptyMessage(RepayHandler.MSG_VALITATE_STOCK_CODE);
                    }
                }
            }
        });
        //添加点击事件
        submitButton.setOnClickListener(this);

        liabilityChiCangView.setOnClickListener(this);
        liabilityChiCangFixView.setOnClickListener(this);
        creditChiCangView.setOnClickListener(this);
        creditChiCangFixView.setOnClickListener(this);

        //初始化持仓表
        creditTable = (WeiTuoColumnDragableTable)
                LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_rzrq_credit_chicang, null);
        // Both tables are inflated without a parent so switchTab can add either one to
        // chiCangContainer and remove it again.
        liabilityTable = (WeiTuoColumnDragableTable)
                LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_rzrq_rqliability_chicang, null);

        creditTable.setChiCangItemClickListener(this);
        creditTable.getListView().setIsCanScrollY(false);
        // The model-update callback is only registered when the inflated table is the matching
        // subclass; onModelUpdate then copies the table header into headerItem.
        if (creditTable instanceof RZRQCreditChiCang) {
            ((RZRQCreditChiCang) creditTable).setOnModelUpdateListener(this);
        }
        creditTable.onForeground();
        liabilityTable.setChiCangItemClickListener(this);
        liabilityTable.onForeground();
        liabilityTable.getListView().setIsCanScrollY(false);
        if (liabilityTable instanceof RZRQRQliabilityChiCang) {
            ((RZRQRQliabilityChiCang) liabilityTable).setOnModelUpdateListener(this);
        }
        // creditSelected is still false on first inflate, so the liability table is the one added
        // and requested first.
        if (creditSelected) {
            chiCangContainer.addView(creditTable);
            creditTable.request();
        } else {
            chiCangContainer.addView(liabilityTable);
            liabilityTable.request();
        }

        // Only a touch on the ticket itself, not on a child, hides the keyboard; returning false
        // leaves the event to normal handling.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == RZRQDirectRepayTicket.this && keyboard != null) {
                    keyboard.hide();
                }
                return false;
            }
        });

        headerItem = (DragableListViewItemExt) findViewById(R.id.header);
        if (headerItem != null) {
            headerItem.setFontType(5);
            headerItem.setSortable(false);
        }
        scrollView = (RZRQScrollView) findViewById(R.id.main_scroller);
        if (scrollView != null) {
            // Registers this page together with the tab strip chicangSwitch; the scroll view
            // answers through onShowListHeader, which toggles topFixLayout.
            scrollView.setOnShowListHeaderListener(chicangSwitch, this);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Hides the keyboard and sends the stock query built by getRequestEdit; nothing is sent when
     * that returns null, which happens when no stock is selected or the code field is empty.
     */
    private void submitRequest() {
        String revokeString = getRequestEdit();
        if (keyboard != null) {
            keyboard.hide();
        }
        if (revokeString != null) {
            MiddlewareProxy.request(2851, 1968, getInstance(), revokeString);
        }
    }

    /**
     * Builds the newline-separated key=value query: reqtype, a control count, then id/value pairs,
     * with the field's code under id 2102 and, when the market is known, selectedStock.mMarket
     * under id 2108. Example: code "123456" with no known market gives
     * "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=123456".
     */
    private String getRequestEdit() {
        String requestStr = null;
        if (selectedStock != null) {
            String stockCode = stockCodeEdit.getText().toString();
            if (!TextUtils.isEmpty(stockCode)) {
                StringBuilder sb = new StringBuilder();
                if (selectedStock.isMarketIdValiable()) {
                    sb.append("reqtype=262144").append("\n").append("ctrlcount=2").append("\n")
                            .append("ctrlid_0=2102").append("\n").append("ctrlvalue_0=").append(stockCode).append("\n")
                            .append("ctrlid_1=2108").append("\n").append("ctrlvalue_1=").append(selectedStock.mMarket);
                } else {
                    sb.append("reqtype=262144").append("\n").append("ctrlcount=1").append("\n")
                            .append("ctrlid_0=2102").append("\n").append("ctrlvalue_0=").append(stockCode);
                }

                requestStr = sb.toString();
            }
        }
        return requestStr;
    }

    /**
     * Repaints the themed views from the current theme; onForeground calls it every time, so it
     * must follow initViews. It also reapplies the tab style for the current tab and calls
     * onForeground on both tables, including the one not on screen.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
        int weituocolor = ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color);
        findViewById(R.id.divider_line_one).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        findViewById(R.id.divider_line_two).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
        findViewById(R.id.bottom_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));

        findViewById(R.id.content_stock).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.middle_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.pay_ticket).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.chicang_switch_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

        findViewById(R.id.chicang_switch_layout_fix).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.chicang_title_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.input_key_bg_color));
        findViewById(R.id.chicang_title_divider_fix).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.input_key_bg_color));
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_firstpage_line_color));
        findViewById(R.id.title_divider).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.weituo_chicang_line_color));
        liabilityNumTitle.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        payNumberTitle.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        canPayTitle.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        stockCodeEdit.setHintTextColor(weituocolor);
        stockCodeEdit.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        stockNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        payNumberEdit.setHintTextColor(weituocolor);
        payNumberEdit.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        submitButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_red_corner_button_background));
        if (creditSelected) {
            updateTabStyle(2);
        } else {
            updateTabStyle(1);
        }
        creditTable.onForeground();
        liabilityTable.onForeground();

        if (headerItem != null) {
            headerItem.initTheme();
            headerItem.setBackgroundColorResId(R.color.white_FFFFFF);
            headerItem.seTopDividerColor(R.color.weituo_chicang_line_color);
            headerItem.setBottomDividerColor(R.color.weituo_chicang_line_color);
        }


        topFixLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
    }

    /**
     * A payType of 1 marks the liability (left) tab selected and dims the credit (right) one; any
     * other value, 2 in the callers, does the reverse. Both copies of each tab are styled
     * together.
     */
    private void updateTabStyle(int payType) {
        if (payType == 1) {
            liabilityChiCangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_left_selected_bg));
            liabilityChiCangView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_333333));
            liabilityChiCangFixView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_left_selected_bg));
            liabilityChiCangFixView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_333333));
            creditChiCangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_right_bg));
            creditChiCangView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_new));
            creditChiCangFixView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_right_bg));
            creditChiCangFixView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_new));
        } else {
            creditChiCangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_right_selected_bg));
            creditChiCangView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_333333));
            creditChiCangFixView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_right_selected_bg));
            creditChiCangFixView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_333333));
            liabilityChiCangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_left_bg));
            liabilityChiCangView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_new));
            liabilityChiCangFixView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_chicang_title_layout_left_bg));
            liabilityChiCangFixView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_new));
        }
    }

    /*
     * 初始化键盘
     */
    private void initKeyboard() {
        // Builds a keyboard only when none exists or the old one is no longer valid, so repeated
        // onForeground calls reuse it; after onRemove sets it to null a new one is built.
        if (keyboard == null || !keyboard.isValid()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig codeConfig = new HexinKeyboard.KeyboardConfig(stockCodeEdit, 0);
            keyboard.addConfig(codeConfig);
            HexinKeyboard.KeyboardConfig amountConfig = new HexinKeyboard.KeyboardConfig(payNumberEdit, 3);
            keyboard.addConfig(amountConfig);

            HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the code field gains focus holding a full six-character code, selecting
                    // all lets the next key replace the whole code.
                    if (hasFocus && v == stockCodeEdit) {
                        if (stockCodeEdit.getText().toString().length() == 6) {
                            stockCodeEdit.selectAll();
                        }
                    }
                }
            };
            keyboard.setOnKeyboardEventListener(listener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }

    }

    /*
     * 提示先登录并跳转到登录页面
     */
    private void promptLogin() {
        ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.login_first),
                4000, 1).show();

        ActionRequest action = new ActionRequest(0, 2602);
        action.setAddToBackStack(false);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Id registered for this view with InstanceIdManager; every request this class sends carries
     * it, and onRemove releases it.
     */
    private int getInstance() {
        return InstanceIdManager.getInstanceId(this);
    }

    /**
     * A row click takes the code from the row's 2102 value and the name from 2103. setText fires
     * the watcher at once, which reuses this selectedStock because the codes match and starts the
     * query or market lookup; the MSG_VALITATE_STOCK_CODE sent afterwards blanks the name and
     * figures until a reply fills them. Rows whose code is null or "--" only replace
     * selectedStock.
     */
    @Override
    public void onChiCangItemClick(PositionItem item, int position) {
        if (item != null) {
            String stockCode = item.getValueById(2102);
            String stockName = item.getValueById(2103);
            selectedStock = new EQBasicStockInfo(stockName, stockCode);
            // Drops any queued blanking message, so only the one sent after setText is applied.
            handler.removeMessages(RepayHandler.MSG_VALITATE_STOCK_CODE);
            if (stockCode != null && !"--".equals(stockCode)) {
                stockCodeEdit.setText(stockCode);
                stockCodeEdit.setSelection(stockCode.length());
                handler.sendEmptyMessage(RepayHandler.MSG_VALITATE_STOCK_CODE);
            }
        }
    }

    /**
     * Fills the form from a query reply. Each field is read by id and, when it holds two or more
     * lines, only the second is used: "label\n1200.50" shows as "1200.50". A single-line name is
     * used whole; a missing or single-line repayable value leaves the old text, while the
     * liability figure falls back to a gray "--".
     */
    private void setCtrlStruct(CtrlStruct ctiCangStruct) {
        if (ctiCangStruct != null) {
            String stockName = ctiCangStruct.getCtrlContent(2103);
            if (stockName != null) {
                String[] strings = stockName.split("\n");
                if (strings.length > 1) {
                    stockName = strings[1];
                }
                if (!ListUtils.isEmpty((CharSequence) stockName) && stockNameView != null) {
                    setStockName(stockName);
                }
            }

            String canRepay = ctiCangStruct.getCtrlContent(36728);

            canRepay = parseSecondLine(canRepay);
            if (null != canRepay) {
                canPayNumberView.setTextColor(getResources().getColor(R.color.orange_FF801A));
                canPayNumberView.setText(canRepay);
            }

            String liability = ctiCangStruct.getCtrlContent(36638);
            liability = parseSecondLine(liability);
            if (null != liability && !ListUtils.isEmpty((CharSequence) liability)) {
                liabilityNumberView.setTextColor(getResources().getColor(R.color.orange_FF801A));
                liabilityNumberView.setText(liability);
            } else {
                liabilityNumberView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                liabilityNumberView.setText("--");
            }
        }
    }

    /**
     * Returns the text between the first and second newline, or null for null input or a single
     * line; for "a\nb\nc" it returns "b".
     */
    private String parseSecondLine(String var) {
        if (var != null) {
            String[] strings = var.split("\n");
            if (strings.length > 1) {
                return strings[1];
            }
        }
        return null;
    }

    /**
     * The host calls this once the layout is inflated; it is the only caller of initViews.
     */
    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Clears selectedStock and the amount but leaves the code text and shown figures in place,
     * then drops focus.
     */
    @Override
    public void onBackground() {
        resetInput();
        this.clearFocus();
    }

    /**
     * Theme first, then keyboard; both rely on views built in initViews.
     */
    @Override
    public void onForeground() {
        applyTheme();
        initKeyboard();
    }

    /**
     * Releases the instance id, both tables and the handler queue. receive, the code watcher and
     * the row click all use the handler, so they must not be reached after this.
     */
    @Override
    public void onRemove() {
        InstanceIdManager.removeInstanceId(this);
        keyboard = null;
        creditTable.removeChiCangItemClickListener();
        creditTable.onRemove();
        liabilityTable.removeChiCangItemClickListener();
        liabilityTable.onRemove();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stockListController = null;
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
     * Accepts an EQBasicStockInfo passed with value type 1 and puts its code in the field, which
     * fires the watcher. The watcher builds selectedStock from the code alone unless it already
     * holds this code, so the passed market is not carried over; the name is shown straight from
     * the parameter.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null && param.getValueType() == 1 && param.getValue() instanceof EQBasicStockInfo) {
            EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();
            if (stockInfo.mStockCode != null && !"--".equals(stockInfo.mStockCode)) {
                stockCodeEdit.setText(stockInfo.mStockCode);
                stockCodeEdit.setSelection(stockInfo.mStockCode.length());
                setStockName(stockInfo.mStockName);
            }
        }
    }

    /**
     * Only CtrlStruct and ErrorMessage values are handled; each is wrapped in a Message so the
     * view work runs on the handler's thread. Null and other DataStruct types are ignored.
     */
    @Override
    public void receive(DataStruct data) {
        if (data != null) {
            if (data instanceof CtrlStruct) {

                CtrlStruct ctrlStruct = (CtrlStruct) data;
                Message msg = new Message();
                msg.what = RepayHandler.MSG_RECEIVE_CTRL;
                msg.obj = ctrlStruct;
                handler.sendMessage(msg);
            } else if (data instanceof ErrorMessage) {
                ErrorMessage errorMessage = (ErrorMessage) data;
                Message msg = new Message();
                msg.what = RepayHandler.MSG_ERROR;
                msg.obj = errorMessage;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Only checks for a logged-in account and prompts login when there is none; it sends no query
     * itself. The error dialog's OK button also calls it.
     */
    @Override
    public void request() {
        if (MiddlewareProxy.getCommonLoginWeiTuoAccount() == null) {
            promptLogin();
        }
    }

    /**
     * Submit runs its checks in order: empty code, empty amount, code shorter than six, then the
     * amount format in validateAmount; the first failure shows its message and stops. Example:
     * code "123456" and amount "100.5" send
     * "reqctrl=5113\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=123456\nctrlid_1=2111\nctrlvalue_1=100.5".
     * The request uses the field text only, not selectedStock or its market.
     */
    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            if (keyboard != null) {
                keyboard.hide();
            }
            String stockCode = stockCodeEdit.getText().toString();
            String amount = payNumberEdit.getText().toString();
            int msgId = 0;
            boolean error = true;
            if (TextUtils.isEmpty(stockCode)) {
                msgId = R.string.security_input_first;
            } else if (TextUtils.isEmpty(amount)) {
                msgId = R.string.security_repay_amount;
            } else if (stockCode.length() < 6) {
                msgId = R.string.rzrq_text_zjhq_code_illegal;
            } else {
                error = false;
            }
            if (error) {
                showMsgDialog(getContext().getResources().getString(msgId));
            } else {
                boolean validate = validateAmount(amount);
                if (validate) {
                    // The length filter caps the code at six, so substring keeps the whole code.
                    String request = "reqctrl=5113" + "\nctrlcount=2"
                            + "\nctrlid_0=2102\nctrlvalue_0=" + stockCode.substring(0, 6)
                            + "\nctrlid_1=2111\nctrlvalue_1=" + amount;
                    MiddlewareProxy.request(2851, 1968, getInstance(), request);
                }
            }

        } else if (v == creditChiCangView || v == creditChiCangFixView) {
            switchTab(true);
        } else if (v == liabilityChiCangView || v == liabilityChiCangFixView) {
            switchTab(false);
        }
    }

    /**
     * Does nothing when the tab is already showing; otherwise swaps the table in chiCangContainer,
     * restyles the tabs and requests fresh data for the newly shown table.
     */
    private void switchTab(boolean isCredit) {
        if (creditSelected != isCredit) {
            creditSelected = isCredit;
            chiCangContainer.removeAllViews();
            if (creditSelected) {
                updateTabStyle(2);
                chiCangContainer.addView(creditTable);
                creditTable.request();
            } else {
                updateTabStyle(1);
                chiCangContainer.addView(liabilityTable);
                liabilityTable.request();
            }
        }
    }

    /**
     * Inner handler that works directly on the page's views; receive, the code watcher, row clicks
     * and handleError post to it, and it also passes message 1005 to handleStockResult.
     */
    class RepayHandler extends Handler {

        /**
         * Sent only from handleError's default branch; the code watcher cancels any pending one.
         */
        public static final int MSG_CLEAR = 4;  //清除输入及证券信息
        public static final int MSG_RECEIVE_CTRL = 1;  //查询结果回调
        public static final int MSG_ERROR = 2;
        public static final int MSG_AUTO_QUERY = 3;
        public static final int MSG_VALITATE_STOCK_CODE = 5;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAR:
                    // Full reset after a failed query. Emptying the code fires the watcher, which
                    // sees fewer than six characters and posts MSG_VALITATE_STOCK_CODE as well.
                    resetInput();
                    stockCodeEdit.setText("");
                    setStockName("");
                    liabilityNumberView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                    liabilityNumberView.setText("--");
                    canPayNumberView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                    canPayNumberView.setText("--");
                    break;
                case MSG_AUTO_QUERY:
                    if (keyboard != null) {
                        keyboard.hide();
                    }
                    // msg.obj becomes the code through String.valueOf and is sent as the same
                    // one-control query getRequestEdit builds when no market is known.
                    String stockCode = String.valueOf(msg.obj);
                    String reqstr = "reqtype=262144" + "\nctrlcount=1" + "\nctrlid_0=2102" + "\nctrlvalue_0=" + stockCode;
                    MiddlewareProxy.request(2851, 1968, getInstance(), reqstr);
                    break;
                case MSG_VALITATE_STOCK_CODE:
                    // Blanks the name and shows gray "--" for both figures; the code and amount
                    // are kept.
                    setStockName("");
                    liabilityNumberView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                    liabilityNumberView.setText("--");
                    canPayNumberView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                    canPayNumberView.setText("--");
                    break;
                case 1:
                    // Case 1 is MSG_RECEIVE_CTRL, the code receive uses for CtrlStruct replies;
                    // the amount field is emptied after each reply.
                    if (msg.obj instanceof CtrlStruct) {
                        setCtrlStruct((CtrlStruct) msg.obj);
                        payNumberEdit.setText("");
                    }
                    break;
                case RepayHandler.MSG_ERROR:
                    handleError((ErrorMessage) msg.obj);
                    break;
                // handleStockResult reads this message's obj as a list of EQBasicStockInfo.
                case 1005:
                    handleStockResult(msg);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 查询错误回调
     */
    private void handleError(ErrorMessage error) {
        // Error 3020 asks for confirmation and on OK sends request id 1969; 3051 hands the content
        // to the reconnect routine; every other code clears the whole form through MSG_CLEAR,
        // queued behind the current message, and shows the title and content in a notice dialog.
        int errorType = error.getErrorCode();
        String title = error.getTitle();
        String content = error.getContent();
        switch (errorType) {
            case 3020:
                showDialog(error, 1969);
                break;
            case 3051:
                MiddlewareProxy.rzrqTryToReconnect(getContext(), content);
                break;
            default:
                handler.sendEmptyMessage(RepayHandler.MSG_CLEAR);
                showErrorDialog(title, content);
                break;
        }
    }

    /**
     * A null title or content shows as empty. OK reruns the login check in request, calls
     * requestFlush(true) and closes the dialog.
     */
    private void showErrorDialog(String title, String content) {
        String ok = getResources().getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createNoticeDialog(getContext(),
                title == null ? "" : title, content == null ? "" : (CharSequence) content, ok);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                request();
                MiddlewareProxy.requestFlush(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when both title and content are null. The dialog is built inside post, from
     * this view's message queue; OK sends a request with id as its second argument and no body,
     * then closes, while cancel only closes.
     */
    public void showDialog(ErrorMessage errorMsg, final int id) {
        final String content = errorMsg.getContent();
        final String title = errorMsg.getTitle();
        if (title != null || content != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    final Dialog dialog = ConfirmDialogFactory.getInstance().createConfirmDialog(getContext(), title, content,
                            getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok),
                            new DialogTextStyle() {
                                @Override
                                public int getTextColor() {
                                    return -1;
                                }

                                @Override
                                public String getSeparator() {
                                    return "：";
                                }
                            });
                    Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                    ok.getPaint().setFakeBoldText(false);
                    // 设置字体颜色
                    ok.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_buy_button_bg_color));
                    ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MiddlewareProxy.request(2851, id, getInstance(), null);
                            dialog.dismiss();

                        }
                    });
                    Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                    cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Notice dialog for input problems, titled with revise_notice; a null message shows as empty
     * and OK only closes it.
     */
    public void showMsgDialog(String message) {
        String ok = getResources().getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createNoticeDialog(getContext(),
                getResources().getString(R.string.revise_notice), message == null ? "" : (CharSequence) message, ok);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only decimal points are checked: a point in first position or a second point anywhere
     * rejects the amount with the matching notice, and any other text passes. Examples: ".5" fails
     * at index 0, "1.2.3" fails at index 3 when pointNum reaches 2, "12.50" passes. An empty
     * amount shows the no-money notice, though onClick rejects that case first.
     */
    private boolean validateAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            StringBuilder sb = new StringBuilder();
            boolean hasError = false;
            int pointNum = 0;
            for (int i = 0; i < amount.length(); i++) {
                if (amount.charAt(i) == '.') {
                    if (i == 0) {
                        hasError = true;
                        sb.append(getResources().getString(R.string.weituo_price_notice1));
                        break;
                    }
                    pointNum++;
                }
                if (pointNum > 1) {
                    hasError = true;
                    sb.append(getResources().getString(R.string.weituo_price_notice2));
                    break;
                }
            }
            if (hasError) {
                showMsgDialog(sb.toString());
                return false;
            } else {
                return true;
            }
        } else {
            showMsgDialog(getResources().getString(R.string.rzrq_text_zjhk_no_money));
            return false;
        }
    }

    /**
     * Called on background and by MSG_CLEAR; the code text, name and figures are left to the
     * caller.
     */
    private void resetInput() {
        selectedStock = null;
        payNumberEdit.setText("");
    }

    /**
     * An empty or null name hides the view with INVISIBLE, which keeps its space, instead of
     * showing blank text.
     */
    private void setStockName(String stocknmae) {
        if (stockNameView != null) {
            if (TextUtils.isEmpty(stocknmae)) {
                stockNameView.setVisibility(INVISIBLE);
            } else {
                stockNameView.setVisibility(VISIBLE);
                stockNameView.setText(stocknmae);
            }
        }
    }

    /**
     * Called from the scroll view registered in initViews; true shows topFixLayout, false hides it
     * again.
     */
    @Override
    public void onShowListHeader(boolean show) {
        if (show) {
            topFixLayout.setVisibility(VISIBLE);
        } else {
            topFixLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Called by a table after its model changes. Copies the model's header values and ids into
     * headerItem, scrolls the header to the table's horizontal offset and adds it to the list's
     * scrollable items, so header and rows share one offset. Ignored when either argument is null.
     */
    @Override
    public void onModelUpdate(TableData model, ColumnDragableListView listView, int offset) {
        if (model != null && listView != null) {
            headerItem.setFixColumnVisisble(true);
            headerItem.setModel(model);
            headerItem.setValues(model.getHeaderValues(), model.getHeaderIds());
            headerItem.getScrollableView().scrollTo(offset, headerItem.getScrollY());
            listView.addScrollableListItems(headerItem);
        }
    }

    /**
     * Copies the market from a lookup entry whose name and code both equal selectedStock's under
     * TextUtils.equals, so two null names count as equal. submitRequest runs even when nothing
     * matched, sending the code without a market, or with no selected stock, sending nothing.
     */
    private void handleStockResult(Message msg) {
        if (selectedStock != null && msg.obj != null) {
            ArrayList<EQBasicStockInfo> stocks = (ArrayList<EQBasicStockInfo>) msg.obj;
            for (EQBasicStockInfo info : stocks) {
                if (TextUtils.equals(info.mStockName, selectedStock.mStockName) && TextUtils.equals(info.mStockCode, selectedStock.mStockCode)) {
                    selectedStock.mMarket = info.mMarket;
                }
            }
        }
        submitRequest();
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Title bar with one refresh image on the left; tapping it re-requests only the table
     * currently shown, passing 2851.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
                R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View leftView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, layoutParams);
        leftView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (creditSelected) {
                    creditTable.request(2851);
                } else {
                    liabilityTable.request(2851);
                }
            }
        });
        titleStruct.setLeftView(leftView);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
