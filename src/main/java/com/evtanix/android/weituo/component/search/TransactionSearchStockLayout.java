/*
 * Runs a stock search panel for a trade screen: an input box drives a delayed search, and a
 * RecyclerView shows either the default list passed to onForeground or the latest matching
 * results. Each text change posts to a main-looper handler; after 200 ms message 1001 calls
 * StockListController.search, and messages 1002 to 1004 bring result lists into
 * handleSearchResult, which drops results whose keyword no longer equals lastKeyword. Emptying the
 * text posts 1008 to bring back the default list. A HexinKeyboard on the input switches between a
 * custom and the system keyboard, the last choice is kept in shared preferences, and a
 * KeyboardMonitor shows or dismisses a KeyboardPopup as the keyboard appears. onForeground must
 * run before the panel is used, because it looks up the input, title and list views that later
 * methods touch.
 */
package com.evtanix.android.weituo.component.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ShapeTextView;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BundleExtras;
import unnamed.HexinKeyboard;
import unnamed.InputMethodHelper;
import unnamed.KeyboardMonitor;
import unnamed.KeyboardPopup;
import unnamed.KeyboardPopupFactory;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.StockListController;
import unnamed.StockTagUtil;
import unnamed.ThemeUtils;

public class TransactionSearchStockLayout extends RelativeLayout implements OnClickListener {

    /**
     * Delay in milliseconds that initSearchInput waits, through postDelayed, before it shows the
     * system keyboard or focuses the input.
     */
    public static final int INPUT_METHOD_SHOWTIME = 300;
    private static final String TAG = "TransactionSearchStockLayout";
    /**
     * Rebuilt on every initSearchInput from the stored keyboard type, so a type saved by
     * saveKeyboardType takes effect on the next onForeground.
     */
    HexinKeyboard.KeyboardConfig keyboardConfig;
    protected StockListController searchController;
    private HexinKeyboard keyboardManager;
    private List<EQBasicStockInfo> stockList;
    private TextView titleText;
    /**
     * Set by onForeground; 2 selects the chicang title, empty text and statistics id, and 1
     * selects the buy input background while any other value selects the sale one.
     */
    private int transactionType;
    /**
     * True while the list shows search results rather than the default list; only showResultTip
     * writes it, and click reporting, the item callback and the empty row text read it.
     */
    private boolean searchResultShown = false;
    private RecyclerView resultList;
    private ClearableEditText searchInput;
    private SearchResultAdapter resultAdapter;
    private QuickSearchListener quickSearchListener;
    private OnItemClickListener itemClickListener;
    /**
     * 回退事件监听
     */
    private OnImeBackListener imeBackListener;
    private KeyboardMonitor keyboardHelper;
    private KeyboardMonitor.KeyboardMonitorListener keyboardCallback;
    private KeyboardPopup keyboardWindow;
    /**
     * When true, a batch with exactly one result does not fire onQuickSearch; handleSearchResult
     * clears it whenever the auto-select is not taken, so it holds back only one accepted batch.
     */
    private boolean skipAutoSelect;
    /**
     * Text after the latest edit; handleSearchResult compares result keywords against it, and
     * bindStockHolder uses it as the highlight key.
     */
    private String lastKeyword;
    /**
     * Set by clearSearchResult so that the empty-text edit it causes does not post 1008;
     * afterTextChanged resets it on that edit.
     */
    private boolean clearingSearch;
    /**
     * Bound to the main looper so search requests and result messages touch views on the UI
     * thread; the controller built in initResultList gets this handler.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            switch (msg.what) {
                // Sent by afterTextChanged 200 ms after the last edit; msg.obj holds the keyword
                // string.
                case 1001:
                    if (searchController != null) {
                        searchController.search(String.valueOf(msg.obj));
                    }
                    break;
                // Any obj that is not an ArrayList is replaced by an empty list, so the adapter
                // shows its empty row instead of failing; the keyword the results belong to is
                // read from the message bundle under "bundle_key".
                case 1002:
                case 1003:
                case 1004:
                    ArrayList<EQBasicStockInfo> quList = new ArrayList<>();
                    if (obj instanceof ArrayList) {
                        quList = (ArrayList<EQBasicStockInfo>) obj;
                    }
                    handleSearchResult(quList, BundleExtras.getString(msg.getData(), "bundle_key"));
                    break;
                // Brings back the default list with the default title; the quick-search listener
                // gets an empty string here, whereas the other onQuickSearch calls pass a stock
                // item.
                case 1008:
                    showResultTip(false);
                    if (null != obj) {
                        if (obj instanceof ArrayList) {
                            resultAdapter.items = (List<EQBasicStockInfo>) obj;
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                    if (quickSearchListener != null) {
                        quickSearchListener.onQuickSearch("");
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * None of the constructors look up child views; that happens in onForeground, so the layout
     * must be inflated with its children before then.
     */
    public TransactionSearchStockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TransactionSearchStockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactionSearchStockLayout(Context context) {
        super(context);
    }

