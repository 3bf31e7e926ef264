/*
 * Drives an inflated stock search panel. Text typed in the edit field is held back through the
 * main-thread handler, then either filtered locally by the result adapter or handed to the
 * StockSearchManager, which is built around the same handler. The list view switches between the
 * search-history adapter and the result adapter. A pick from either, by tap, Enter or D-pad, goes
 * to the success listener and then clears the field. currentText is the shared marker of the live
 * query: delayed queries and result lists for any other text are dropped. init must run, through
 * onFinishInflate, before the other methods touch the views.
 */
package com.galdabex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.galdabex.view.PSModeSwitchBtnBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSearchAdapter;
import unnamed.BundleExtras;
import unnamed.Logger;
import unnamed.SearchLogEntry;
import unnamed.SearchLogAdapter;
import unnamed.SearchResultAdapter;
import unnamed.StatisticsReporter;
import unnamed.StockSearchManager;
import unnamed.ToastUtil;

/**
 * 搜索View
 */
public class PSStockSearchView extends RelativeLayout
        implements AdapterView.OnItemClickListener {
    /**
     * Handler message codes: 1001 carries a delayed query string, 1002 and 1004 carry a result
     * list with its query in the bundle, and 1003 asks for the no-stock view. Only 1001 is sent
     * from this class; the StockSearchManager receives this handler in init.
     */
    private static final int HANDLER_QUERY_DATA = 1001;
    private static final int HANDLER_LOCAL_FILTER_DATA = 1002;
    private static final int HANDLER_REQUEST_INTERNET_DATA = 1003;
    private static final int HANDLER_LOCAL_FILTER_DATA_ZSCZ_TEMP = 1004;
    public EditText editText;
    public ListView listView;
    public ImageView closeImage;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int handlerCode = msg.what;
            switch (handlerCode) {
                case HANDLER_LOCAL_FILTER_DATA:
                case HANDLER_LOCAL_FILTER_DATA_ZSCZ_TEMP:
                    saveToDb = handlerCode == HANDLER_LOCAL_FILTER_DATA;
                    Logger.info(SEARCH, "PSStockSearchView" + msg.what);
                    showList();
                    ArrayList<EQBasicStockInfo> result = (ArrayList<EQBasicStockInfo>) msg.obj;
                    String currentQuery = BundleExtras.getString(msg.getData(), "bundle_key");
                    showResults(result, currentQuery);
                    break;
                case HANDLER_REQUEST_INTERNET_DATA:
                    showEmptyView();
                    break;
                case HANDLER_QUERY_DATA:
                    Logger.info(SEARCH, "PSStockSearchView HANDLER_REQUEST_DATA");
                    // Compares with the text captured when the query was posted, so a query whose
                    // text has since changed is skipped.
                    if (currentText != null && currentText.equals(msg.obj)) {
                        if (stockQuery != null) {
                            applyQuery(currentText);
                        }
                    }
                    break;
            }
        }
    };
    public Context context;
    public StockSearchManager stockQuery;
    public SearchLogAdapter logAdapter;
    public SearchResultAdapter resultAdapter;
    /**
     * Text last seen by afterTextChanged; stale delayed queries and result lists are checked
     * against it.
     */
    public String currentText;
    public StockSearchSuccessListener successListener;
    /**
     * Set from the code of the latest result message; read only by finishSelection for list picks.
     */
    public boolean saveToDb;
    /**
     * Field contents just before the latest edit; passed to the statistics report when a single
     * match is picked automatically.
     */
    public String prevText;
    public View noStockView;
    public TextView historyTip;

    public PSStockSearchView(Context context) {
        super(context);
        this.context = context;
    }

    public PSStockSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private static final String SEARCH = "AM_SEARCHER";

    /**
     * Ignores null lists and results for a query other than currentText. When exactly one stock
     * comes back and HexinUtils.checkStockNum accepts the query, that stock is chosen at once: it
     * is reported, sent to the listener, and finished as a list pick, which clears the field.
     * Otherwise the result adapter is installed with its first row selected, and the history tip
     * is hidden.
     */
    public final void showResults(ArrayList<EQBasicStockInfo> result, String currentQuery) {
        if (result == null || !TextUtils.equals(currentQuery, currentText)) {
            return;
        }
        if (result.size() == 1 && HexinUtils.checkStockNum(currentQuery)) {
            EQBasicStockInfo stockInfo = result.get(0);
            StatisticsReporter.reportStockSearch(stockInfo.mStockCode, prevText);
            notifySuccess(stockInfo);
            finishSelection(INDEX_LIST, stockInfo);
        } else {
            if (resultAdapter == null) {
                resultAdapter = new SearchResultAdapter(getContext());
            }
            listView.setAdapter(resultAdapter);
            resultAdapter.setSelectedIndex(INDEX_LIST);
            historyTip.setVisibility(View.GONE);
            resultAdapter.setData(result, currentQuery);
        }
    }

    public void clearEditView() {
        editText.setText("");
    }

    public void editViewRequestFocus() {
        editText.requestFocus();
    }

    public List<SearchLogEntry> getSearchLogList() {
        // Asks the middleware for up to 50 search-log entries.
        return MiddlewareProxy.querySearchLog(50);
    }

    /**
     * Finds the child views by id, so it needs the inflated layout. loadSearchLog runs after
     * listView is found because it sets the list's adapter.
     */
    public final void init() {
        stockQuery = new StockSearchManager(handler);
        logAdapter = new SearchLogAdapter(context, null);
        resultAdapter = new SearchResultAdapter(context);
        closeImage = (ImageView) findViewById(R.id.ps_search_close_img);
        editText = (EditText) findViewById(R.id.ps_search_et);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before the change, so prevText holds the previous contents.
                prevText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field cancels any pending query and clicks the close image, which
                // runs whatever listener initStockSearch attached.
                if (TextUtils.isEmpty(s.toString())) {
                    currentText = s.toString();
                    handler.removeMessages(HANDLER_QUERY_DATA);
                    closeImage.performClick();
                    return;
                }
                currentText = s.toString();
                // Each edit replaces the pending query, so only text left unchanged for 500 ms is
                // searched. For example, typing "60" and then "600" within that time removes the
                // "60" message, and only "600" is queried.
                handler.removeMessages(HANDLER_QUERY_DATA);
                if (currentText.length() > 0) {
                    // 延迟查询，输入停顿后再发起搜索
                    Message lastMsg = new Message();
                    lastMsg.what = HANDLER_QUERY_DATA;
                    lastMsg.obj = currentText;
                    handler.sendMessageDelayed(lastMsg, 500);
                } else {
                    if (logAdapter == null) {
                        logAdapter = new SearchLogAdapter(getContext(), null);
                    }
                    listView.setAdapter(logAdapter);
                    logAdapter.setSelectedIndex(INDEX_LIST);
                    showList();
                }
            }
        });
        listView = (ListView) findViewById(R.id.ps_stock_search_listview);
        listView.setOnItemClickListener(this);
        noStockView = findViewById(R.id.view_no_stock);
        historyTip = (TextView) findViewById(R.id.history_tip);
        loadSearchLog();
        // A tap on the panel outside its children clears the field, which in turn fires the close
        // click through the text watcher.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Sends close clicks to the mode switch bar and reloads history. Call this after init, because
     * closeImage is found there.
     */
    public void initStockSearch(PSModeSwitchBtnBar closeBtn) {
        closeImage.setOnClickListener(closeBtn);
        loadSearchLog();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EQBasicStockInfo stockInfo = null;
        int index = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof SearchLogAdapter) {
            index = INDEX_HISTORY;
            stockInfo = ((SearchLogAdapter) adapter).getStockInfo(position);
            recordSearch(stockInfo);
            notifySuccess(stockInfo);
        } else if (adapter instanceof SearchResultAdapter) {
            stockInfo = (EQBasicStockInfo) adapter.getItem(position);
            notifySuccess(stockInfo);
        }
        if (stockInfo != null) {
            listView.setVisibility(VISIBLE);
            finishSelection(index, stockInfo);
        }
    }

    private static final int INDEX_HISTORY = 1;
    private static final int INDEX_LIST = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled; other actions return false so each press is acted on once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Up and Down move the highlighted row. Enter and Delete go to the edit field first and
        // then get their own handling. Every other key goes only to the edit field.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return moveSelection(true);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return moveSelection(false);
            case KeyEvent.KEYCODE_ENTER:
                editText.onKeyDown(keyCode, event);
                return handleEnterKey();
            case KeyEvent.KEYCODE_DEL:
                editText.onKeyDown(keyCode, event);
                return handleDelKey();
            default:
                return editText.onKeyDown(keyCode, event);
        }
    }

    /**
     * If the result adapter can answer the query from its current data, it filters in place.
     * Otherwise the StockSearchManager is asked.
     */
    public final void applyQuery(String query) {
        if (resultAdapter != null) {
            if (resultAdapter.isLocalMatch(query)) {
                resultAdapter.filterBy(query);
            } else if (stockQuery != null) {
                stockQuery.query(query);
            }
        }
    }

    /**
     * When currentText is already empty, the field is cleared again, which fires the close click,
     * and the key is consumed. Otherwise returns false.
     */
    public final boolean handleDelKey() {
        Logger.debug("AM_PS", "SearchView handleDelKeyEvent() called");
        if (TextUtils.isEmpty(currentText)) {
            editText.setText("");
            return true;
        }
        return false;
    }

    /**
     * Acts like a tap on the adapter's selected row when that index lies inside the list. Returns
     * true whenever a non-empty adapter is shown, even if the index was out of range.
     */
    public final boolean handleEnterKey() {
        Logger.debug("AM_PS", "SearchView handleDelKeyEvent() called");
        if (isListEmpty()) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter instanceof BaseSearchAdapter) {
            int selected = ((BaseSearchAdapter) adapter).getSelectedIndex();
            if (selected >= 0 && selected < listView.getAdapter().getCount()) {
                onItemClick(null, null, selected, 0);
            }
        }
        return true;
    }

    /**
     * For list picks (INDEX_LIST), an invalid stock stops here and the field keeps its text. A
     * valid one is written to the database only when the latest results came with 1002, and it is
     * always logged. Every other path ends by clearing the field, which closes the panel through
     * the text watcher.
     */
    public final void finishSelection(int index, EQBasicStockInfo stockInfo) {
        if (index == INDEX_LIST) {
            if (!HexinUtils.isStockInfoValidate(stockInfo)) {
                return;
            }
            if (saveToDb) {
                MiddlewareProxy.updateStockInfoToDb(stockInfo);
            }
            recordSearch(stockInfo);
        }
        editText.setText("");
    }

    public void setStockSearchSuccessListener(StockSearchSuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Posted to the view's queue, so it can be called from any thread; the toast is centred.
     */
    public void showToast(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtil toast = ToastUtil.makeText(getContext(), message, 4000, 0);
                toast.setGravity(Gravity.CENTER);
                toast.show();
            }
        });
    }

    /**
     * Moves the adapter's selected index by one and scrolls the list to it. Up at row 0, or Down
     * at a negative index, is consumed with no change. For example, with 3 rows and selection 2,
     * Down returns false because 2 is not below 3 - 1, so the key passes on; Up moves the
     * selection to 1.
     */
    public final boolean moveSelection(boolean isUp) {
        Logger.debug("AM_PS", "SearchView handleEnterKeyEvent() called");
        if (isListEmpty()) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter instanceof BaseSearchAdapter) {
            BaseSearchAdapter searchAdapter = (BaseSearchAdapter) adapter;
            int pos = searchAdapter.getSelectedIndex();
            if (isUp) {
                if (pos <= 0) {
                    return true;
                } else {
                    if (pos < searchAdapter.getCount()) {
                        int nextPos = (--pos);
                        searchAdapter.setSelectedIndex(nextPos);
                        listView.setSelection(nextPos);
                        return true;
                    }
                }
            } else {
                if (pos < 0) {
                    return true;
                } else {
                    if (pos < searchAdapter.getCount() - 1) {
                        int nextPos = (++pos);
                        searchAdapter.setSelectedIndex(nextPos);
                        listView.setSelection(nextPos);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void showEmptyView() {
        // Replaces the list with the no-stock view; showList does the reverse.
        noStockView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    public final void showList() {
        noStockView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    public final void loadSearchLog() {
        // Reloads history into the log adapter and installs it on the list with the first row
        // selected. The list is hidden when the log is null or empty.
        List<SearchLogEntry> stockList = getSearchLogList();
        if (logAdapter == null) {
            logAdapter = new SearchLogAdapter(getContext(), stockList);
        } else {
            logAdapter.updateData(stockList);
        }
        listView.setAdapter(logAdapter);
        logAdapter.setSelectedIndex(INDEX_LIST);
        if (stockList == null || stockList.size() == 0) {
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
        }
    }

    public final boolean isListEmpty() {
        // Also true before init has found the list view.
        return listView == null || listView.getAdapter() == null || listView.getAdapter().isEmpty();
    }

    public final void notifySuccess(EQBasicStockInfo stockInfo) {
        if (successListener != null) {
            successListener.onStockSearchSuccess(stockInfo);
        }
    }

    public final void recordSearch(EQBasicStockInfo stockInfo) {
        MiddlewareProxy.recordSearchLog(stockInfo);
    }

    public int getClassType() {
        return 0;
    }

    public String getReqStr() {
        return null;
    }

    public interface StockSearchSuccessListener {
        /**
         * Called for a chosen stock, whether from a tap, Enter, or a single exact-code match.
         */
        void onStockSearchSuccess(EQBasicStockInfo stockInfo);
    }
}
