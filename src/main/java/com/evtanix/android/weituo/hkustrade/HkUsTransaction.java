/*
 * Runs a Hong Kong and US stock order page in buy or sell mode, with the mode read from a layout
 * attribute. The user picks a stock from a search box, the search history, a holdings list or the
 * position list, then chooses an order style, edits price and quantity and submits a key=value
 * request through MiddlewareProxy. Replies come in through receive and through the RequestReceiver
 * inner class. Each reply becomes a numbered message for UiHandler, which does all view updates.
 * Search typing uses a second handler, messageHandler, which waits 200 ms after the last keystroke
 * and drops results for keywords that are no longer current. A stock missing its market or code is
 * completed over HTTP, and pendingAction records which caller dispathStockInfo resumes afterwards.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.hkustrade.view.OverseaTradePage;
import com.evtanix.android.weituo.hkustrade.view.StockPriceTransationView;
import com.evtanix.android.weituo.hkustrade.view.StockYDMMView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.MarketUtils;
import unnamed.StockListController;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.StockAdapter;
import unnamed.SearchLogAdapter;
import unnamed.DialogFactory;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.TitleStructBuilder;
import unnamed.TradeInfo;
import unnamed.TradeInfoParser;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.InstanceIdManager;
import unnamed.StockInfoFetcher;
import unnamed.DataStruct;
import unnamed.ControlMessage;
import unnamed.TradeTipResponse;
import unnamed.ErrorMessage;
import unnamed.SearchLogEntry;
import unnamed.ResourceIds;
import unnamed.StockSearchAdapter;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.DisplayDensity;
import unnamed.CommonDialog;
import unnamed.HexinKeyboard;
import unnamed.PageLifecycle3;
import unnamed.StringUtils2;

public class HkUsTransaction extends OverseaTradePage implements View.OnClickListener, AdapterView.OnItemClickListener,
        WeiTuoChicangStockList.OnChiCangStockSelectListener, StockYDMMView.YDMMDataListener,
        PageLifecycle, DataReceiver, StockInfoFetcher.Callback, PageLifecycle3 {

    /**
     * Used by applyPriceUpdate for US prices of 1 or more: at most two fractional digits and no
     * trailing zeros, so 15.678 is shown as "15.68" and 12.0 as "12".
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("########.##");

    /**
     * Shared two-decimal format returned by buildPriceFormat when the tick step has fewer than
     * three fractional digits; for example 3.1 is shown as "3.10".
     */
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");

    /**
     * Matches digits only, and also the empty string. checkPriceStatus accepts a price that
     * matches either this pattern or pricePattern.
     */
    private static final Pattern integerPattern = Pattern.compile("[0-9]*");

    /**
     * Digits, a dot, then fractional digits. checkPriceStatus reassigns it on every call to a form
     * that allows any number of fractional digits, so the one-to-four-digit limit here only holds
     * until the first check.
     */
    private static Pattern pricePattern = Pattern.compile("[0-9]\\d*\\.\\d{1,4}");

    /**
     * Order-style codes. filterStyles runs Arrays.binarySearch on this array, so it must stay in
     * ascending order. Index 0 hides the price box and prices the order at the live last price.
     * Indices 0 and 2 show the tip icon. Index 1 is the default style.
     */
    private static final String[] styleCodes = { "A", "E", "I", "L", "S" };

    /**
     * Labels for the done key of both quantity boxes: index 0 in buy mode, index 1 in sell mode.
     */
    private static final String[] tradeLabels = { "买入", "卖出" };

    /**
     * Prefix of the available-quantity text. getBuyOrSalePrefix picks index 0 for buy and index 1
     * for sell.
     */
    private static final String[] availableLabels = { "可买", "可卖" };

    /**
     * Set by updateMarketLogo from the selected stock's market. It selects the Hong Kong or US
     * tick-step rules in the price steppers and the lot-based rounding in formatVolume. Markets
     * that are neither Hong Kong nor US count as Hong Kong.
     */
    private boolean isHkMarket = true;

    /**
     * Sent as stocktype in every order and modify request. updateMarketType sets it; account types
     * other than 3 and 4 keep the previous value, which starts empty.
     */
    private String stockType = "";

    /**
     * Adapter of historyList in sell mode only, filled by updateCustomTradeList. It stays null in
     * buy mode, and the null checks in onItemClick and updateCustomTradeList rely on that.
     */
    private StockAdapter stockAdapter;

    /**
     * Created in initListeners and so bound to the looper of the thread that ran it. receive,
     * RequestReceiver, notifyYDMMDataArrive and the request helpers post numbered messages here
     * instead of touching views themselves.
     */
    class UiHandler extends Handler {

        /**
         * Dispatches on msg.what. The cast on msg.obj in each case must match what the sender put
         * in, because nothing checks the type.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Parse the reply before updateStockViews runs, because that method reads the
                // stockName, lotSize and priceText fields set here.
                handleStockInfo((ControlMessage) msg.obj);

                updateStockViews();
                break;
            case 2:
                onTradeResponse((ErrorMessage) msg.obj);
                break;
            case 3:
                // Posted by loadStockInfo and notifySelectStock once a complete stock has quote
                // requests queued: reset the form and hide any search results.
                clear();
                searchResultList.setVisibility(View.GONE);
                // Only a pick from the position list (pendingAction 2) scrolls back to the top of
                // the page.
                if (pendingAction == 2) {
                    scrollView.smoothScrollTo(0, 0);
                }
                // Reset so that a later HTTP lookup reply does not resume a caller that is already
                // finished.
                pendingAction = -1;
                break;
            case 4:
                showTradeNotice((VolumeNotice) msg.obj);
                break;
            case 5:
                // Posted by showLoginRequired just before it starts the login action; the toast
                // stays for 4000 ms.
                ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.login_first), 4000,
                        1).show();
                break;
            case 6:
                // Posted by selectStock for a valid search or history pick. Unlike case 3, this
                // also leaves search mode before clearing.
                tryExitSearch();
                clear();
                searchResultList.setVisibility(View.GONE);
                pendingAction = -1;
                break;
            case 7:
                refreshSearchView(msg);
                break;
            case 8:
                // Posted 5000 ms after an order is sent, so the submit button disabled in
                // getBuyRequestText becomes usable again even if no reply arrives.
                submitButton.setClickable(true);
                break;
            case 9:
                showDangerDialog((ErrorMessage) msg.obj);
                break;
            case 10:
                showDialogByType((TradeTipResponse) msg.obj);
                break;
            case 12:
                // The account-query reply carries both the funds texts and the order-style list,
                // so both are parsed here and the style row is rebuilt.
                keyongTexts = parseKeyongTexts((StuffTableStruct) msg.obj);
                setKeyongContentTextView(keyongTexts);
                styleOptions = parseStyleOptions((StuffTableStruct) msg.obj);
                updateStyleList();
                break;
            case 13:
                applyPriceUpdate(msg);
                break;
            default:
                break;
            }
        }

        /**
         * Handles any StuffTableStruct reply passed on by receive. It first refreshes the
         * sell-mode holdings list. The suggestion panel is then shown only if that list has
         * entries and the stock-code box is empty; with no list it hides both the panel and the
         * results.
         */
        private void refreshSearchView(Message msg) {
            if (msg.obj instanceof StuffTableStruct) {
                updateCustomTradeList((StuffTableStruct) msg.obj);
            }

            if (stockAdapter != null && stockAdapter.getCount() > 0) {
                // 输入框没有内容才显示搜索列表
                if (priceInputEdit.getText().toString().length() < 1) {
                    stockSearchLayout.setVisibility(View.VISIBLE);
                }
            } else {
                stockSearchLayout.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
            }
        }

        /**
         * Puts the quote price from StockYDMMView into the price box, which is volumeInputEdit. US
         * prices of 1 or more are rounded through priceFormat.
         */
        private void applyPriceUpdate(Message message) {
            String price = (String) message.obj;
            if (StringUtils2.isNumerical(price)) {
                double mPrice = Double.parseDouble(price);
                if (mPrice >= 1 && marketType == 3) {
                    // setText fires priceWatcher, which recomputes the available quantity for the
                    // new price.
                    volumeInputEdit.setText(priceFormat.format(mPrice).toString());
                } else {
                    volumeInputEdit.setText(price);
                }
            }
            // Rewrites the stock-code box with the selected code, then sends the buy or sell
            // modify query for that stock.
            if (stockInfo != null) {
                priceInputEdit.setText(stockInfo.mStockCode);
            }
            requestModifyOrder();
        }
    }

    /**
     * Panel holding the history or holdings list. It is shown while searching and only when the
     * code box is empty.
     */
    private LinearLayout stockSearchLayout;

    /**
     * Live search results. Its adapter is set to searchAdapter only when the first results for the
     * current keyword arrive.
     */
    private ListView searchResultList;

    /**
     * In buy mode this shows the search log with historyFooter attached. In sell mode it shows the
     * holdings held by stockAdapter.
     */
    private ListView historyList;

    /**
     * Footer holding the clear-history button. It is visible only when the buy-mode log has
     * entries, and clearSearchHistory acts only while it is visible.
     */
    private LinearLayout historyFooter;

    private TextView deleteHistoryButton;

    /**
     * Order-style row. Its tag holds the selected StyleOption, and it opens the style popup only
     * when more than one style is offered.
     */
    private View styleLayout;

    /**
     * The style dropdown currently shown. showStyleOptions dismisses an open one before building a
     * new one, and onBackground dismisses it too.
     */
    private PopupWindow popupWindow;

    /**
     * Custom keyboard for the code, price and quantity boxes. initKeyboard builds it and onRemove
     * drops it.
     */
    private HexinKeyboard keyboardHelper;

    private ScrollView scrollView;

    /**
     * Position list. Tapping a row calls notifySelectStock.
     */
    private HkUsTradeChicangStockList positionList;

    private TextView styleText;

    private ImageView dropdownArrow;

    /**
     * Tip icon, clickable only for the styles at index 0 and 2 of styleCodes.
     */
    private ImageView panbieTip;

    /**
     * Label shown in place of the price box when the style at index 0 is chosen.
     */
    private TextView realDataLabel;

    private TextView zsTipLabel;

    private TextView priceLabel;

    private TextView volumeLabel;

    private View countLayout;

    private View xiajiaLayout;

    private View contentStockLayout;

    private View keyongPanbieLayout;

    private TextView keyongContentText;

    private TextView keyongTitleText;

    /**
     * Text of the code box before its latest change. recordSearch sends it with the search
     * statistics.
     */
    private String lastInputText;

    /**
     * Latest text typed in search mode. Delayed searches and arriving results are ignored unless
     * they carry this same keyword.
     */
    private String searchKeyword;

    /**
     * Created only by readAttributes, so only by the two constructors that take attributes.
     * searchStock skips the request when it is null.
     */
    private StockListController dataRequester;

    /**
     * Handler used only for search, kept apart from UiHandler. HANDER_REQUEST_DATA starts a search
     * that was delayed; the two data messages show results.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDER_REQUEST_DATA:
                Logger2.debug("AM_SEARCHER", "HkUsTransaction HANDLER_REQUEST_DATA");
                // Searches only if the keyword has not changed during the 200 ms since this
                // message was queued.
                if (searchKeyword != null && searchKeyword.equals((String) msg.obj)) {
                    searchStock(searchKeyword);
                }
                break;
            // Local and server results take the same path. The keyword in the bundle lets
            // showSearchResults drop results for an older keyword.
            case HANDER_SHOW_LOCAL_DATA:
            case HANDER_SHOW_SERVICE_DATA:
                Logger2.debug("AM_SEARCHER", "HkUsTransaction HANDLER_SHOW_SERVICE_DATA");
                List<EQBasicStockInfo> result = (ArrayList<EQBasicStockInfo>) msg.obj;
                showSearchResults(result, BundleExtras.getString(msg.getData(), "bundle_key"),
                        BundleExtras.getInt(msg.getData(), "flag"));
                break;
            default:
                break;
            }
        }
    };

    /**
     * Message ids used only by messageHandler.
     */
    private static final int HANDER_REQUEST_DATA = 1001;

    private static final int HANDER_SHOW_SERVICE_DATA = 1002;

    private static final int HANDER_SHOW_LOCAL_DATA = 1004;

    private SearchLogAdapter searchLogAdapter;

    private StockSearchAdapter searchAdapter;

    /**
     * True between enterSearchMode and leaveSearchMode. The code-box watcher only starts searches
     * while it is set.
     */
    private boolean isSearching = false;

    /**
     * Set by onBackground and cleared by onForeground. While it is set, receive drops stock-info
     * replies.
     */
    private boolean inBackground = false;

    /**
     * Every style from the last account reply. getStylesForMarket filters it per market and
     * returns null until a reply has arrived.
     */
    private StyleOption[] styleOptions = null;

    /**
     * Records which caller started an HTTP stock lookup so dispathStockInfo can resume it: 0 for
     * loadStockInfo, 1 for selectStock, 2 for notifySelectStock. UiHandler cases 3 and 6 set it to
     * -1. It starts at 0.
     */
    private int pendingAction;

    /**
     * Created on the first call to request and reused for every later account query.
     */
    private RequestReceiver accountRequester;

    /**
     * Last tick step used by a price stepper. Its decimal string also sets the format of the
     * stepped price.
     */
    private double priceStep;

    /**
     * Account market type from AccountTypeUtil, refreshed in onForeground and -1 before that. The
     * price checks apply the three-decimal rule to type 4 and the price-dependent US rules to type
     * 3.
     */
    private int marketType = -1;

    // 交易传过来的参数
    private String stockName;

    /**
     * Stock code from the stock-info reply, or the selected stock's code if the reply has none.
     * getBuyRequestText builds no order while it is null or empty.
     */
    private String stockCode;

    /**
     * Shares per lot, taken from the reply. The quantity steppers add or subtract it, and the Hong
     * Kong quantity is rounded down to whole lots of it.
     */
    private String lotSize;

    /**
     * Read from the stock-info reply. In buy mode it is the capital that calcVolumeFromPrice and
     * formatVolume divide by the price. In sell mode it is the sellable share count, shown
     * directly.
     */
    private String priceText;

    /**
     * Buy mode only. For US stocks it replaces priceText as the capital in formatVolume, and in
     * calcVolumeFromPrice when it is positive.
     */
    private String referencePrice;

    /**
     * Last computed available quantity, -1 until first computed.
     */
    private long volume = -1;

    /**
     * Texts for the funds line, keyed by row id 2951 or 2116. Entries are only overwritten, never
     * removed, so they survive replies that lack a row.
     */
    private Map<Integer, String> keyongTexts = new HashMap<Integer, String>();

    /**
     * Built in code this way, readAttributes is skipped, so dataRequester stays null and stock
     * searches send no requests.
     */
    public HkUsTransaction(Context context) {
        super(context);
    }

    public HkUsTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HkUsTransaction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Reads the first attribute of the Transaction styleable into buyMode, with true as the
     * default. It then creates the search requester that reports to messageHandler. The TypedArray
     * is recycled after use.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.Transaction);
        buyMode = a.getBoolean(0, true);
        a.recycle();
        dataRequester = new StockListController(messageHandler);
    }

    /**
     * Wires the listeners after inflation. initListeners uses the views looked up in
     * ensureSupportedAccount, so those must already be set when this runs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initListeners();
    }

    /**
     * Looks up every child view by id. Field names differ from the layout ids: priceInputEdit is
     * the stock-code box (auto_stockcode), volumeInputEdit the price box (stockprice), and
     * limitPriceEdit (hk_stockvolume) and limitVolumeEdit (stockvolume) are the quantity boxes.
     */
    @Override
    public void ensureSupportedAccount() {
        super.ensureSupportedAccount();

        priceInputEdit = (EditText) findViewById(R.id.auto_stockcode);

        stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        searchResultList = (ListView) findViewById(R.id.stock_search_list);
        historyList = (ListView) findViewById(R.id.listView);

        // Inflated with attachToRoot false, so initListeners can add it to the list with
        // addFooterView.
        historyFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.view_delete_stock_history_layout, historyList, false);

        deleteHistoryButton = (TextView) historyFooter.findViewById(R.id.delete_stock_history_btn);
        deleteHistoryButton.setOnClickListener(this);

        stockNameView = (TextView) findViewById(R.id.stockname);
        stockLogoView = (ImageView) findViewById(R.id.marketview);
        ydmmView = (StockYDMMView) findViewById(R.id.one_buy_sale);

        styleText = (TextView) findViewById(R.id.contentstyle);
        dropdownArrow = (ImageView) findViewById(R.id.dropdown_arrow);
        panbieTip = (ImageView) findViewById(R.id.panbie_tip);
        priceLabel = (TextView) findViewById(R.id.label_xjjg);
        volumeInputEdit = (EditText) findViewById(R.id.stockprice);
        realDataLabel = (TextView) findViewById(R.id.label_realdata);
        zsTipLabel = (TextView) findViewById(R.id.label_zstip);

        volumeLabel = (TextView) findViewById(R.id.label_jysl);
        changeRatioView = (TextView) findViewById(R.id.hk_could_buy);
        limitPriceEdit = (EditText) findViewById(R.id.hk_stockvolume);
        changeValueView = (TextView) findViewById(R.id.meishouNum);
        keyongPanbieLayout = findViewById(R.id.keyong_panbie_layout);
        limitVolumeEdit = (EditText) findViewById(R.id.stockvolume);
        submitButton = (Button) findViewById(R.id.btn_transaction);
        countLayout = findViewById(R.id.jiaoyicountlayout);
        xiajiaLayout = findViewById(R.id.xiajialayout);
        contentStockLayout = findViewById(R.id.content_stock);
        keyongContentText = (TextView) findViewById(R.id.keyong_context);
        keyongTitleText = (TextView) findViewById(R.id.keyong_title);

        styleLayout = findViewById(R.id.content_style);
        positionList = (HkUsTradeChicangStockList) findViewById(R.id.chicang_stock_list);
        positionList.addItemClickStockSelectListner(this);
        positionList.setIsInTransation(true);
        positionList.setIsDisableSwipeListView(true);
        priceTransactionView = (StockPriceTransationView) findViewById(R.id.stock_price);
        priceLayout = (LinearLayout) findViewById(R.id.hk_content_stockvolumet);
        volumeLayout = (LinearLayout) findViewById(R.id.content_stockvolumet);

        latestPriceView = (TextView) findViewById(R.id.couldbuy);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    /**
     * Creates UiHandler and the search adapter, installs the code-box watcher, the list listeners
     * and the price watcher, and gives historyList its adapter for the current mode. No message
     * may be posted to handler before this runs.
     */
    private void initListeners() {
        handler = new UiHandler();
        searchAdapter = new StockSearchAdapter(getContext());
        searchAdapter.setMaxCount(10);
        priceInputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // Saved before the text changes, for the search statistics.
                lastInputText = arg0.toString();
            }

            public void afterTextChanged(Editable s) {
                // Typing starts searches only in search mode. Programmatic setText on the code box
                // in other modes passes through untouched.
                if (isSearching) {
                    searchKeyword = s.toString();
                    // Removes any pending search and queues a new one 200 ms later, so a quick
                    // burst of keystrokes sends one query. Typing "007" quickly queues three
                    // messages, and the first two are removed before they fire.
                    messageHandler.removeMessages(HANDER_REQUEST_DATA);
                    if (searchKeyword.length() > 0) {
                        stockSearchLayout.setVisibility(View.INVISIBLE);
                        searchResultList.setVisibility(View.VISIBLE);

                        Message msg = new Message();
                        msg.what = HANDER_REQUEST_DATA;
                        msg.obj = searchKeyword;
                        messageHandler.sendMessageDelayed(msg, 200);
                    } else {
                        // Empty box: hide the results and show the history panel. The
                        // clear-history footer appears only if the buy-mode log has entries.
                        searchResultList.setVisibility(View.GONE);
                        if (buyMode && searchLogAdapter != null && searchLogAdapter.getCount() > 0) {
                            historyFooter.setVisibility(View.VISIBLE);
                        } else if (buyMode) {
                            historyFooter.setVisibility(View.GONE);
                        }
                        stockSearchLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        searchResultList.setOnItemClickListener(this);
        limitPriceEdit.setOnClickListener(this);
        volumeSubView.setOnClickListener(this);
        volumeAddView.setOnClickListener(this);

        historyList.setOnItemClickListener(this);
        // Dragging the history list hides the custom keyboard. Returning false lets the list still
        // scroll.
        historyList.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (v == historyList && action == MotionEvent.ACTION_MOVE){
                    if(keyboardHelper != null){
                        keyboardHelper.hide();
                    }
                }
                return false;
            }
        });

        searchLogAdapter = new SearchLogAdapter(getContext(), getSearchLogList());
        searchLogAdapter.setMaxCount(10);
        // Buy mode lists the search log with the footer and hides the panel when the log is empty.
        // Sell mode lists holdings through a new stockAdapter.
        if (buyMode) {
            if (searchLogAdapter.getCount() <= 0) {
                stockSearchLayout.setVisibility(View.GONE);
                historyFooter.setVisibility(View.GONE);
            } else {
                historyFooter.setVisibility(View.VISIBLE);
            }
            historyList.addFooterView(historyFooter);
            historyList.setFooterDividersEnabled(false);
            historyList.setAdapter(searchLogAdapter);
        } else {
            stockAdapter = new StockAdapter(getContext());
            historyList.setAdapter(stockAdapter);
        }
        volumeInputEdit.addTextChangedListener(priceWatcher);
        priceAddView.setOnClickListener(this);
        priceSubView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Reads up to 50 log entries; both adapters show at most 10.
     */
    public List<SearchLogEntry> getSearchLogList() {
        return MiddlewareProxy.querySearchLog(50);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    /**
     * Called from priceWatcher.onTextChanged. If the new text has more fractional digits than
     * allowed, it puts back the text from before the change and moves the cursor to where the
     * change started. Example with a limit of 2: "1.23" becomes "1.234", the dot is at index 1 and
     * the length is 5, and 5 - 2 = 3 > 2, so "1.23" is restored. Text without a dot (index -1) is
     * left as is.
     */
    public void modifyPriceManual(int strLength, int index, int valueLength,
            int settingFractionalDigitSize, TextWatcher textWatcher, String source) {
        if (index < 0 || valueLength - (index + 1) <= settingFractionalDigitSize) {
            return;
        }
        // The watcher is removed around setText so that restoring the text does not call this
        // method again.
        volumeInputEdit.removeTextChangedListener(textWatcher);
        int tempSize = strLength;

        if (valueLength > (index + settingFractionalDigitSize + 1)) {
            tempSize = index + settingFractionalDigitSize + 1;
        }
        volumeInputEdit.setText(source);
        volumeInputEdit.setSelection(strLength);
        volumeInputEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Watches the price box. It caps fractional digits at 3 for market type 4; otherwise at 2 for
     * prices of 1 or more and at 3 below 1. After every change it recomputes the available
     * quantity.
     */
    TextWatcher priceWatcher = new TextWatcher() {
        private String source = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            int index = text.indexOf(".");
            int decimalLength = text.length();
            // Market type 4 always allows three decimals, even while the text does not yet parse
            // as a number.
            if (marketType == 4) {
                modifyPriceManual(start, index, decimalLength, 3, this, source);
            } else if (StringUtils2.isNumerical(text)) {
                double price = Double.parseDouble(text);
                if (price >= 1) {
                    int settingFractionalDigitSize = 2;
                    modifyPriceManual(start, index, decimalLength,
                            settingFractionalDigitSize, this, source);
                } else {
                    int settingFractionalDigitSize = 3;
                    modifyPriceManual(start, index, decimalLength,
                            settingFractionalDigitSize, this, source);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Kept so modifyPriceManual can restore the text as it was before the edit.
            source = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            calcVolumeFromPrice(s.toString());
        }

    };

    /**
     * Builds the title bar and takes its refresh area and refresh icon from the builder's layout,
     * by view ids 3000 and 3001.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct ts = builder.build(getContext());
        RelativeLayout rl = (RelativeLayout) ts.getTitleBarView().findViewById(3000);
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon spins only if the network is up and a code is entered;
                // stopPageAnimation stops it when any reply arrives.
                refreshIcon.clearAnimation();
                if (NetworkUtils.isNetworkAvailable()) {
                    String stockCode = priceInputEdit.getText().toString();
                    if (parseDecimal(stockCode)) {
                        refreshIcon.startAnimation(refreshAnimation);
                    }
                }

                // Clears pending page requests, queues fresh ones for both quote views, sends them
                // together with requestFlush, then reloads positions.
                MiddlewareProxy.clearRequestPageList();
                if (ydmmView != null && stockInfo != null) {
                    ydmmView.setStockInfo(stockInfo);
                    ydmmView.setNotifyYDMMDataArriveListener(HkUsTransaction.this);
                    ydmmView.addRequestToRealdataBuff();
                }
                if (priceTransactionView != null && stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                    priceTransactionView.addRequestToBuffer(stockInfo);
                }
                MiddlewareProxy.requestFlush(false);
                if(positionList != null){
                    positionList.requestByRefresh();
                }
            }
        });
        refreshIcon = (ImageView) ts.getTitleBarView().findViewById(3001);
        refreshAnimation = builder.getRefreshAnimation();

        return ts;
    }

    /**
     * Leaving the page: stop listeners and real-time data, leave search mode, hide the suggestion
     * panel and drop the search-log adapter. The inBackground flag makes receive ignore stock-info
     * replies until onForeground.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(searchAdapter);
        inBackground = true;
        tryExitSearch();
        if (stockSearchLayout.getVisibility() == View.VISIBLE) {
            stockSearchLayout.setVisibility(View.GONE);
        }
        releaseSearchLog();
        ydmmView.requestStopRealTimeData();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        priceTransactionView.requestStopRealTimeData();
    }

    /**
     * Returning to the page: re-register the adapters and reload positions. The market type is
     * refreshed before anything reads it. Then the order panel is restored, the keyboard rebuilt
     * if needed, submit re-enabled and the default style applied.
     */
    @Override
    public void onForeground() {
        MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(searchAdapter);
        positionList.requestByRefresh();
        inBackground = false;

        updateMarketType();

        showBuyPanel();
        clearFocus();
        initKeyboard();

        submitButton.setClickable(true);

        initDefaultStyle();
    }

    /**
     * Maps account type 4 to "HKEX" and type 3 to "US" for the stocktype field of requests.
     */
    private void updateMarketType() {
        marketType = AccountTypeUtil.getMarketType();
        if (marketType == 4) {
            stockType = "HKEX";
        } else if (marketType == 3) {
            stockType = "US";
        }
    }

    /**
     * Applies theme colors and drawables. Buy and sell mode use different submit-button, code-box
     * and tip drawables, and only sell mode themes the funds row in this branch.
     */
    @Override
    public void updateBackgrounds() {
        super.updateBackgrounds();
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);

        styleText.setTextColor(ThemeManager.getColor(getContext(), R.color.hkus_trade_orange));
        positionList.initTheme();
        dropdownArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_jiaoyi_right_arrow_expand));

        if (buyMode) {
            submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_hkustrade_buy));
            priceInputEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.hk_buy_stock_serach_bg));

            panbieTip.setBackgroundResource(R.drawable.panbie_bug_tip);

        } else {
            submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.weituo_hkustrade_sale));
            keyongPanbieLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.button_jiaoyistock_background));
            priceInputEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.hk_sale_stock_serach_bg));

            panbieTip.setBackgroundResource(R.drawable.panbie_sale_tip);
        }

        TextView tipView = (TextView) findViewById(R.id.tip);
        if (tipView != null) {
            tipView.setTextColor(textDarkColor);
            tipView.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.apply_item_bg));
        }

        volumeLabel
                .setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        priceLabel
                .setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        stockNameView.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        keyongTitleText.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        keyongContentText.setTextColor(ThemeManager.getColor(getContext(), R.color.dayfont));
        limitPriceEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.dayhintfont));
        zsTipLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.label_zstipcolor));
        realDataLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.xianjiadan_font));
        realDataLabel.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.xianjiadan_background));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));

        countLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_jiaoyistock_background));
        xiajiaLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_jiaoyistock_background));
        contentStockLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_jiaoyistock_background));
        keyongPanbieLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.button_jiaoyistock_background));
        volumeInputEdit.setHintTextColor(textLightColor);
        volumeInputEdit.setTextColor(textDarkColor);
        limitPriceEdit.setHintTextColor(textLightColor);
        limitPriceEdit.setTextColor(textDarkColor);
        limitVolumeEdit.setTextColor(textDarkColor);
        priceInputEdit.setHintTextColor(textLightColor);
        priceInputEdit.setTextColor(textDarkColor);
        historyList
                .setSelector(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.list_item_pressed_bg));
        historyList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(),
                R.color.list_divide_color)));
        historyList.setDividerHeight(1);
        deleteHistoryButton.setTextColor(ThemeManager.getColor(getContext(),
                R.color.search_clean_history));
    }

    /**
     * Unregisters everything registered earlier and empties both handlers' queues. As a result no
     * delayed message, such as the 5000 ms button reset, runs after removal.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(searchAdapter);

        if (searchAdapter != null) {
            // The search adapter is cut off from this page as its keyboard controller.
            searchAdapter.setKeyboardController((PageLifecycle3) null);
        }
        keyboardHelper = null;
        releaseSearchLog();

        if (ydmmView != null) {
            ydmmView.onRemove();
        }
        if(positionList != null){
            positionList.onRemove();
        }
        InstanceIdManager.removeInstance(this);

        handler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);

        priceTransactionView.releaseData();
        ydmmView.removeYDMMDataArriveListener();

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
     * Accepts a stock passed to the page only if its code is valid; otherwise the previous
     * stockInfo stays.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object object = param.getValue();
            if (object instanceof EQBasicStockInfo
                    && ((EQBasicStockInfo) object).isStockCodeValiable()) {
                stockInfo = (EQBasicStockInfo) object;
            }
        }
    }

    /**
     * Receives middleware replies addressed to this page's instance id and turns each reply type
     * into a UiHandler message. Any reply first stops the refresh animation.
     */
    @Override
    public void receive(DataStruct dataStruct) {
        stopPageAnimation();
        if (dataStruct instanceof ControlMessage) {
            // 股票信息返回
            if (!inBackground) {
                ControlMessage baseStruct = (ControlMessage) dataStruct;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = baseStruct;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        } else if (dataStruct instanceof ErrorMessage) {
            ErrorMessage loginResponse = (ErrorMessage) dataStruct;
            int frameId = loginResponse.getFrameId();
            Message msg = new Message();
            switch (frameId) {
            // Error frame 3047 opens the confirm dialog in showDangerDialog; every other error
            // frame goes to onTradeResponse.
            case 3047:
                msg.what = 9;
                msg.obj = loginResponse;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
            default:
                msg.what = 2;
                msg.obj = loginResponse;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
            }
        } else if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct baseStruct = (StuffTableStruct) dataStruct;
            Message msg = new Message();
            msg.what = 7;
            msg.obj = baseStruct;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } else if (dataStruct instanceof TradeTipResponse) {
            TradeTipResponse dialogResponse = (TradeTipResponse) dataStruct;
            int frameId = dialogResponse.getFrameId();
            Message msg = new Message();
            switch (frameId) {
            // Only frame 3049 opens a tip dialog; other tip frames are ignored.
            case 3049:
                msg.what = 10;
                msg.obj = dialogResponse;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * View.post runs the Runnable on the UI thread, so this works whichever thread called receive.
     */
    private void stopPageAnimation() {
        post(new Runnable() {

            @Override
            public void run() {
                if (refreshIcon != null) {
                    refreshIcon.clearAnimation();
                }
            }
        });
    }

    /**
     * Without a logged-in Hong Kong/US account, it shows a toast and starts the login action.
     * Otherwise it queries funds and styles through accountRequester, then loads the current
     * stock.
     */
    @Override
    public void request() {
        if (MiddlewareProxy.getHkUsLoginWeiTuoAccount() == null) {
            showLoginRequired();
        } else {

            if (accountRequester == null) {
                accountRequester = new RequestReceiver();
            }
            accountRequester.request();

            loadStockInfo();
        }
    }

    /**
     * No stock clears the form. A stock with a valid market and code starts quote requests and
     * posts message 3. A stock missing either is looked up over HTTP with pendingAction 0, so
     * dispathStockInfo calls back here.
     */
    private void loadStockInfo() {
        if (stockInfo == null) {
            clear();
        } else {
            if (stockInfo.isMarketIdValiable() && stockInfo.isStockCodeValiable()) {
                ydmmView.setStockInfo(stockInfo);
                ydmmView.setVisibility(View.VISIBLE);
                ydmmView.setNotifyYDMMDataArriveListener(this);
                ydmmView.addRequestToRealdataBuff();
                priceTransactionView.addRequestToBuffer(stockInfo);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            } else {
                pendingAction = 0;
                getStockInfoByHttp();
            }
        }
    }

    /**
     * Sends the order text from getBuyRequestText, which returns null after posting its own notice
     * when input is invalid. Message 8 re-enables the submit button 5000 ms later.
     */
    private void sendBuyRequest() {
        String request = getBuyRequestText();
        if (request != null) {
            MiddlewareProxy.request(3314,
                    22021, InstanceIdManager.getInstanceId(this), request);
            handler.sendEmptyMessageDelayed(8, 5000);
        }

    }

    /**
     * Uses the same request text as a buy; only the two request ids differ.
     */
    private void sendSaleRequest() {
        String request = getBuyRequestText();
        if (request != null) {
            MiddlewareProxy.request(3315,
                    22022, InstanceIdManager.getInstanceId(this), request);
            handler.sendEmptyMessageDelayed(8, 5000);
        }
    }

    /**
     * Validates the form and builds the order body. The price comes from getEffectivePrice, so the
     * style at index 0 uses the live last price. Status 3 from checkPriceStatus means acceptable:
     * a zero price or a failed volume check stops here, otherwise the key=value lines are built
     * and submit is disabled. Status 0 (empty) and status 2 (malformed) post a notice with code 1,
     * so the price box gets focus. A missing stockCode posts code 0.
     */
    @Override
    public String getBuyRequestText() {
        String number = getActiveInputView().getText().toString();
        String name = stockNameView.getText().toString();
        VolumeNotice notice = new VolumeNotice();
        Message msg = new Message();
        msg.what = 4;
        // parseDecimal only checks that stockCode is non-null and non-empty; nothing is parsed.
        if (parseDecimal(stockCode)) {
            String value = getEffectivePrice();
            int decimalSize = countPriceDecimals(value);

            int status = checkPriceStatus(value);
            if (status == 3) {
                if (Double.parseDouble(value) == 0) {
                    notice.code = 1;
                    notice.message = getResources().getString(
                            R.string.xianjia_zero_price_notice);
                    msg.obj = notice;
                    handler.sendMessage(msg);
                    return null;
                }
                // An empty result means the volume check failed; no request text is returned.
                String volume = checkVolumeInput(false, notice, msg);
                if (TextUtils.isEmpty(volume)) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                builder.append("reqtype=196608\n")
                        .append("stockcode=").append(stockCode).append('\n')
                        .append("stocktype=").append(stockType).append('\n')
                        .append("stockname=").append(name).append('\n')
                        .append("price=").append(value).append('\n')
                        .append("mount=").append(number).append('\n')
                        .append("jypb=").append(tradeMode == null ? "" : tradeMode).append('\n');

                // Disabled until message 8, posted by the sender, re-enables it.
                submitButton.setClickable(false);
                return builder.toString();
            } else {
                notice.code = 1;
                if (status == 0) {
                    if (buyMode) {
                        notice.message = getResources().getString(R.string.buy_price_notice);
                    } else {
                        notice.message = getResources()
                                .getString(R.string.sale_price_notice);
                    }
                } else if (status == 2) {
                    // The wording depends on the decimal count countPriceDecimals gives for this
                    // price: one notice for 3, another for any other count.
                    if (decimalSize == 3) {
                        notice.message = getResources().getString(
                                R.string.transaction_price_notice2);
                    } else {
                        notice.message = getResources().getString(
                                R.string.transaction_price_notice3);
                    }

                }
            }
        } else {
            notice.code = 0;
            notice.message = getResources().getString(R.string.stock_not_exist);
        }
        msg.obj = notice;
        handler.sendMessage(msg);
        return null;
    }

    /**
     * Computes volume for the given price. Hong Kong uses whole lots: capital 10000, lot 100 and
     * price 3.3 give 10000 / 100 / 3.3 = 30.3, truncated to 30 lots, so 3000 shares. US divides
     * referencePrice by the price: 10000 / 3.3 truncates to 3030. Non-numeric input leaves volume
     * unchanged.
     */
    private void formatVolume(String number) {
        if (StringUtils2.isNumerical(number)) {
            double mPrice = Double.parseDouble(number);
            if (isHkMarket) {
                if (StringUtils2.isNumerical(priceText) && StringUtils2.isNumerical(lotSize)) {
                    double mCapital = Double.parseDouble(priceText);
                    int mLotSize = (int) Double.parseDouble(lotSize);
                    volume = (int) (mCapital / mLotSize / mPrice) * mLotSize;
                }
            } else {
                if (StringUtils2.isNumerical(referencePrice)) {
                    double capital = Double.parseDouble(referencePrice);
                    volume = (long) (capital / mPrice);
                }
            }
        }
    }

    /**
     * True for any non-null, non-empty string.
     */
    private boolean parseDecimal(String str) {
        if (str != null && !"".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 3 when the price is acceptable or the price box is INVISIBLE, 0 when the price is
     * empty, and 2 when it is neither all digits nor digits-dot-digits. For example "12" and
     * "12.5" give 3, while "12." and ".5" give 2. A price box that is GONE is still checked.
     */
    private int checkPriceStatus(String price) {
        int status = 3;
        if (volumeInputEdit.getVisibility() != View.INVISIBLE) {
            if (price != null && price.length() > 0) {
                pricePattern = Pattern.compile("[0-9]\\d*\\.\\d+");
                Matcher integerMatch = integerPattern.matcher(price);
                Matcher pricematch = pricePattern.matcher(price);

                if (!integerMatch.matches() && !pricematch.matches()) {
                    status = 2;
                }
            } else {
                status = 0;
            }
        }
        return status;
    }

    /**
     * Shows the login toast through message 5, then runs action 2602 with its action flag off.
     */
    private void showLoginRequired() {
        Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);
        ActionRequest action = new ActionRequest(0, 2602);
        action.setActionFlag(false);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Notifies the adapter once more, then drops it. refreshSearchLog creates a new one the next
     * time search is entered.
     */
    private void releaseSearchLog() {
        if (searchLogAdapter != null) {
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    /**
     * Single click handler for the whole form. The notice and message created here are used only
     * on the submit path.
     */
    @Override
    public void onClick(View v) {
        VolumeNotice notice = new VolumeNotice();
        Message msg = new Message();
        if (v == submitButton) {
            submitOrder(notice, msg);
        } else if (v == priceSubView) {
            decreasePrice();
        } else if (v == priceAddView) {
            increasePrice();
        } else if (v == volumeSubView) {
            decreaseVolume();
        } else if (v == volumeAddView) {
            increaseVolume();
        } else if (v == styleLayout) {
            showStyleOptions(getStylesForMarket(true), v);
        } else if (v == panbieTip){
            // The tip dialog exists only for the style codes at index 0 and 2, the same styles for
            // which updatePanbieTip shows the icon.
            if (TextUtils.equals(tradeMode, styleCodes[0]) || TextUtils.equals(tradeMode, styleCodes[2])) {
                showPanbieTipDialog();
            }
        } else if (v == deleteHistoryButton) {
            clearSearchHistory();
            StatisticsUtil.onClickEvent("qingchu");
        }
    }

    /**
     * Adds one lot to the Hong Kong quantity box; 500 with a lot of 100 becomes 600. An empty or
     * non-digit quantity or lot size does nothing. The cursor moves to the end of the new text.
     */
    private void increaseVolume() {
        String volume = limitPriceEdit.getText().toString();
        if (TextUtils.isEmpty(volume) || TextUtils.isEmpty(lotSize) || !TextUtils.isDigitsOnly(volume) || !TextUtils.isDigitsOnly(lotSize)) {
            return;
        }
        limitPriceEdit.requestFocus();
        long oldVolume = Long.parseLong(volume);
        long newVolume = oldVolume + Integer.parseInt(lotSize);
        // A sum of 100000000000 or more is refused, and the old quantity is kept.
        if (newVolume >= 100000000000L) {
            newVolume = oldVolume;
        }

        limitPriceEdit.setText(String.valueOf(newVolume));
        Editable mEditable = limitPriceEdit.getText();
        if (mEditable != null) {
            String mEditString = mEditable.toString();
            if(mEditString != null){
                Selection.setSelection(mEditable,mEditString.length());
            }
        }
    }

    /**
     * Subtracts one lot and clamps at 0; 50 with a lot of 100 gives 0.
     */
    private void decreaseVolume() {
        String volume = limitPriceEdit.getText().toString();
        if (TextUtils.isEmpty(volume) || TextUtils.isEmpty(lotSize) || !TextUtils.isDigitsOnly(volume) || !TextUtils.isDigitsOnly(lotSize)) {
            return;
        }
        limitPriceEdit.requestFocus();
        long oldVolume = Long.parseLong(volume);
        long newVolume = oldVolume - Integer.parseInt(lotSize);

        if (newVolume <= 0) {
            newVolume = 0;
        }

        limitPriceEdit.setText(String.valueOf(newVolume));
        Editable mEditable = limitPriceEdit.getText();
        if (mEditable != null) {
            String mEditString = mEditable.toString();
            if(mEditString != null){
                Selection.setSelection(mEditable,mEditString.length());
            }
        }
    }

    /**
     * Adds one tick to the price box. Hong Kong uses the Hong Kong tick table and US the US step.
     * The result is formatted to the step's number of decimals, so a step of 0.001 shows 0.251 as
     * "0.251".
     */
    private void increasePrice() {
        String priceString = volumeInputEdit.getText().toString();
        if(priceString != null && !"".equals(priceString)){
            volumeInputEdit.requestFocus();
            double price = Double.parseDouble(priceString);

            if (isHkMarket) {
                priceStep = HexinUtils.getMinPriceStep(price, false);

            } else {
                priceStep = HexinUtils.getMeiPriceStep(price, false);
            }

            double newPrice = price + priceStep;

            // A Hong Kong result above 10000 or below 0.011 is refused and the old price is kept;
            // US prices have no bound here.
            if (isHkMarket && (newPrice > 10000 || newPrice < 0.011)){
                newPrice = price;
            }

            DecimalFormat format = buildPriceFormat(String.valueOf(priceStep));

            volumeInputEdit.setText(format.format(newPrice));
            Editable mEditable = volumeInputEdit.getText();
            if (mEditable != null) {
                String mEditString = mEditable.toString();
                if(mEditString != null){
                    Selection.setSelection(mEditable,mEditString.length());
                }
            }
        }
    }

    /**
     * Subtracts one tick. For Hong Kong the step is looked up with the second argument true,
     * unlike increasePrice, so the step taken downward can differ from the one taken upward.
     */
    private void decreasePrice() {

        String priceString = volumeInputEdit.getText().toString();
        if(priceString != null && !"".equals(priceString)){
            volumeInputEdit.requestFocus();
            double price = Double.parseDouble(priceString);

            if (isHkMarket) {
                priceStep = HexinUtils.getMinPriceStep(price, true);

            } else {
                priceStep = HexinUtils.getMeiPriceStep(price, false);
            }

            double newPrice = price - priceStep;

            // Hong Kong refuses results above 9990 or below 0.009; US refuses results at or below
            // 0.
            if (isHkMarket && (newPrice > 9990 || newPrice < 0.009)){
                newPrice = price;
            } else if (!isHkMarket && newPrice <= 0){
                newPrice = price;
            }

            DecimalFormat priceFormat = buildPriceFormat(String.valueOf(priceStep));

            volumeInputEdit.setText(priceFormat.format(newPrice));
            Editable mEditable = volumeInputEdit.getText();
            if (mEditable != null) {
                String mEditString = mEditable.toString();
                if(mEditString != null){
                    Selection.setSelection(mEditable,mEditString.length());
                }
            }
        }

    }

    /**
     * Hides the keyboard first. An empty code box posts a notice with code 0 and sends nothing.
     * Otherwise the code is stored in the runtime data manager under buy or sell before the order
     * is sent.
     */
    private void submitOrder(VolumeNotice notice, Message msg) {
        if(keyboardHelper != null){
            keyboardHelper.hide();
        }
        String priceString = priceInputEdit.getText().toString();
        if(priceString == null || "".equals(priceString)){
            notice.code = 0;
            notice.message = getResources().getString(R.string.stock_input_first);
            msg.what = 4;
            msg.obj = notice;
            handler.sendMessage(msg);
            return;
        }

        if (buyMode) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy
                    .getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setBuyStockCode(priceString);
            }
            sendBuyRequest();
        } else {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy
                    .getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setSaleStockCode(priceString);
            }
            sendSaleRequest();
        }

    }

    /**
     * The style at index 0 gets one title and text pair; any other style gets the other. The
     * dialog can only be closed with its button.
     */
    private void showPanbieTipDialog() {
        String title = "";
        String content = "";
        if(TextUtils.equals(tradeMode, styleCodes[0])){
            title = getResources().getString(R.string.hk_jjp_tip_title);
            content = getResources().getString(R.string.hk_pan_bie_jjp_tip_content);
        } else {
            title = getResources().getString(R.string.hk_jjxjp_tip_title);
            content = getResources().getString(R.string.hk_pan_bie_jjxjp_tip_content);
        }

        final Dialog b = new CommonDialog(getContext(),R.style.JiaoYiDialog);
        View pop = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pan_bie_tip,null);
        TextView mTitle = (TextView) pop.findViewById(R.id.dialog_title);
        TextView mContent = (TextView) pop.findViewById(R.id.prompt_content);
        Button btn = (Button) pop.findViewById(R.id.ok_btn);
        View mLine = pop.findViewById(R.id.bottom_line);

        mTitle.setText(title);
        pop.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.dialog_panbie_tip_background));
        mTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
        mContent.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
        mContent.setText(content);
        btn.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
        btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_standard_dialog_btn_bg));
        mLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_DDDDDD));
        mContent.setLineSpacing(0f, 1.2f);
        b.setContentView(pop);
        b.setCanceledOnTouchOutside(false);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(b != null){
                    b.dismiss();
                }
            }
        });
        b.show();
    }

    /**
     * Builds a dropdown with one themed row per non-null option. It is as wide as the style row
     * and optionHeight times the option count tall, and the arrow points up while it is open. A
     * BadTokenException from showing it in a window that is not attached is logged instead of
     * crashing.
     */
    protected void showStyleOptions(StyleOption[] options, View container) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (options == null || options.length <= 0) {
            return;
        }
        View pop = LayoutInflater.from(getContext()).inflate(
                R.layout.view_us_buy_panbie_container, null);
        pop.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.view_more_backgroud));
        LinearLayout panel = (LinearLayout) pop
                .findViewById(R.id.pupoup_view_container);
        panel.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.global_bg));

        int len = options.length;
        // Row height is the title-bar height plus the density value: 48 px plus 3.0 gives 51 px.
        int optionHeight = (int) (getResources().getDimensionPixelSize(
                R.dimen.weituo_title_bar_height) + DisplayDensity.density);

        for (int i = 0; i < len; i++) {
            StyleOption option = options[i];
            if (option != null) {
                LinearLayout tv = (LinearLayout) LayoutInflater.from(
                        getContext())
                        .inflate(R.layout.view_us_buy_panbie_item, null);
                boolean showLine = true;
                bindStyleItem(tv, option, showLine, optionHeight);
                panel.addView(tv);
            }
        }
        popupWindow = new PopupWindow(pop, styleLayout.getWidth(),
                optionHeight * len, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dropdownArrow.setImageResource(ThemeManager.getDrawableRes(
                        getContext(), R.drawable.ggqq_jiaoyi_right_arrow_expand));
            }
        });
        try {
            popupWindow.showAsDropDown(container);
            dropdownArrow
                    .setImageResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.ggqq_jiaoyi_right_arrow_up));
        } catch (WindowManager.BadTokenException e) {
            Logger2.logException(e);
        }
        popupWindow.update();
    }

    /**
     * Sets the row height and tags the row with its option. Clicking a row selects that style,
     * recomputes the buy quantity and closes the popup. The divider is always shown, because every
     * caller passes true.
     */
    private void bindStyleItem(LinearLayout layout, StyleOption item,
            boolean showLine, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
                .getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        params.height = height;
        layout.setLayoutParams(params);
        TextView textView = (TextView) layout.findViewById(R.id.content_txt);
        textView.setText(item.label);
        textView.setTextColor(ThemeManager.getColor(getContext(),
                R.color.dark_textcolor));
        View line = layout.findViewById(R.id.line);
        line.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);
        line.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.list_divide_color));
        layout.setTag(item);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StyleOption option = (StyleOption) v.getTag();
                selectStyle(option);
                updateStyleVolume();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Buy mode only: recomputes volume through formatVolume for the effective price, then shows
     * it.
     */
    private void updateStyleVolume() {
        if (buyMode) {
            formatVolume(getEffectivePrice());
            setPriceDescription(getBuyOrSalePrefix(), String.valueOf(volume), "股");
        }
    }

    /**
     * With the style at index 0, a numeric last price from the quote view replaces the typed
     * price. Otherwise, or when the last price is not numeric, the text of the price box is used.
     */
    private String getEffectivePrice() {
        String priceString = volumeInputEdit.getText().toString();
        if (TextUtils.equals(styleCodes[0], tradeMode) && priceTransactionView != null) {
            String lastPrice = priceTransactionView.getLastPrice();
            if(StringUtils2.isNumerical(lastPrice)){
                return lastPrice;
            }
        }
        return priceString;
    }

    private void selectStyle(StyleOption option) {
        if (option != null) {
            StyleOption old = (StyleOption) styleLayout.getTag();
            // Reselecting the style that is already chosen changes nothing, so the fields are not
            // reset.
            if (old == null || !TextUtils.equals(old.code, option.code)) {
                styleLayout.setTag(option);
                styleText.setText(option.label);
                tradeMode = option.code;
                updatePanbieTip();
                setVisibleForStyle(tradeMode);
            }
        }
    }

    /**
     * Deletes the stored log and empties the adapter, but only while the footer is visible.
     */
    private void clearSearchHistory(){
        if(historyFooter.getVisibility() == View.VISIBLE){
            MiddlewareProxy.delAllSearchLogData();
            if (searchLogAdapter != null) {
                searchLogAdapter.setData((List<SearchLogEntry>)null);
                searchLogAdapter.notifyDataSetChanged();
                historyFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses a format with as many decimals as the step string has after its dot. "0.005" gives
     * "005", three digits, so the format is "#0.000". "0.01" gives two digits, so the shared
     * two-decimal format is used. A string without a dot counts its whole length.
     */
    private DecimalFormat buildPriceFormat(String newPrice) {
        DecimalFormat dformat;
        String strDecimal = newPrice.substring(newPrice.indexOf(".") + 1);
        int decimalSize = strDecimal.length();
        if (decimalSize < 3) {
            dformat = twoDecimalFormat;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("#0.");
            for (int i = 0; i < decimalSize; i++) {
                sb.append('0');
            }
            dformat = new DecimalFormat(sb.toString());
        }
        return dformat;
    }

    /**
     * When an EditText gains focus, its keyboard config view is hidden. Focus on the code box also
     * moves the cursor to the end and enters search mode.
     */
    private void onFocusChangedView(View view, boolean focuse) {
        if (focuse && view instanceof EditText) {
            refreshInputState(view);
            if (view == priceInputEdit) {
                Editable mEditable = priceInputEdit.getText();
                if (mEditable != null) {
                    String mEditString = mEditable.toString();
                    if(mEditString != null){
                        Selection.setSelection(mEditable,mEditString.length());
                    }
                }

                enterSearchMode();
                hideForSearch();
            }
        }

    }

    /**
     * Turns the tapped row into a stock. Buy-mode history comes from the search log; sell-mode
     * history comes from stockAdapter with the market id converted; search results come from the
     * search adapter. Picks from the log or from results are recorded. selectStock ignores a null
     * stock.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EQBasicStockInfo stockInfo = null;
        if (parent == historyList) {
            String marketId;
            String stockCode;
            if (buyMode) {
                if (searchLogAdapter == null) {
                    return;
                }
                stockInfo = searchLogAdapter.getStockInfo(position);

                recordSearch(stockInfo);
                StatisticsUtil.onClickEvent("lishi");
            } else {
                if (stockAdapter == null) {
                    return;
                }
                marketId = stockAdapter.getMarketId(position);
                marketId = AccountTypeUtil.convertMarketId(marketId);
                stockCode = stockAdapter.getStockCode(position);

                stockInfo = new EQBasicStockInfo(stockCode, marketId);
            }
        } else if (parent == searchResultList) {
            ListAdapter adapter = searchResultList.getAdapter();
            if (adapter instanceof StockSearchAdapter) {
                stockInfo = ((StockSearchAdapter) adapter).getStockInfo(position);
                recordSearch(stockInfo);
                StatisticsUtil.onClickEvent("jieguo");
            }
        }
        selectStock(stockInfo);

    }

    /**
     * Handles key-down only. Back hides the keyboard. If focus was in the code box and search mode
     * was left, the box is reset to the selected stock's code with the cursor at the end, or
     * emptied when no stock is selected.
     */
    private boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        boolean ret = false;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ret = super.onKeyDown(keyCode, keyEvent);
            // 处理返回键
            if (keyCode == KeyEvent.KEYCODE_BACK && keyboardHelper != null) {
                ret = keyboardHelper.hide();
                if (keyboardHelper.getFocusedView() == priceInputEdit) {
                    ret = tryExitSearch();
                    if (ret) {
                        if (stockInfo != null) {
                            priceInputEdit.setText(stockInfo.mStockCode);
                            priceInputEdit.setSelection(priceInputEdit.getText().length());
                        } else {
                            priceInputEdit.setText(null);
                        }
                    }
                }

            }
            return ret;
        }
        return false;
    }

    /**
     * Search mode is detected by the quote view being GONE, which only enterSearchMode does here.
     * Returns whether search mode was left.
     */
    private boolean tryExitSearch() {
        if (ydmmView.getVisibility() == View.GONE) {
            leaveSearchMode();
            showBuyPanel();
            return true;
        }
        return false;
    }

    /**
     * For the active quantity box, sets its keyboard config view to GONE regardless of the code
     * box contents.
     */
    private void refreshInputState(View view) {
        if (view == getActiveInputView()) {
            HexinKeyboard.KeyboardConfig config = null;
            if (keyboardHelper != null) {
                config = keyboardHelper.getConfig(view);
            }
            if (config != null) {
                if (config.getView() != null) {
                    if (priceInputEdit != null && priceInputEdit.getText() != null
                            && !"".equals(priceInputEdit.getText().toString())
                            || config.getView() != getActiveInputView()) {
                        config.setVisibility(View.GONE);
                    } else {
                        config.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides the quote, name, logo, price and funds views so the code box and lists get the space.
     * Setting isSearching lets the watcher search.
     */
    private void enterSearchMode() {
        isSearching = true;
        ydmmView.setVisibility(View.GONE);
        stockNameView.setVisibility(View.GONE);
        stockLogoView.setVisibility(View.GONE);
        priceTransactionView.setVisibility(View.GONE);
        keyongPanbieLayout.setVisibility(View.GONE);
        priceInputEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Undoes enterSearchMode, hides the results list and empties the search adapter.
     */
    private void leaveSearchMode() {
        isSearching = false;
        ydmmView.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.GONE);
        stockNameView.setVisibility(View.VISIBLE);
        stockLogoView.setVisibility(View.VISIBLE);
        priceTransactionView.setVisibility(View.VISIBLE);
        keyongPanbieLayout.setVisibility(View.VISIBLE);
        priceInputEdit.setGravity(Gravity.CENTER);
        if (searchAdapter != null) {
            searchAdapter.setData(null, null);
        }
    }

    /**
     * Hides the order form, style row and position list. Sell mode requests its holdings; any
     * StuffTableStruct reply goes through receive to updateCustomTradeList.
     */
    private void hideForSearch() {
        ((LinearLayout) findViewById(R.id.content_buy_stock)).setVisibility(View.INVISIBLE);
        styleLayout.setVisibility(View.GONE);
        positionList.setVisibility(View.GONE);
        if (!buyMode) {
            MiddlewareProxy.request(3301,
                    22011, InstanceIdManager.getInstanceId(this), "");
        }

        refreshSearchLog();

        if (priceInputEdit.getText().toString().length() < 1) {
            stockSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Buy mode reloads the log, creating and registering a new adapter if onBackground dropped it,
     * then shows or hides the footer. Sell mode gets a new adapter with no entries, which
     * recordSearch later updates without checking for null.
     */
    private void refreshSearchLog() {
        if(buyMode) {
            if (searchLogAdapter != null) {
                searchLogAdapter.setData(getSearchLogList());
            } else {
                searchLogAdapter = new SearchLogAdapter(getContext(), getSearchLogList());
                searchLogAdapter.setMaxCount(10);
                MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);

                historyList.setAdapter(searchLogAdapter);
                searchLogAdapter.notifyDataSetChanged();
            }

            if (searchLogAdapter != null && searchLogAdapter.getCount() > 0) {
                historyFooter.setVisibility(View.VISIBLE);
            } else {
                historyFooter.setVisibility(View.GONE);
            }
        } else {
            searchLogAdapter = new SearchLogAdapter(getContext(), null);
            searchLogAdapter.setMaxCount(10);
        }
    }

    /**
     * Restores the order panel, style row and position list hidden by hideForSearch, and hides the
     * suggestion panel.
     */
    private void showBuyPanel() {
        LinearLayout fragment = (LinearLayout) findViewById(R.id.content_buy_stock);
        styleLayout.setVisibility(View.VISIBLE);
        positionList.setVisibility(View.VISIBLE);
        if (fragment.getVisibility() == View.INVISIBLE) {
            fragment.setVisibility(View.VISIBLE);
        }
        stockSearchLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the keyboard only when it is missing or no longer valid, so repeated onForeground
     * calls reuse it. The code box's config starts visible and the others GONE. Both quantity
     * boxes get a done key labelled for buy or sell.
     */
    private void initKeyboard() {
        if (keyboardHelper == null || !keyboardHelper.isValid()) {
            keyboardHelper = new HexinKeyboard(getContext());

            HexinKeyboard.KeyboardConfig config1 = new HexinKeyboard.KeyboardConfig(priceInputEdit,
                    View.VISIBLE);
            keyboardHelper.addConfig(config1);

            HexinKeyboard.KeyboardConfig config2 = new HexinKeyboard.KeyboardConfig(volumeInputEdit,
                    View.GONE);
            keyboardHelper.addConfig(config2);

            HexinKeyboard.KeyboardConfig config3 = new HexinKeyboard.KeyboardConfig(limitVolumeEdit,
                    View.GONE);
            limitVolumeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            limitVolumeEdit.setImeActionLabel(buyMode ? tradeLabels[0]
                    : tradeLabels[1], EditorInfo.IME_ACTION_DONE);
            keyboardHelper.addConfig(config3);

            HexinKeyboard.KeyboardConfig config4 = new HexinKeyboard.KeyboardConfig(limitPriceEdit,
                    View.GONE);
            limitPriceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            limitPriceEdit.setImeActionLabel(buyMode ? tradeLabels[0]
                    : tradeLabels[1], EditorInfo.IME_ACTION_DONE);
            keyboardHelper.addConfig(config4);

            // Forwards keyboard events to the page: IME actions, key presses (back handling),
            // focus changes and clicks. Clicking the code box enters search mode just as focusing
            // it does.
            HexinKeyboard.KeyboardEventListener l = new HexinKeyboard.KeyboardEventListener() {

                @Override
                public void onImeAction(int type, View view) {
                    HkUsTransaction.this.onKeyboardAction(view);
                }

                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    return handleKeyEvent(keyCode, event);
                }

                @Override
                public void onFocusChanged(View view, boolean hasFocus) {
                    onFocusChangedView(view, hasFocus);
                }

                @Override
                public void onViewClick(View view) {
                    if (view instanceof EditText) {
                        refreshInputState(view);
                        if (view == priceInputEdit) {
                            enterSearchMode();
                            hideForSearch();
                        }
                    }
                }

                @Override
                public void onKeyInput(int type, View view, int[] nums) {
                }
            };

            keyboardHelper.setEventListener(l);

            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardHelper);
        }
    }

    /**
     * Done on the price box moves focus to the quantity box. Done on the quantity box submits the
     * order. For the code box with action id 7, an empty box clears the stock; otherwise the first
     * search result is picked, and the stock is cleared when there are no results.
     */
    private void onKeyboardAction(View view) {
        if (priceInputEdit != null) {
            if (view == volumeInputEdit) {
                getActiveInputView().requestFocus();

                Editable mEditable = getActiveInputView().getText();
                if (mEditable != null) {
                    String mEditString = mEditable.toString();
                    if(mEditString != null){
                        Selection.setSelection(mEditable,mEditString.length());
                    }
                }
            } else if (view == getActiveInputView()) {
                onClick(submitButton);
            } else {
                int imeAction = priceInputEdit.getImeActionId();
                String content = priceInputEdit.getText().toString();
                if (imeAction == 7) {
                    if (TextUtils.isEmpty(content)) {
                        clearStock();
                    } else {
                        int count = 0;
                        ListAdapter adapter = searchResultList.getAdapter();
                        if (adapter instanceof StockSearchAdapter) {
                            // The results are counted only when the list already uses the search
                            // adapter, so a first pick cannot come from before any results
                            // arrived.
                            count = searchAdapter.getCount();
                        }
                        if (count > 0) {
                            try {
                                EQBasicStockInfo stockInfo = searchAdapter.getStockInfo(0);
                                recordSearch(stockInfo);
                                selectStock(stockInfo);
                            } catch (Exception e) {
                                // 忽略异常
                            }

                        } else {
                            clearStock();
                        }
                    }
                    // Refreshes the funds text for whatever market is now selected.
                    setKeyongContentTextView(keyongTexts);
                }

            }
        }
    }

    /**
     * Hides the keyboard and clears both quote views before switching. A stock that
     * isStockSupported rejects is dropped and a dialog is shown. Otherwise quotes are requested
     * and message 6 resets the form and leaves search mode. A stock missing its market or code
     * triggers an HTTP lookup with pendingAction 1.
     */
    private void selectStock(EQBasicStockInfo stock) {
        if(keyboardHelper != null){
            keyboardHelper.hide();
        }
        ydmmView.clearData();
        priceTransactionView.clearData();
        if (stock != null) {
            stockInfo = stock;
            if (stockInfo.isMarketIdValiable() && stockInfo.isStockCodeValiable()) {
                if (isStockSupported(stock)) {
                    stockInfo = null;
                    showNotSupportDialog();

                } else {
                    ydmmView.setStockInfo(stockInfo);
                    ydmmView.setNotifyYDMMDataArriveListener(this);
                    ydmmView.request();
                    priceTransactionView.request(stockInfo);
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
            } else {
                pendingAction = 1;
                getStockInfoByHttp();
            }
        }
    }

    /**
     * Prompt with a single OK button that only closes it.
     */
    private void showNotSupportDialog() {
            String title = getResources().getString(R.string.system_info);
            String content = getResources().getString(R.string.stock_not_support_trans);
            String btnText = getResources().getString(R.string.button_ok);
            final Dialog b = DialogFactory.createPromptDialog(getContext(), title,
                    (CharSequence) content, btnText);

            View view = b.findViewById(R.id.ok_btn);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b.dismiss();
                }
            });

        b.show();
    }

    /**
     * Returns true, which makes selectStock refuse the stock, only when the broker id is "90011"
     * and MarketUtils does not list the market as supported. For any other broker it is always
     * false.
     */
    private boolean isStockSupported(EQBasicStockInfo stockInfo) {
        return TextUtils.equals(getCurrentQsId(), "90011") && !MarketUtils.isSupportedMarket(stockInfo.mMarket);
    }

    /**
     * Writes only valid stocks to the log and database. It always reloads the log adapter and
     * reports the search together with the text typed before the last change.
     */
    private void recordSearch(EQBasicStockInfo stock) {
        if (HexinUtils.isStockInfoValidate(stock)) {
            MiddlewareProxy.recordSearchLog(stock);
            MiddlewareProxy.updateStockInfoToDb(stock);
        }
        searchLogAdapter.setData(getSearchLogList());
        if (stock != null) {
            StatisticsUtil.onSearchEvent(stock.mStockCode, lastInputText);
        }

    }

    /**
     * Sends the buy or sell modify query when a stock with a valid code is selected; replies come
     * back through receive.
     */
    private void requestModifyOrder() {
        if (stockInfo != null && stockInfo.isStockCodeValiable()) {
            if (buyMode) {
                sendModifyBuy();
            } else {
                sendModifySale();
            }
        }
    }

    private void sendModifyBuy() {
        String request = getRequestEdit();
        if (request != null) {
            MiddlewareProxy.request(3312,
                    22012, InstanceIdManager.getInstanceId(this), request);
        }

    }

    private void sendModifySale() {
        String request = getRequestEdit();
        if (request != null) {
            MiddlewareProxy.request(3313,
                    22013, InstanceIdManager.getInstanceId(this), request);
        }
    }

    /**
     * Request body with reqtype, the formatted code and stocktype. Unlike the order body, it has
     * no trailing newline.
     */
    private String getRequestEdit() {
        StringBuilder builder = new StringBuilder();
        String code = AccountTypeUtil.formatStockCode(stockInfo.mStockCode);
        builder.append("reqtype=196608\n").append("stockcode=")
                .append(code).append('\n')
                .append("stocktype=").append(stockType);

        return builder.toString();
    }

    /**
     * Sets the logo and isHkMarket from the market. Only a Hong Kong stock switches to the Hong
     * Kong quantity layout; a US stock leaves the layout as it is. Styles and the funds text are
     * then refreshed for the new market.
     */
    private void updateMarketLogo() {
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mMarket)) {
            if (MiddlewareProxy.isHKMarket(stockInfo.mMarket)) {
                stockLogoView
                        .setImageResource(R.drawable.yyb_support_hk_logo);
                isHkMarket = true;
                showHkLayout();
            } else if (MarketUtils.isUsMarket(stockInfo.mMarket)) {
                stockLogoView
                        .setImageResource(R.drawable.yyb_support_us_logo);
                isHkMarket = false;
            } else {
                stockLogoView.setImageResource(0);
                isHkMarket = true;
            }
            updateStyleList();
            setKeyongContentTextView(keyongTexts);
        }
    }

    /**
     * Uses the style already tagged on the row, or otherwise the code at index 1 with its fixed
     * label. Runs on every onForeground.
     */
    private void initDefaultStyle() {
        StyleOption option = (StyleOption) styleLayout.getTag();
        if (option == null) {
            option = new StyleOption();
            option.code = styleCodes[1];
            option.label = "增强限价盘";
        }
        styleText.setText(option.label);
        tradeMode = option.code;
        styleLayout.setTag(option);
        setVisibleForStyle(tradeMode);
    }

    /**
     * Offers the styles for this stock's market. The current choice is kept unless there is none
     * or its code is missing from the list; then the first style is used. With only one style the
     * row is not clickable and the arrow is hidden. Nothing happens before the styles arrive.
     */
    private void updateStyleList() {
        if (stockInfo != null) {
            StyleOption[] styles = getStylesForMarket(MiddlewareProxy.isHKMarket(stockInfo.mMarket));
            if (styles != null) {
                if (styles.length > 1) {
                    styleLayout.setOnClickListener(this);
                    dropdownArrow.setVisibility(View.VISIBLE);
                } else {
                    styleLayout.setOnClickListener(null);
                    dropdownArrow.setVisibility(View.GONE);
                }
                StyleOption option = (StyleOption) styleLayout.getTag();
                if (option == null || isStyleMissing(styles)) {
                    option = styles[0];
                }
                styleText.setText(option.label);
                tradeMode = option.code;
                styleLayout.setTag(option);
                updatePanbieTip();
                setVisibleForStyle(tradeMode);
            }
        }
    }

    /**
     * The tip icon is visible and clickable only for the style codes at index 0 and 2.
     */
    private void updatePanbieTip() {
        if (TextUtils.equals(tradeMode, styleCodes[0]) || TextUtils.equals(tradeMode, styleCodes[2])) {
            panbieTip.setOnClickListener(this);
            panbieTip.setVisibility(View.VISIBLE);
        } else {
            panbieTip.setOnClickListener(null);
            panbieTip.setVisibility(View.GONE);
        }
    }

    /**
     * True when tradeMode matches no code in the list, which includes a null tradeMode.
     */
    private boolean isStyleMissing(StyleOption[] styles) {
        for (int i = 0; i < styles.length; i++){
            if(TextUtils.equals(tradeMode, styles[i].code)){
                return false;
            }
        }

        return true;
    }

    /**
     * Separate receiver with its own instance id for the account query, so its reply reaches
     * UiHandler as message 12 instead of going through the page's receive. It removes its instance
     * after the first reply.
     */
    class RequestReceiver implements DataReceiver {

        @Override
        public void receive(DataStruct dataStruct) {
            if (dataStruct instanceof StuffTableStruct) {
                StuffTableStruct baseStruct = (StuffTableStruct) dataStruct;
                Message msg = new Message();
                msg.what = 12;
                msg.obj = baseStruct;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
            InstanceIdManager.removeInstance(accountRequester);
        }

        @Override
        public void request() {
            sendQuery();
        }

        /**
         * Query with a single control, id 36800, with the value HK.
         */
        public void sendQuery() {
            MiddlewareProxy.request(
                    3301,
                    22001,
                    InstanceIdManager.getInstanceId(this),
                    "ctrlcount=1\r\nctrlid_0=36800\r\nctrlvalue_0=HK\r\n");
        }

    }

    /**
     * Hong Kong stocks switch to the lot-based quantity layout. Nothing here switches back.
     */
    private void showHkLayout() {
        boolean hkMarket = isHkMarket;
        if (hkMarket) {
            volumeLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One order style: the label is shown to the user, and the code becomes tradeMode and is sent
     * as jypb.
     */
    class StyleOption {
        String label;

        String code;
    }

    /**
     * Hong Kong with A50CodeList enabled gets every style whose code is in styleCodes; Hong Kong
     * otherwise gets only the code at index 1; other markets get only the code "2". Returns null
     * while no styles are loaded or when none match.
     */
    private StyleOption[] getStylesForMarket(boolean isHkMarket) {
        return styleOptions == null ? null : isHkMarket ? A50CodeList.isEnabled() ? filterStyles(styleOptions,1) : filterStyles(styleOptions,2) : filterStyles(styleOptions,3);
    }

    /**
     * Copies matching options in their original order and returns null rather than an empty array.
     * The binary search only works because styleCodes is sorted.
     */
    private StyleOption[] filterStyles(StyleOption[] options,int styleType) {
        List<StyleOption> mList = new ArrayList<HkUsTransaction.StyleOption>();
        StyleOption[] optionArray;
        if(options == null){ return null; }
        for (int i = 0; i < options.length; i++){
            if(styleType == 1) {
                if(Arrays.binarySearch(styleCodes, options[i].code) >= 0){
                    mList.add(options[i]);
                }
            } else if(styleType == 2) {
                if(TextUtils.equals(styleCodes[1], options[i].code)){
                    mList.add(options[i]);
                }
            } else if(styleType == 3) {
                if(TextUtils.equals("2", options[i].code)){
                    mList.add(options[i]);
                }
            }
        }
        if (mList.size() == 0) {
            optionArray = null;
        } else {
            optionArray = new StyleOption[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                optionArray[i] = mList.get(i);
            }
        }
        return optionArray;
    }

    /**
     * The style at index 0 hides the price box and steppers, removes their click listeners and
     * shows the live-price label. Other styles show the editable price inside a buy or sell
     * border. In buy mode the available-quantity view is hidden or shown to match.
     */
    private void setVisibleForStyle(String style) {
        if (TextUtils.equals(styleCodes[0], style)) {
            priceSubView.setVisibility(View.GONE);
            priceSubView.setOnClickListener(null);
            volumeInputEdit.setVisibility(View.GONE);

            priceAddView.setOnClickListener(null);
            priceAddView.setVisibility(View.GONE);

            realDataLabel.setVisibility(View.VISIBLE);
            priceContainerView.setBackground(null);
            if (buyMode) {
                changeRatioView.setVisibility(View.GONE);
            }

        } else {
            priceSubView.setVisibility(View.VISIBLE);
            priceSubView.setOnClickListener(this);
            volumeInputEdit.setVisibility(View.VISIBLE);

            priceAddView.setOnClickListener(this);
            priceAddView.setVisibility(View.VISIBLE);

            realDataLabel.setVisibility(View.GONE);
            if (buyMode) {
                changeRatioView.setVisibility(View.VISIBLE);
                priceContainerView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.weituo_buy_border));
            } else {
                priceContainerView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.weituo_sale_border));
            }
        }
    }

    /**
     * Decimal count used to choose the price notice. For type 4 it is the number of digits in the
     * Hong Kong tick step: 0.005 becomes "0.005", the dot is at index 1, and 5 - 1 - 1 = 3. For
     * type 3 it is 4 below a price of 1 and 2 otherwise. Any other type, or text that is not
     * numeric, gives 3.
     */
    private int countPriceDecimals(String priceStr) {
        if (StringUtils2.isNumerical(priceStr)) {
            double price = Double.parseDouble(priceStr);
            if (marketType == 4) {
                double mPriceStep = HexinUtils.getMinPriceStep(price, false);
                String strDecimal = String.valueOf(mPriceStep);
                int index = strDecimal.indexOf(".");
                if (index != -1) {
                    return strDecimal.trim().length() - index - 1;
                }
                return 3;
            } else if (marketType == 3) {
                return price < 1 ? 4 : 2;
            }
        }
        return 3;
    }

    /**
     * Quote data has arrived: the current buy or sell price is posted as message 13. The listener
     * is then removed, so later quote updates do not refill the price until it is registered
     * again.
     */
    @Override
    public void notifyYDMMDataArrive() {
        if (ydmmView != null) {
            String newPrice = ydmmView.getCurrenrPrice(buyMode);

            Message msg = new Message();
            msg.what = 13;
            msg.obj = newPrice;
            handler.sendMessage(msg);
            ydmmView.removeYDMMDataArriveListener();
        }
    }

    /**
     * Shows row 2951 for US stocks when A50CodeList is enabled, and row 2116 otherwise. Does
     * nothing while the given map is empty. The text is always read from the keyongTexts field.
     */
    private void setKeyongContentTextView(Map<Integer, String> context) {
        if (context != null && context.size() > 0) {
            if (stockInfo != null && A50CodeList.isEnabled() && MarketUtils.isUsMarket(stockInfo.mMarket)) {
                keyongContentText.setText(keyongTexts.get(2951));
            } else {
                keyongContentText.setText(keyongTexts.get(2116));
            }
        }
    }

    /**
     * Stores the first value of rows 2951 and 2116, keeping the previous entry when a row is
     * missing, and passes value 2943 to the account title. Returns the shared field map, not a
     * copy.
     */
    private Map<Integer, String> parseKeyongTexts(StuffTableStruct struct) {
        String[] titles;
        String[] pageTitles;
        String markets;
        if (struct != null) {
            titles = struct.getStringRow(2951);
            pageTitles = struct.getStringRow(2116);
            markets = (String) struct.getObjectValue(2943);
            if (titles != null && titles.length > 0){
                keyongTexts.put(2951, titles[0]);
            }

            if (pageTitles != null && pageTitles.length > 0){
                keyongTexts.put(2116, pageTitles[0]);
            }

            AccountTypeUtil.showAccountTitle(markets, keyongTitleText, getContext(), true, false);
        }

        return keyongTexts;

    }

    /**
     * Reads value 2211 as a JSON array of objects, using "name" as the label and "id" as the code.
     * optString turns a missing key into an empty string. A null table or a missing value returns
     * null.
     */
    protected StyleOption[] parseStyleOptions(StuffTableStruct struct) {
        if (struct == null) {
            return null;
        }
        String label = (String) struct.getObjectValue(2211);
        if (label == null) {
            return null;
        }
        StyleOption[] options = null;
        try {
            JSONArray array = new JSONArray(label);
            int len = array.length();
            options = new StyleOption[len];
            for (int i = 0; i < len; i++) {
                StyleOption option = new StyleOption();
                JSONObject obj = (JSONObject) array.get(i);
                option.label = obj.optString("name");
                option.code = obj.optString("id");
                options[i] = option;
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return options;
    }

    /**
     * Refreshes the name, logo, lot text and available quantity. Buy mode puts one lot in the
     * quantity box. Sell mode shows priceText as the sellable count and puts it in the active
     * quantity box. Buy mode computes the quantity from the current quote price when one exists.
     */
    private void updateStockViews() {
        if (!TextUtils.isEmpty(stockName)) {
            stockNameView.setText(stockName);
        } else if(stockInfo != null) {
            stockNameView.setText(stockInfo.mStockName);
        }

        updateMarketLogo();

        if (lotSize != null && !"".equals(lotSize)) {
            if (buyMode) {
                limitPriceEdit.setText(lotSize);
            }

            changeValueView.setVisibility(View.VISIBLE);
            changeValueView.setText("每手" + lotSize + "股");
        }

        if (priceText != null) {
            if (!buyMode) {
                setPriceDescription(getBuyOrSalePrefix(), priceText, "股");
                // In sell mode the value is taken as a whole number of shares.
                if (StringUtils2.isNumerical(priceText)) {
                    // The sellable count becomes volume with any fraction truncated.
                    volume = (long) Double.parseDouble(priceText);
                }
                getActiveInputView().setText(priceText);
                getAvailableView().setVisibility(View.VISIBLE);
            } else {
                if (ydmmView != null && ydmmView.getCurrenrPrice(buyMode) != null) {
                    calcVolumeFromPrice(ydmmView.getCurrenrPrice(buyMode));
                }
            }
        }
    }

    /**
     * Buy mode only. A negative capital hides the available text. Otherwise the quantity is
     * capital divided by price, where a positive referencePrice replaces the capital for US
     * stocks. Market type 4 rounds down to whole lots: capital 10000, price 3.3 and lot 100 give
     * 10000 / 3.3 / 100 = 30.3, so 30 lots and 3000 shares. A zero price leaves the text
     * unchanged.
     */
    private void calcVolumeFromPrice(String newPrice) {
        if (buyMode && StringUtils2.isNumerical(priceText)
                && StringUtils2.isNumerical(newPrice)) {
            double capital = Double.parseDouble(priceText);
            if (capital < 0) {
                getAvailableView().setVisibility(View.INVISIBLE);
            } else {
                getAvailableView().setVisibility(View.VISIBLE);
                if (!isHkMarket) {
                    if (StringUtils2.isNumerical(referencePrice)
                            && Double.parseDouble(referencePrice) > 0) {
                        capital = Double.parseDouble(referencePrice);
                    }
                }
                double price = Double.parseDouble(newPrice);
                if (price != 0) {
                    // This first value is replaced below by the lot-rounded or plain volume,
                    // except for market type 4 when the lot size is missing or 0.
                    setPriceDescription(getBuyOrSalePrefix(), String.valueOf((long) (capital / price)), "股");
                    getAvailableView().setVisibility(View.VISIBLE);
                    if (marketType == 4) {
                        if (StringUtils2.isNumerical(lotSize)) {
                            int mLotSize = (int) Double.parseDouble(lotSize);
                            if (mLotSize != 0) {
                                volume = (long) (capital / price / mLotSize) * mLotSize;
                                setPriceDescription(getBuyOrSalePrefix(), String.valueOf(volume), "股");
                            }
                        }
                    } else {
                        volume = (long) (capital / price);
                        setPriceDescription(getBuyOrSalePrefix(), String.valueOf(volume), "股");
                    }
                }

                // With the style at index 0, the available text is hidden again.
                if (TextUtils.equals(tradeMode, styleCodes[0])) {
                    changeRatioView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Many reply values arrive as two lines, and only the second line is kept, so "x\ny" becomes
     * "y". Buy mode reads values 2112 and 4002; sell mode reads 2111. lotSize is taken as it
     * comes. Value 4019 is parsed and passed to AccountTypeUtil for display.
     */
    private void handleStockInfo(ControlMessage response) {

        if (response != null) {
            stockName = response.getValue(2103);
            if (stockName != null) {
                String metaData[] = stockName.split("\n");
                if (metaData.length > 1) {
                    stockName = metaData[1];
                }
            }
            stockCode = response.getValue(2102);
            if (stockCode != null) {
                String metaData[] = stockCode.split("\n");
                if (metaData.length > 1) {
                    stockCode = metaData[1];
                }
            } else if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                stockCode = stockInfo.mStockCode;
            }
            lotSize = response.getValue(4001);
            if (!buyMode) {
                priceText = response.getValue(2111);
                if (priceText != null) {
                    String meta[] = priceText.split("\n");
                    if (meta.length > 1) {
                        priceText = meta[1];
                    }
                }
            } else {
                priceText = response.getValue(2112);
                if (priceText != null) {
                    String meta[] = priceText.split("\n");
                    if (meta.length > 1) {
                        priceText = meta[1];
                    }
                }

                referencePrice = response.getValue(4002);
                if (referencePrice != null) {
                    String meta[] = referencePrice.split("\n");
                    if (meta.length > 1) {
                        referencePrice = meta[1];
                    }
                }
            }

            TradeInfo tradeInfo = TradeInfoParser.parse(response.getValue(4019));
            AccountTypeUtil.showTradeInfo(getContext(), tradeInfo, buyMode, stockInfo);
        }
    }

    /**
     * Rebuilds the sell-mode list from columns 2103 and 2102, one entry per row. A reply with no
     * rows keeps the old list. A missing column stores null and a null cell stores "".
     */
    private void updateCustomTradeList(StuffTableStruct baseStruct) {
        if(stockAdapter != null && baseStruct != null){
            int[] fields = { 2103, 2102 };
            ArrayList<SearchLogEntry> datas = stockAdapter.getDataList();
            if (datas != null) {
                int count = baseStruct.getRowCount();
                if(count > 0){
                    datas.clear();
                }
                for (int i = 0; i < count; i++) {
                    SearchLogEntry dataBean = new SearchLogEntry();
                    for (int j = 0; j < fields.length; j++) {
                        String[] tmps = baseStruct.getStringRow(fields[j]);
                        String tmp = null;
                        if (tmps != null && tmps.length >0) {
                            tmp = tmps[i];
                            if (tmp == null) {
                                tmp = "";
                            }
                        }
                        dataBean.setValue(fields[j], tmp);
                    }
                    datas.add(dataBean);
                }
                stockAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a prompt whose OK button moves focus according to the notice code (1: price box, 2:
     * active quantity box, otherwise nowhere) before closing. Closing the dialog reports a page
     * event.
     */
    private void showTradeNotice(final VolumeNotice notice) {
        if (notice != null) {
            final int code = notice.code;
            final String message = notice.message;
            String title = getResources().getString(R.string.system_info);
            String btnText = getResources().getString(R.string.button_ok);
            final Dialog b = DialogFactory.createPromptDialog(getContext(), title, (CharSequence) message, btnText);
            Button view = (Button) b.findViewById(R.id.ok_btn);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (code) {
                    case 1:
                        clearFocus();
                        volumeInputEdit.requestFocus();
                        break;
                    case 2:
                        clearFocus();
                        getActiveInputView().requestFocus();
                        break;

                    default:
                        break;
                    }
                    if (b != null) {
                        b.dismiss();
                    }
                }
            });
            b.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatisticsUtil.onPageEvent(MiddlewareProxy.getCurrentPageId(), 0);
                }
            });
            b.show();
        }
    }

    /**
     * Confirm dialog for error frame 3047. Continue sends request 2617/1835 for this page; cancel
     * only closes. A reply without content shows no dialog.
     */
    private void showDangerDialog(ErrorMessage response) {
        if (response != null) {
            String message = response.getContent();
            if (message != null) {
                String title = getResources().getString(R.string.danger_prompt);
                String okBtnText = getResources().getString(R.string.continue_buy);
                String cancleBtnText = getResources().getString(R.string.button_cancel);
                final Dialog b = DialogFactory.createConfirmDialog(getContext(), title, message,
                        cancleBtnText, okBtnText);
                Button view = (Button) b.findViewById(R.id.ok_btn);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiddlewareProxy.request(2617,
                                1835,
                                InstanceIdManager.getInstanceId(HkUsTransaction.this), "");
                        if (b != null) {
                            b.dismiss();
                        }
                    }
                });

                Button cancle = (Button) b.findViewById(R.id.cancel_btn);
                cancle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (b != null) {
                            b.dismiss();
                        }
                    }
                });
                b.show();
            }
        }
    }

    /**
     * Tip dialog for frame 3049, using the title and button texts from the reply or local
     * defaults. Type 0 shows plain text. Type 1 loads the content as HTML into a Browser, which
     * closes the dialog when its back stack empties. Other types show nothing.
     */
    private void showDialogByType(TradeTipResponse response) {
        if (response != null) {
            String content = response.getContent();
            if (content != null) {
                int type = response.getType();
                String tips = null;
                if(response.getTitle() != null){
                    tips = response.getTitle();
                } else {
                    tips = getResources().getString(R.string.danger_tip);
                }
                String ok = null;
                if(response.getOkText() != null){
                    ok = response.getOkText();
                } else {
                    ok = getResources().getString(R.string.continue_buy);
                }
                String no = null;
                if(response.getCancelText() != null){
                    no = response.getCancelText();
                } else {
                    no = getResources().getString(R.string.button_cancel);
                }

                switch (type) {
                case 0:
                    Dialog b = DialogFactory.createConfirmDialog(getContext(), tips, content, no, ok);
                    setOnDialogClickListener(b);
                    b.show();
                    break;
                case 1:
                    View view = LayoutInflater.from(getContext()).inflate(
                            R.layout.view_webview_notice, null);
                    final Dialog a = DialogFactory.createViewDialog(getContext(), tips, view, no, ok, false);
                    Browser browser = (Browser) view.findViewById(R.id.webviewnotice);
                    browser.setBackStackClearListener(new Browser.onBackStackClearListener() {

                        @Override
                        public void onBackStackClear() {
                            if (a != null && a.isShowing()) {
                                a.dismiss();
                            }
                        }
                    });
                    browser.loadData(content, "text/html;charset=UTF-8", null);
                    setOnDialogClickListener(a);
                    a.show();
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * OK sends request 3725/1837 for this page and closes the dialog; cancel only closes it. A
     * button missing from the layout is skipped.
     */
    private void setOnDialogClickListener(final Dialog a){
        Button btn_ok = (Button) a.findViewById(R.id.ok_btn);
        Button btn_cancel = (Button) a.findViewById(R.id.cancel_btn);

        if(btn_ok != null){
            btn_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.request(3725,
                            1837,
                            InstanceIdManager.getInstanceId(HkUsTransaction.this), "");
                    if (a != null) {
                        a.dismiss();
                    }
                }
            });
        }

        if(btn_cancel != null){
            btn_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (a != null) {
                        a.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Hides the custom keyboard and returns false in every case.
     */
    @Override
    public boolean hideSoftKeyboard() {
        if(keyboardHelper != null){
            keyboardHelper.hide();
        }
        return false;
    }

    // 搜索股票
    private void searchStock(String keyword) {
        // A keyword the adapter already has results for is not requested again. Every search
        // carries the "&app=hongkong" suffix.
        if (searchAdapter == null || searchAdapter.hasCachedResult(keyword)) {
            return;
        }
        if (dataRequester != null){
            dataRequester.requestSearch(keyword,"&app=hongkong");
        }
    }

    // 显示搜索结果
    private void showSearchResults(List<EQBasicStockInfo> itemDatas, String keyword, int flag) {
        Logger2.debug("AM_SEARCHER", "HkUsTransaction showServiceData");
        // Results for any keyword other than the latest typed one are dropped. The adapter is
        // attached here because the results list has no adapter until the first results arrive.
        if (TextUtils.equals(searchKeyword, keyword)) {
            searchAdapter.setSearchFlag(flag, searchKeyword);
            searchResultList.setAdapter(searchAdapter);
            searchAdapter.setData(itemDatas,keyword);
            searchAdapter.setKeyboardController(this);
        }

    }

    private String getBuyOrSalePrefix() {
        return buyMode ? availableLabels[0] : availableLabels[1];
    }

    /**
     * Called when a position-list row is picked. It sets the stock, restarts real-time quote
     * requests and sends them together, then message 3 resets the form and scrolls to the top. A
     * stock missing its market or code is looked up over HTTP with pendingAction 2.
     */
    @Override
    public void notifySelectStock(EQBasicStockInfo stock, int index) {
        if (stock != null) {
            stockInfo = stock;
            clearFocus();
            MiddlewareProxy.clearRequestPageList();
            if (stockInfo.isMarketIdValiable() && stockInfo.isStockCodeValiable()) {
                ydmmView.setStockInfo(stockInfo);
                ydmmView.setVisibility(View.VISIBLE);
                ydmmView.requestStopRealTimeData();
                ydmmView.setNotifyYDMMDataArriveListener(this);
                ydmmView.addRequestToRealdataBuff();
                priceTransactionView.addRequestToBuffer(stockInfo);
                MiddlewareProxy.requestFlush(false);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            } else {
                pendingAction = 2;
                getStockInfoByHttp();
            }
        }

    }

    /**
     * Looks up the current stockInfo; the result comes back through dispathStockInfo.
     */
    private void getStockInfoByHttp() {
        StockInfoFetcher stockInfoFachter = new StockInfoFetcher();
        stockInfoFachter.setCallback(this);
        stockInfoFachter.fetch(stockInfo);
    }

    /**
     * Result of the HTTP lookup. A stock with a market resumes the caller recorded in
     * pendingAction; any other pendingAction value does nothing. A failed lookup clears the form
     * and, for a search pick, leaves search mode.
     */
    @Override
    public void dispathStockInfo(EQBasicStockInfo stock) {
        if (stock != null && stock.mMarket != null) {
            stockInfo = stock;
            switch (pendingAction) {
            case 0:
                loadStockInfo();
                break;
            case 1:
                selectStock(stockInfo);
                break;
            case 2:
                notifySelectStock(stockInfo, -1);
                break;
            }
        } else {
            if (pendingAction == 1) {
                tryExitSearch();
            }
            clear();
        }
    }

    /**
     * Shows label, value and unit with only the value colored: a two-character label and "3000"
     * color characters 2 to 6. When isNeedShowTradeAvailable rejects the value, the view is hidden
     * and emptied.
     */
    private void setPriceDescription(String label, String value, String unit) {
        if (isNeedShowTradeAvailable(value)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(label).append(value).append(unit);
            int start = label.length();
            int end = start + value.length();
            int color = ThemeManager.getColor(getContext(), R.color.hkus_trade_orange);
            ssb.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            getAvailableView().setText(ssb);
        } else {
            getAvailableView().setVisibility(View.GONE);
            getAvailableView().setText("");
        }
    }

    /**
     * Drops the selected stock, empties the price and quantity boxes and the quote views, leaves
     * search mode and stops real-time data.
     */
    private void clearStock() {
        if(keyboardHelper != null){
            keyboardHelper.hide();
        }
        stockInfo = null;
        limitPriceEdit.setText("");
        volumeInputEdit.setText("");

        tryExitSearch();
        clear();
        ydmmView.requestStopRealTimeData();
        priceTransactionView.clearData();
        priceTransactionView.requestStopRealTimeData();
    }

    /**
     * When the Hong Kong quantity layout is visible its available-quantity view is used; otherwise
     * the other layout's view.
     */
    private TextView getAvailableView() {
        return priceLayout.getVisibility() == View.VISIBLE ? changeRatioView : latestPriceView;
    }
}