    /**
     * Order matters: initSearchInput assigns searchInput and titleText, which showResultTip and
     * applyTheme use; initKeyboardCallback builds the listener that registerKeyboardHelper
     * registers; restoreInputText runs last so the repeated search lands on the new adapter.
     */
    public void onForeground(int type, List<EQBasicStockInfo> stockList) {
        this.transactionType = type;
        this.stockList = stockList;
        initSearchInput();
        initKeyboardCallback();
        registerKeyboardHelper();
        showResultTip(false);
        initResultList(stockList);
        applyTheme();
        restoreInputText();
        StatisticsUtil.recordEvent("sousuo", true);
    }

    /**
     * 恢复输入框内容
     */
    private void restoreInputText() {
        if (searchInput != null) {
            String text = searchInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                skipAutoSelect = true;
                searchInput.requestEditTextFocus();
                searchInput.setText(text);
            }
        }
    }

    /**
     * The empty-text edit removes any pending 1001 search, but because clearingSearch is set no
     * 1008 is posted, so the list and title stay as they were.
     */
    public void clearSearchResult() {
        if (searchInput != null) {
            clearingSearch = true;
            searchInput.setText("");
        }
    }

    /**
     * Replaces both the default list and the adapter's items at once, even while search results
     * are shown; the title tip is left unchanged.
     */
    public void notifyDefaultListUpdate(List<EQBasicStockInfo> stockList) {
        this.stockList = stockList;
        if (resultAdapter != null) {
            resultAdapter.items = stockList;
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Goes through the same text-watcher path as typing, but with skipAutoSelect set, so a single
     * result is listed without an automatic onQuickSearch.
     */
    public void doSearch(String keyword) {
        if (searchInput != null) {
            skipAutoSelect = true;
            searchInput.requestEditTextFocus();
            searchInput.setText(keyword);
        }
    }

    /**
     * Sizes the content_stock container from dimension resources, with equal left and right
     * margins and no bottom margin.
     */
    public void adjustInputText() {
        RelativeLayout contentStock = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentStock.getLayoutParams();
        lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weituo_buysale_component_height);
        int margin = getContext().getResources().getDimensionPixelOffset(R.dimen.weituo_transaction_input_margin_left);
        int topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_50);
        lp.setMargins(margin, topMargin, margin, 0);
        contentStock.setLayoutParams(lp);
    }

    /**
     * Takes pixel values; the bottom margin is always 0 and the horizontal margin is used on both
     * sides.
     */
    public void adjustInputText(int topMargin, int horizontalMargin, int height) {
        RelativeLayout contentStock = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentStock.getLayoutParams();
        lp.height = height;
        lp.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
        contentStock.setLayoutParams(lp);
    }

    /**
     * searchInput is still null if the view is attached before onForeground, in which case nothing
     * is done.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(searchInput != null){
            searchInput.setSelection();
        }
    }

    /**
     * Unregisters the keyboard monitor on detach; registerKeyboardHelper registers again on the
     * next onForeground.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearKeyboardListener();
    }

    /**
     * Each BACK key-down is consumed even when no listener is set, so it never reaches the parent;
     * the matching key-up still goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (imeBackListener != null) {
                imeBackListener.onImeBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing until both the keyboard and the monitor exist, which needs at least one
     * onForeground.
     */
    public void clearKeyboardListener() {
        if (keyboardManager != null && keyboardHelper != null) {
            keyboardHelper.unregister(keyboardManager);
        }
    }

    /**
     * 初始化列表
     */
    private void initResultList(List<EQBasicStockInfo> stockList) {
        if (resultList == null) {
            resultList = (RecyclerView) findViewById(R.id.recyclerView);
            resultList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            resultList.setItemAnimator(new DefaultItemAnimator());
            resultList.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dragging the list hides any keyboard; returning false leaves the event to
                    // the RecyclerView so scrolling still works.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        hideSoftBoard();
                    }
                    return false;
                }
            });
        }
        CommonDivider divider = new CommonDivider(RecyclerView.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.line_height_1px), ThemeManager.getColor(getContext(),
                R.color.dzd_divider_color),getResources().getDimensionPixelSize(R.dimen.dp_16));

        resultList.addItemDecoration(divider);
        resultList.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        // The adapter holds the passed list itself, so the same list later backs the 1008 restore
        // through stockList.
        resultAdapter = new SearchResultAdapter(stockList);
        resultList.setAdapter(resultAdapter);

        // Built with this layout's handler, so its messages reach handleMessage above.
        if (searchController == null) {
            searchController = new StockListController(handler);
        }
    }

    /**
     * 初始化搜索框
     */
    private void initSearchInput() {
        // Captured before keyboardManager is assigned, so the key listener below is added only
        // once across repeated onForeground calls.
        final boolean firstInit = keyboardManager == null;
        if (keyboardManager == null) {
            searchInput = (ClearableEditText) findViewById(R.id.auto_stockcode);
            searchInput.clearEditTextBackground();
            searchInput.setClearDrawableRightMargin((int) getResources().getDimension(R.dimen.dp_16));
            searchInput.setEditTextLeftMargin((int) getResources().getDimension(R.dimen.dp_16));
            searchInput.setAnimTextViewVisible(GONE);
            searchInput.setClearDrawable(ThemeUtils.getDrawable(getContext(), R.drawable.ic_stock_search_delete));
            searchInput.getEditText().setTypeface(HexinUtils.getDigitalTypeface());
            searchInput.setTextWatcher(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Dropping the pending search makes the search wait for a pause: typing "6",
                    // "60", "600" less than 200 ms apart leaves only the "600" message, which runs
                    // 200 ms after the last key.
                    handler.removeMessages(1001);
                    String keyword = s.toString();
                    if (keyword.length() > 0) {
                        // Entered text uses the dp_17 size and the empty hint uses dp_14, both
                        // applied in pixels.
                        searchInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dp_17));
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = keyword;
                        handler.sendMessageDelayed(msg, 200);
                    } else {
                        searchInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dp_14));
                        // An empty box restores the default list unless the emptying came from
                        // clearSearchResult.
                        if (!clearingSearch) {
                            Message msg = new Message();
                            msg.what = 1008;
                            msg.obj = stockList;
                            handler.sendMessage(msg);
                        } else {
                            clearingSearch = false;
                        }
                    }
                    // Updated in both branches, so after clearing, lastKeyword is "" and late
                    // results for the old keyword fail the match in handleSearchResult.
                    lastKeyword = keyword;
                }
            });
            titleText = (TextView) findViewById(R.id.title_text);
            keyboardManager = new HexinKeyboard(getContext());
        }
        // Same preference file and keys that saveKeyboardType writes; with nothing stored the
        // custom keyboard is used with type 14.
        final boolean isSystemKeyboard = SharedPrefsHelper.getBoolean("_sp_selfcode_tip",
                "sp_key_search_is_system_keyboard", false);
        int keyBoardType = SharedPrefsHelper.getInt("_sp_selfcode_tip",
                "sp_key_search_soft__key_board_type", 14);
        keyboardConfig = new HexinKeyboard.KeyboardConfig(searchInput.getEditText(), keyBoardType);
        keyboardManager.attachEditText(searchInput.getEditText());

        Logger2.debug(TAG, "keyBoadType = " + keyBoardType + ", isSystemKeyBoard = " + isSystemKeyboard);
        // System branch sets the stored type and input type 16 before attaching the system config;
        // otherwise the custom config is attached as built.
        if (isSystemKeyboard) {
            this.keyboardManager.setKeyboardType(keyBoardType);
            this.keyboardConfig.setInputType(16);
            this.keyboardManager.attachSystemConfig(keyboardConfig);
        } else {
            this.keyboardManager.attachConfig(keyboardConfig);
        }
        HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {

            @Override
            public void onKeyPressed(int primaryCode, View view) {
                // These key codes pick the first row of whatever list the adapter shows, default
                // or results; an empty list does nothing.
                if (-101 == primaryCode
                        || 6 == primaryCode
                        || 2 == primaryCode
                        || 3 == primaryCode) {
                    if (resultAdapter != null) {
                        List<EQBasicStockInfo> objList = resultAdapter.items;
                        if (objList.size() > 0 && quickSearchListener != null) {
                            quickSearchListener.onQuickSearch(objList.get(0));
                        }
                    }
                }
            }
        };
        if (firstInit) {
            keyboardManager.addKeyboardListener(listener);
        }
        // Runs INPUT_METHOD_SHOWTIME ms later; the system keyboard is opened through
        // InputMethodHelper, while for the custom keyboard only the input is focused.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSystemKeyboard) {
                    InputMethodHelper.setSoftInputVisible(searchInput.getEditText(), true);
                } else {
                    searchInput.requestEditTextFocus();
                }
            }
        }, INPUT_METHOD_SHOWTIME);
    }

    /**
     * The title uses the results string when showing results, else the chicang string for type 2
     * and the liulan string for other types.
     */
    private void showResultTip(boolean showSearchResult) {
        this.searchResultShown = showSearchResult;
        if (showSearchResult) {
            titleText.setText(getContext().getText(R.string.wt_search_tip_jieguo));
        } else if (transactionType == 2) {
            titleText.setText(getContext().getText(R.string.wt_search_tip_chicang));
        } else {
            titleText.setText(getContext().getText(R.string.wt_search_tip_liulan));
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setQuickSearchListener(QuickSearchListener quickSearchListener) {
        this.quickSearchListener = quickSearchListener;
    }

    public void setOnImeBackListener(OnImeBackListener listener) {
        this.imeBackListener = listener;
    }

    /**
     * Looks up close_click on each call and uses no fields, so it works before onForeground.
     */
    public void setCloseOnclickListener(OnClickListener listener) {
        View closeClick = findViewById(R.id.close_click);
        closeClick.setOnClickListener(listener);
    }

    /**
     * Reapplied on each onForeground; titleText must already be set by initSearchInput.
     */
    private void applyTheme() {
        searchInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        searchInput.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        if (transactionType == 1) {
            searchInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.wt_transation_buy_input_bg_color));
        } else {
            searchInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.wt_transation_sale_input_bg_color));
        }
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.search_title);
        titleLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        LinearLayout resultLayout = (LinearLayout) findViewById(R.id.stock_search);
        resultLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        TextView closeBtn = (TextView) findViewById(R.id.close_btn);
        closeBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
    }

    /**
     * Results are accepted only if their keyword equals lastKeyword or is null: with lastKeyword
     * "600", a batch tagged "60" is ignored, including its effect on skipAutoSelect. An accepted
     * batch of one stock with skipAutoSelect false fires onQuickSearch with that stock.
     */
    private void handleSearchResult(List<EQBasicStockInfo> stockList, String txt) {
        boolean isSameKeyword = TextUtils.equals(this.lastKeyword, txt);
        if (isSameKeyword || txt == null) {
            showResultTip(true);
            if (resultAdapter != null) {
                resultAdapter.items = stockList;
                resultAdapter.notifyDataSetChanged();
            }
            if (stockList.size() == 1 && !skipAutoSelect) {
                if (quickSearchListener != null) {
                    quickSearchListener.onQuickSearch(stockList.get(0));
                }
            } else {
                skipAutoSelect = false;
            }
        }
    }

    /**
     * The monitor is created once, bound to the activity current at that moment; registration
     * repeats on each onForeground.
     */
    private void registerKeyboardHelper() {
        if (keyboardManager != null) {
            if (keyboardHelper == null && MiddlewareProxy.getCurrentActivity() != null) {
                this.keyboardHelper = new KeyboardMonitor(MiddlewareProxy.getCurrentActivity(), keyboardManager);
            }
            this.keyboardHelper.register(keyboardCallback, keyboardManager);
        }
    }

    /**
     * Hides the custom keyboard, the system input method and the popup, since any of them may be
     * showing.
     */
    public void hideSoftBoard() {
        if (keyboardManager != null) {
            keyboardManager.hideKeyboard();
        }
        InputMethodHelper.setSoftInputVisible(searchInput.getEditText(), false);
        dismissKeyboardWindow();
    }

    /**
     * The listener is created once and reused across registrations.
     */
    private void initKeyboardCallback() {
        if (keyboardCallback == null) {
            keyboardCallback = new KeyboardMonitor.KeyboardMonitorListener() {

                @Override
                public void onKeyboardShow(int keyboardType, int height) {
                    Logger2.debug(TAG, "keyBoardShow");
                    // A popup is shown only for type 16, the value saveKeyboardType records as the
                    // system keyboard; any old popup is dismissed first so only one is open.
                    if (keyboardType == 16) {
                        dismissKeyboardWindow();
                        keyboardWindow = KeyboardPopupFactory.getInstance().create(getContext(), keyboardManager,
                                searchInput.getEditText(), height);
                        if (!keyboardWindow.isShowing()) {
                            keyboardWindow.show();
                        }
                    }
                }

                @Override
                public void onKeyboardHide(int keyboardType, int height) {
                    Logger2.debug(TAG, "keyBoardHide");
                    dismissKeyboardWindow();
                    // Storing the type here means the next initSearchInput starts with the
                    // keyboard that was last hidden.
                    saveKeyboardType(keyboardType);
                    requestFocus();
                }

                @Override
                public void onKeyboardTypeChange(int keyboardType) {
                    // On any type change the popup is dismissed and built again, with the new
                    // keyboard type as the last factory argument.
                    dismissKeyboardWindow();
                    keyboardWindow = KeyboardPopupFactory.getInstance().create(getContext(), keyboardManager,
                            searchInput.getEditText(), keyboardType);
                    if (!keyboardWindow.isShowing()) {
                        keyboardWindow.show();
                    }
                }
            };
        }
    }

    /**
     * Type 16 stores only the system flag and keeps the earlier soft type; any other type stores
     * the flag as false together with that type.
     */
    private void saveKeyboardType(int boardType) {
        Logger2.debug(TAG, "handleKeyBoardType  boardType = " + boardType);
        if (boardType == 16) {
            SharedPrefsHelper.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", true);
        } else {
            SharedPrefsHelper.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            SharedPrefsHelper.putInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", boardType);
        }
    }

    private void dismissKeyboardWindow() {
        if (keyboardWindow != null && keyboardWindow.isShowing()) {
            keyboardWindow.dismiss();
        }
    }

    /**
     * Only rows tagged with SearchItemTag react, and bindStockHolder tags only stock rows; the
     * statistic is recorded before the callback runs.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            Object tag = v.getTag();
            if (tag instanceof SearchItemTag) {
                SearchItemTag itemTag = (SearchItemTag) tag;
                reportItemClick(itemTag);
                itemClickListener.onItemClick(itemTag.stockInfo,searchResultShown);
            }
        }
    }

    /**
     * The id ends with the 1-based row: row 0 of search results gives "sousuo.jieguo.1", and row 4
     * of the default list with type 2 gives "sousuo.chicang.5".
     */
    private void reportItemClick(SearchItemTag itemTag) {
        String requestid;
        if (searchResultShown) {// 搜索结果
            requestid = "sousuo.jieguo.";
        } else {// 浏览结果
            if (transactionType == 2) {// 持仓
                requestid = "sousuo.chicang.";
            } else {// 历史
                requestid = "sousuo.lishi.";
            }
        }
        requestid += (itemTag.position + 1);
        StatisticsUtil.recordEvent(requestid, true);
    }

    /**
     * Colors the first match of keyword in value, ignoring case: value "Abc600" with keyword "c6"
     * gives index 2 and end 4, so "c6" is colored; empty input or no match returns value
     * unchanged.
     */
    public static CharSequence getHighLightValue(String value, String keyword, int blueColor) {
        CharSequence result = value;

        if (TextUtils.isEmpty(keyword)) {
            return result;
        }

        if (TextUtils.isEmpty(value)) {
            return result;
        }
        String upperValue = value.toUpperCase(Locale.getDefault());
        String upperKey = keyword.toUpperCase();

        int index = upperValue.indexOf(upperKey);
        int indexEnd = index + keyword.length();
        // Rejects index -1, an empty span and an end past the value's length, so setSpan only gets
        // a range inside value.
        if (index >= 0 && indexEnd > index && value.length() >= indexEnd) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(value);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
            stringBuilder.setSpan(colorSpan, index, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = stringBuilder;
        }
        return result;
    }

    /**
     * 输入法回退事件
     */
    public interface OnImeBackListener {
        void onImeBack();
    }

    /**
     * obj is either an EQBasicStockInfo from the list or an empty string from message 1008.
     */
    public interface QuickSearchListener {
        void onQuickSearch(Object obj);
    }

    /**
     * itemObj is the clicked row's EQBasicStockInfo, and isSearchResult is searchResultShown at
     * the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(Object itemObj,boolean isSearchResult);
    }

    /**
     * The outer class replaces items directly and then calls notifyDataSetChanged; an empty list
     * is shown as a single row of view type 1.
     */
    class SearchResultAdapter extends RecyclerView.Adapter {
        private List<EQBasicStockInfo> items;

        SearchResultAdapter(List<EQBasicStockInfo> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.search_item_empty, parent, false);
                holder = new EmptyViewHolder(view);
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.search_item_wt, parent, false);
                holder = new StockViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StockViewHolder) {
                bindStockHolder((StockViewHolder) holder, position);
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                bindEmptyHolder(emptyViewHolder);
            }
        }

        /**
         * Chooses the empty text from the same state as the title: results, then type 2, then the
         * default.
         */
        private void bindEmptyHolder(EmptyViewHolder emptyViewHolder) {
            emptyViewHolder.itemView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
            emptyViewHolder.icon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_stock_pic_new));
            emptyViewHolder.text.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            if (searchResultShown) {
                emptyViewHolder.text.setText(getResources().getText(R.string.stock_search_empty));
            } else {
                if (transactionType == 2) {
                    emptyViewHolder.text.setText(getResources().getText(R.string.stock_chicang_empty));
                } else {
                    emptyViewHolder.text.setText(getResources().getText(R.string.stock_liulan_empty));
                }
            }
        }

        /**
         * Name and code are highlighted with lastKeyword; the label text comes from the
         * "stockAttr" parameter, or from StockTagUtil when that is empty.
         */
        private void bindStockHolder(StockViewHolder holder, int position) {
            if (items != null && items.size() > position) {
                holder.itemView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
                EQBasicStockInfo stockInfo = items.get(position);
                holder.stockName.setText(getHighLightValue(stockInfo.mStockName, lastKeyword, ThemeManager.getColor(getContext(), R.color.blue_4691EE)));
                holder.stockCode.setText(getHighLightValue(stockInfo.mStockCode, lastKeyword, ThemeManager.getColor(getContext(), R.color.blue_4691EE)));
                String strTag = stockInfo.getMoreParamValue("stockAttr", "");
                if (TextUtils.isEmpty(strTag)) {
                    strTag = StockTagUtil.getStockAttr(stockInfo);
                }
                if (TextUtils.isEmpty(strTag)) {
                    // INVISIBLE rather than GONE keeps the label's space, so rows with and without
                    // a label line up.
                    holder.label.setVisibility(INVISIBLE);
                } else {
                    holder.label.setVisibility(VISIBLE);
                    holder.label.setText(strTag);
                    holder.label.setTextColor(StockTagUtil.getTagColor(stockInfo, stockInfo.getMoreParamValue("gnw", "")));
                    holder.label.setStrokeColor(StockTagUtil.getTagColor(stockInfo, stockInfo.getMoreParamValue("gnw", "")));
                }
                holder.label.setText(strTag);
                int color = ThemeManager.getColor(getContext(), R.color.search_stockname_textcolor);
                holder.stockName.setTextColor(color);
                holder.stockCode.setTextColor(color);
                holder.stockCode.setTypeface(HexinUtils.getDigitalTypeface());

                // The tag keeps the row index for statistics and the stock for the callback;
                // clicks go to the outer onClick.
                SearchItemTag itemTag = new SearchItemTag();
                itemTag.position = position;
                itemTag.stockInfo = stockInfo;
                holder.itemView.setTag(itemTag);
                holder.itemView.setOnClickListener(TransactionSearchStockLayout.this);
            }
        }

        @Override
        public int getItemCount() {
            // With no items the count is 1, so an empty list shows one empty row; three items give
            // a count of 3.
            return items.size() > 0 ? items.size() : 1; //空布局需要显示
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is used only when the list is empty, matching the single row counted in
            // getItemCount.
            if (items.size() == 0) {
                return 1;
            }
            return super.getItemViewType(position);
        }

        class StockViewHolder extends RecyclerView.ViewHolder {

            ShapeTextView label;
            TextView stockName;
            TextView stockCode;

            public StockViewHolder(View view) {
                super(view);

                label = (ShapeTextView) view.findViewById(R.id.label);
                stockName = (TextView) view.findViewById(R.id.stockname_tv);
                stockCode = (TextView) view.findViewById(R.id.stockcode_tv);
            }

        }

        class EmptyViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView text;

            public EmptyViewHolder(View view) {
                super(view);

                icon = (ImageView) view.findViewById(R.id.empty_icon);
                text = (TextView) view.findViewById(R.id.empty_text);
            }
        }

    }

    /**
     * Attached to each stock row view to carry its adapter position and stock into onClick.
     */
    class SearchItemTag {
        int position;
        EQBasicStockInfo stockInfo;
    }
}
