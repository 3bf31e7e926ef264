/*
 * Shows a stock search list that displays search history while the input is empty and association
 * results once text is typed. In view type 12 ("clear mode") it lists the stocks from
 * ExpandStateManager instead of history, and searches them locally. Typed text is held back for
 * 200 ms through mHandler, then sent to the associate adapter, a local query or
 * StockListController. Results return to the same main-looper handler as messages and are dropped
 * if the text has changed since. Picking a stock by tap, IME action or a single exact match
 * records it, reports statistics, clears the input and opens a target page chosen from mFrameId,
 * mPageId and mViewType. mStockSearch must be bound through onBindStockSearch before text, touch
 * or IME events arrive, because those paths dereference it.
 */
package com.evtanix.android.component.stocksearch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.StockSearch;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.MarketUtils;
import unnamed.StockGroup;
import unnamed.StockUpdateCallbacks;
import unnamed.StockGroupManager;
import unnamed.LoginGuide;
import unnamed.FundPageHelper;
import unnamed.StockListController;
import unnamed.ResultPageView;
import unnamed.StockListCallback;
import unnamed.SearchPageCallback;
import unnamed.DataReceiver;
import unnamed.SearchLogAdapter;
import unnamed.SearchTextListener;
import unnamed.ToastHelper;
import unnamed.ListUtils;
import unnamed.ChicangDataManager;
import unnamed.MarketSupportConfig;
import unnamed.ToastUtils;
import unnamed.ExpandStateManager;
import unnamed.StockItemData;
import unnamed.Action;
import unnamed.ExtendedActionRequest;
import unnamed.ActionRequest;

import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;
import unnamed.ListenerRegistry;
import unnamed.DataStruct;
import unnamed.SearchLogEntry;
import unnamed.AssociateAdapter;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.BundleExtras;
import unnamed.Logger;
import unnamed.StringList;
import unnamed.SelfCodeListener;

/**
 * Stock search result view.
 */
public class LastStockSearchResultView extends LinearLayout
        implements AdapterView.OnItemClickListener, ResultPageView, SearchPageCallback, DataReceiver,
        SearchTextListener.TextChangeListener, SelfCodeListener {
    /**
     * Stock type association.
     */
    public static final int STOCK_TYPE_ASSOCIATE = 1;

    /**
     * Hosts both adapters. Once the delete-history footer is attached, getAdapter() returns a
     * HeaderViewListAdapter wrapper rather than the adapter itself, which the instanceof checks
     * below depend on.
     */
    private ListView mListView;
    private SearchLogAdapter mSearchLogAdapter;
    /**
     * Snapshot of the list the user last picked from; saveTitleLabelList reads it together with
     * mSelectedPosition.
     */
    private List<EQBasicStockInfo> mCurrentStockList;
    /**
     * Created in initView with mHandler, so its replies arrive as handler messages on the main
     * thread.
     */
    private StockListController mStockSearchClient;
    /**
     * True only when the last accepted result came in as message 1002. handleStockSelected then
     * also writes the picked stock to the database.
     */
    private boolean mNetworkSearchFlag;
    private AssociateAdapter mAssociateAdapter;
    /**
     * Both ids stay -1 until setFrameIdAndPageId or parseRuntimeParam sets them; with -1,
     * getGotoFrameId returns -1 and no click statistics are sent.
     */
    private int mFrameId = -1;
    private int mPageId = -1;
    /**
     * Input text after special characters are stripped. It drives the debounce check and discards
     * result messages whose text no longer matches.
     */
    private String mCurrentEditString;
    /**
     * Taken from the "flag" extra of the last accepted result; passed to the associate adapter and
     * to the statistics calls.
     */
    private int mSearchFlag;
    private StockUpdateCallbacks mStockDialog;
    /**
     * Raw text captured before the last edit; used as the input record when a single exact match
     * is auto-selected.
     */
    private String mBeforeText;
    private StockSearch mStockSearch;
    private LinearLayout mDeleteHistoryFooter;
    private TextView mDeleteHistoryButton;
    private View mNoStockView;
    /**
     * Set only by a Boolean runtime param of type 76. When true, gotoNewOrder checks for a holding
     * before it navigates.
     */
    private boolean mIsFromOuter = false;
    /**
     * Row index of the last pick; the IME path sets it to 0.
     */
    private int mSelectedPosition;
    /**
     * 12 turns on clear mode (see isInClearMode); 1, 2, 3, 5 and 12 select the "sousuo_new"
     * statistics prefix.
     */
    private int mViewType = 0;
    /**
     * Built lazily on the first isMarketSupported call with a non-empty id, then reused.
     */
    private List<String> mSpecialMarketList;
    /**
     * Bound to the main looper, so every branch below touches views on the UI thread whichever
     * thread sent the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 1001 is the delayed search, 1003 means no data, and 1002, 1004 and 1006 carry a
            // result list in obj with its text, type and flag in the data bundle.
            switch (msg.what) {
                // 延迟发起的联想请求
                case 1001:
                    // Searches only if the text is still the one the message was scheduled for.
                    // For example, typing "60" then "600" within 200 ms cancels the first message,
                    // so only "600" is searched.
                    if (mCurrentEditString != null && mCurrentEditString.equals(msg.obj) && mStockSearchClient != null) {
                        doSearch(mCurrentEditString);
                    } else {
                        Logger.error("AM_SEARCHER", "LastStockSearchResultVi_handleMessage: error param, currentString=" + mCurrentEditString + ", msg obj="
                                + msg.obj + ", mStockSearchClient=" + mStockSearchClient);
                    }
                    break;
                // 没有搜索结果
                case 1003:
                    showNoData();
                    break;
                // 搜索结果返回
                case 1002:
                case 1004:
                case 1006:
                    // Only 1002 counts as a network result; 1004 and the local-search 1006 clear
                    // the flag.
                    mNetworkSearchFlag = msg.what == 1002;
                    hideNoData();
                    // handleSearchResult repeats the text check, so a result for outdated text is
                    // ignored here as well.
                    ArrayList<EQBasicStockInfo> associate = (ArrayList<EQBasicStockInfo>) msg.obj;
                    handleSearchResult(associate, BundleExtras.getString(msg.getData(), "bundle_key"),
                            BundleExtras.getInt(msg.getData(), "type"), BundleExtras.getInt(msg.getData(), "flag"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param context context.
     */
    public LastStockSearchResultView(Context context) {
        super(context);
    }

    /**
     * @param context context.
     * @param paramAttributeSet attribute set.
     */
    public LastStockSearchResultView(Context context, @Nullable AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    @Override
    public void receive(DataStruct data) {

    }

    @Override
    public void request() {

    }

    @Override
    public boolean hideSoftKeyboard() {
        // Delegates to the bound StockSearch; fails if onBindStockSearch has not run yet.
        return mStockSearch.hideSoftKeyboard();
    }

    @Override
    public void onBindStockSearch(StockSearch stockSearch) {
        this.mStockSearch = stockSearch;
    }

    @Override
    public void setFrameIdAndPageId(int frameId, int pageId, int viewType) {
        // The ids choose the statistics frame and the navigation target. Adapters that already
        // exist get the new view type now; initView passes mViewType to adapters it creates later.
        mFrameId = frameId;
        mPageId = pageId;
        mViewType = viewType;
        if (mSearchLogAdapter != null) {
            mSearchLogAdapter.setViewType(mViewType);
        }
        if (mAssociateAdapter != null) {
            mAssociateAdapter.setViewType(mViewType);
        }
    }

    @Override
    public void afterTextChanged(String currentString) {
        // Compares the stripped text with the last one, so an edit that adds or removes only
        // special characters reschedules nothing.
        String currentText = HexinUtils.stockSearchDeleteSPChars(currentString);
        if(currentText.equals(mCurrentEditString)){
            Logger.debug("AM_SEARCHER", "LastStockSearchResultVi_afterTextChanged: text is same after remove sp key");
            return;
        }
        mCurrentEditString = currentText;
        // Drops any search still waiting, so a burst of typing leads to one search for the latest
        // text.
        mHandler.removeMessages(1001);
        Logger.info("AM_SEARCHER", "LastStockSearchResultVi_afterTextChanged: mCurrentEditString=" + mCurrentEditString);
        if (mCurrentEditString.length() > 0) {
            // Association results never show the clear-history footer, so it is removed as soon as
            // there is text.
            mListView.removeFooterView(mDeleteHistoryFooter);
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = mCurrentEditString;
            mHandler.sendMessageDelayed(msg, 200L);
        } else {
            // 输入框为空时，判断是否要在listview的底部添加 清除搜索历史 按钮
            if (mSearchLogAdapter.getCount() > 0 && mListView.getFooterViewsCount() < 1) {
                mListView.addFooterView(mDeleteHistoryFooter);
                mDeleteHistoryFooter.setVisibility(View.VISIBLE);
            }
            // Switches back to the history list; since a footer may now be attached, the list may
            // wrap this adapter.
            mListView.setAdapter(mSearchLogAdapter);
            hideNoData();
            // In clear mode the same adapter lists stocks rather than history, so the clear button
            // is hidden and the associate layout shown.
            if(isInClearMode()){
                mDeleteHistoryFooter.setVisibility(GONE);
                mStockSearch.mStockAssociateLayout.setVisibility(VISIBLE);
            } else {
                mStockSearch.mStockAssociateLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(String s) {
        mBeforeText = s;
    }

    @Override
    public void onBackground() {
        // Stops self-stock updates to both adapters while hidden; onForeground registers them
        // again.
        MiddlewareProxy.removeSelfStockChangeListener(mSearchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(mAssociateAdapter);
        refreshLogAdapter();
        if (mSearchLogAdapter != null) {
            mSearchLogAdapter.setSelfCodeListener((SelfCodeListener) null);
        }
    }

    @Override
    public void onForeground() {
        // Re-registers self-stock updates, then reloads history or, in clear mode, the stock list.
        MiddlewareProxy.addSelfStockChangeListener(mSearchLogAdapter);
        MiddlewareProxy.addSelfStockChangeListener(mAssociateAdapter);
        refreshHistory();
        if (mSearchLogAdapter != null) {
            mSearchLogAdapter.setSelfCodeListener(this);
            // This check passes only when the history adapter is set directly, with no wrapper,
            // which happens when no footer is attached; the footer is then added back if there are
            // entries.
            if (mListView.getAdapter() instanceof SearchLogAdapter && mSearchLogAdapter.getCount() > 0) {
                if (mListView.getFooterViewsCount() < 1) {
                    mListView.addFooterView(mDeleteHistoryFooter);
                    mDeleteHistoryFooter.setVisibility(View.VISIBLE);
                }
            }
        }
        request();
        if (mStockSearch != null) {
            // Asks the host to show the keyboard again on return.
            mStockSearch.requestKeyboard();
        }
    }

    @Override
    public void onRemove() {
        // Releases everything tied to this view. Clearing all handler messages keeps pending
        // searches and results from running after removal.
        MiddlewareProxy.removeSelfStockChangeListener(mSearchLogAdapter);
        MiddlewareProxy.removeSelfStockChangeListener(mAssociateAdapter);
        ListenerRegistry.unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mStockDialog != null && mStockDialog.isShowing()) {
            mStockDialog.dismiss();
            mStockDialog = null;
        }
        if (mAssociateAdapter != null) {
            mAssociateAdapter.setSelfCodeListener((SelfCodeListener) null);
            // With the adapter null, doSearch does nothing until handleSearchResult creates a new
            // one.
            mAssociateAdapter = null;
        }
        if (mSearchLogAdapter != null) {
            mSearchLogAdapter.setSelfCodeListener((SelfCodeListener) null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so setup happens here and not in the
        // constructors.
        initView();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A Boolean value of type 76 forces mFrameId to 3031, which sends navigation to
        // gotoNewOrder and statistics to frame 3031. Types 76 and 102 both turn off adapter
        // refresh.
        if (param.getValueType() == 76) {
            if (param.getValue() instanceof Boolean) {
                mFrameId = 3031;
                mIsFromOuter = ((Boolean) param.getValue());
                if (mSearchLogAdapter != null) {
                    mSearchLogAdapter.setRefreshEnabled(false);
                }
                if (mAssociateAdapter != null) {
                    mAssociateAdapter.setRefreshEnabled(false);
                }
            }
        } else if (param.getValueType() == 102) {
            if (mSearchLogAdapter != null) {
                mSearchLogAdapter.setRefreshEnabled(false);
            }
            if (mAssociateAdapter != null) {
                mAssociateAdapter.setRefreshEnabled(false);
            }
        }
    }

    @Override
    public void handleOnImeActionEvent(int actionId) {
        // No selection is made while the no-data view is visible.
        if (mStockSearch.getEditView() != null && mNoStockView.getVisibility() != View.VISIBLE) {
            // Accepts -101 and IME actions 2 (go), 3 (search) and 6 (done).
            if (-101 == actionId || 6 == actionId || 2 == actionId || 3 == actionId) {
                // 2: go, 3: search, 6: done
                int count = 0;
                ListAdapter adapter = null;
                if (mListView != null) {
                    adapter = mListView.getAdapter();
                    if (adapter != null) {
                        // If a footer is attached the adapter is the wrapper, so handleImeSearch's
                        // AssociateAdapter check fails and nothing is picked.
                        count = adapter.getCount();
                    }
                }
                handleImeSearch(count, adapter);
            }
        }
    }

    @Override
    public void onAddOrRemoveSelfCode(boolean isAdd, EQBasicStockInfo info) {
        if (isAdd) {
            List<StockGroup> groups = StockGroupManager.getInstance().getGroups();
            // Guide mode 1 is shown when there is at most one stock group or the user is
            // temporary; otherwise mode 0 lets the user pick a stock and then opens the update
            // dialog.
            boolean hasMultiSelfPackage = groups != null && groups.size() > 1;
            boolean isTempUser = MiddlewareProxy.isUserInfoTemp();
            if (!hasMultiSelfPackage || isTempUser) {
                new LoginGuide(getContext(), 1).show();
            } else {
                new LoginGuide(getContext(), 0, "sousuo", info, new LoginGuide.LoginGuideListener() {
                    @Override
                    public void onStockSelected(EQBasicStockInfo stockInfo) {
                        hideSoftKeyboard();
                        // Kept in a field so onRemove can dismiss it if it is still showing.
                        mStockDialog = new StockUpdateCallbacks(getContext(),
                                "sousuo", stockInfo, null,
                                new StockUpdateCallbacks.OnUpdateStockListener() {
                                    @Override
                                    public void onUpdateStock() {
                                        if (mListView != null) {
                                            // Refreshes whichever adapter is on screen, unwrapping
                                            // the footer wrapper first, so self-stock marks redraw
                                            // after the update.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ListAdapter listadapter = mListView.getAdapter();
                                                    if (listadapter instanceof HeaderViewListAdapter) {
                                                        ListAdapter la = ((HeaderViewListAdapter) listadapter).getWrappedAdapter();
                                                        if (la instanceof SearchLogAdapter) {
                                                            ((SearchLogAdapter) la).notifyDataSetChanged();
                                                        } else if (la instanceof AssociateAdapter) {
                                                            ((AssociateAdapter) la).notifyDataSetChanged();
                                                        }
                                                    } else if (listadapter instanceof AssociateAdapter) {
                                                        ((AssociateAdapter) listadapter).notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                        mStockDialog.show();
                    }
                }).show();
            }
        } else {
            // Removing a self stock always shows guide mode 2.
            new LoginGuide(getContext(), 2).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Kept for saveTitleLabelList, which rebuilds the page list around this row.
        mSelectedPosition = position;
        EQBasicStockInfo info = null;
        ListAdapter adapter = mListView.getAdapter();
        int type = 0;
        if (adapter instanceof HeaderViewListAdapter) {
            // Type 1 marks a pick from a wrapped list: handleStockSelected then skips validation
            // and logging, and frame 2289 skips addSelfCode.
            type = 1;
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
            if (headerAdapter.getWrappedAdapter() instanceof SearchLogAdapter) {
                SearchLogAdapter logAdapter = (SearchLogAdapter) headerAdapter.getWrappedAdapter();
                mCurrentStockList = logAdapter.getStockList();
                info = logAdapter.getStockInfo(position);
                // In clear mode the type becomes 2. Otherwise the history pick is recorded here,
                // because type 1 skips recordSearchLog later.
                if (isInClearMode()) {
                    type = 2;
                } else {
                    recordSearchLog(info);
                }
                if (getGotoFrameId() != -1) {
                    if (info != null) {
                        // Position 2 in new style gives "sousuo_new.lishi.3"; a fund always gets
                        // "sousuo_new.lishi.3.fund".
                        StringBuilder builder = buildStatPath(info.isCWFund(), position, "lishi");
                        StatisticsUtil.setSearchParams(mSearchFlag, mCurrentEditString, CBASConstants.CbasType.STOCK_SEARCH);
                        StatisticsUtil.sendClick(builder.toString(), getGotoFrameId(), null, false, info.mStockCode);
                    }
                }
            } else if (headerAdapter.getWrappedAdapter() instanceof AssociateAdapter) {
                AssociateAdapter associateAdapter = (AssociateAdapter) headerAdapter.getWrappedAdapter();
                info = associateAdapter.getStockInfo(position);
                mCurrentStockList = associateAdapter.getStockList();
                if (getGotoFrameId() != -1) {
                    if (info != null) {
                        // Association clicks are reported only while a current stock group exists,
                        // with a 1-based position such as "sousuo.jieguo.1".
                        if (StockGroupManager.getInstance().getCurrentGroup() != null) {
                            StringBuilder builder = new StringBuilder();
                            if (isNewSearchStyle()) {
                                builder.append("sousuo_new").append(".").append("jieguo").append(".").append(position + 1);
                            } else {
                                builder.append("sousuo").append(".").append("jieguo").append(".").append(position + 1);
                            }
                            StatisticsUtil.setSearchParams(mSearchFlag, mCurrentEditString, CBASConstants.CbasType.STOCK_SEARCH);
                            StatisticsUtil.sendClick(builder.toString(), getGotoFrameId(), null, false, info.mStockCode);
                        }
                    }
                }
            }
        } else if (adapter instanceof AssociateAdapter) {
            // An unwrapped association list keeps type 0 outside clear mode, so the pick is
            // validated, possibly stored and recorded in handleStockSelected.
            if (isInClearMode()) {
                type = 2;
            }
            AssociateAdapter associateAdapter = (AssociateAdapter) adapter;
            info = associateAdapter.getStockInfo(position);
            mCurrentStockList = associateAdapter.getStockList();
            if (getGotoFrameId() != -1) {
                if (info != null) {
                    if (StockGroupManager.getInstance().getCurrentGroup() != null) {
                        StringBuilder builder = new StringBuilder();
                        if (isNewSearchStyle()) {
                            builder.append("sousuo_new").append(".").append("jieguo").append(".").append(position + 1);
                        } else {
                            builder.append("sousuo").append(".").append("jieguo").append(".").append(position + 1);
                        }
                        StatisticsUtil.setSearchParams(mSearchFlag, mCurrentEditString, CBASConstants.CbasType.STOCK_SEARCH);
                        StatisticsUtil.sendClick(builder.toString(), getGotoFrameId(), null, false, info.mStockCode);
                    }
                }
            }
        }
        // A null stock info from the adapter ends the click with no navigation.
        if (info != null) {
            mListView.setVisibility(View.VISIBLE);
            handleStockSelected(type, info);
        }
    }

    private void showNoData() {
        mNoStockView.setVisibility(View.VISIBLE);
        // Clear mode replaces the default no-data tip with its own text.
        if (mViewType == 12) {
            TextView tips = (TextView) findViewById(R.id.tips);
            tips.setText(getResources().getString(R.string.wtyk_cleared_search_nodata_tips));
        }
        mListView.setVisibility(View.GONE);
        // The associate layout is hidden too, so only the no-data view remains.
        mStockSearch.mStockAssociateLayout.setVisibility(View.GONE);
    }

    private void hideNoData() {
        mNoStockView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * 做联想词搜索方法
     *
     * @param currentString 搜索文本
     */
    private void doSearch(String currentString) {
        Logger.debug("AM_SEARCHER", "LastStockSearchResultVi_doAfterTextChanged: metod enter");
        // Nothing runs after onRemove has cleared the associate adapter.
        if (mAssociateAdapter != null) {
            if (isInClearMode()) {
                // Clear mode searches only the locally held stocks and never sends the association
                // request.
                searchLocal(currentString);
            } else {
                // The adapter can take some input itself; the keyboard is hidden first and no
                // network request is made.
                boolean canHandle = mAssociateAdapter.canHandle(currentString);
                if (canHandle) {
                    hideSoftKeyboard();
                    mAssociateAdapter.handle(currentString);
                } else {
                    if (mStockSearchClient != null) {
                        // The reply comes back to mHandler as a result message.
                        mStockSearchClient.requestAssociate(currentString);
                    }
                }
            }

        }
    }

    private void searchLocal(final String text) {
        // Matches become stock infos with empty strings for the last two constructor fields; an
        // empty match list posts 1003 (no data).
        List<StockItemData> stockItems = ExpandStateManager.getInstance()
                .queryStocks(text);
        List<EQBasicStockInfo> allStocks = new ArrayList<>();
        for (StockItemData item : stockItems)
            allStocks.add(new EQBasicStockInfo(item.getStockName(), item
                    .getStockCode(), "", ""));
        if (ListUtils.size(allStocks) <= 0)
            mHandler.sendEmptyMessage(1003);
        else {
            // Fills in details for the matches; the reply carries the search text in its bundle,
            // so handleSearchResult can drop it if the input changed meanwhile.
            mStockSearchClient.requestStockInfo(allStocks, true, new StockListCallback() {
                @Override
                public void onDataLoaded(List<EQBasicStockInfo> stocks) {
                    Message m = Message.obtain();
                    m.what = 1006;
                    m.obj = stocks;
                    Bundle data = new Bundle();
                    data.putString("bundle_key", text);
                    m.setData(data);
                    mHandler.sendMessage(m);  
                }
            });
        }
    }

    /**
     * 刷新搜索历史
     */
    private void refreshHistory() {
        // Shows up to 50 history entries; with none, both the list and the clear button are
        // hidden.
        if (!isInClearMode()) {
            List<SearchLogEntry> entryList = getSearchLogList();
            boolean hasSearchLog = entryList != null && entryList.size() > 0;
            mListView.setVisibility(hasSearchLog ? View.VISIBLE : View.GONE);
            mDeleteHistoryFooter.setVisibility(hasSearchLog ? View.VISIBLE : View.GONE);
            mSearchLogAdapter.setSearchLogs(entryList);
        } else {
            mDeleteHistoryFooter.setVisibility(View.GONE);
            loadSelfStocks();          
        }
    }

    private void loadSelfStocks() {
        // Sends no request when there are no stocks, which leaves the previous list contents in
        // place.
        List<EQBasicStockInfo> selfSelectedStocks = new ArrayList<>();
        List<StockItemData> allSelfs = ExpandStateManager.getInstance().getAllStocks();
        for (StockItemData item : allSelfs)
            selfSelectedStocks.add(new EQBasicStockInfo(item.getStockName(), item
                    .getStockCode(), "", ""));
        if (ListUtils.size(selfSelectedStocks) > 0) {
            mStockSearchClient.requestStockInfo(selfSelectedStocks, true, new StockListCallback() {
                @Override
                public void onDataLoaded(final List<EQBasicStockInfo> items) {
                    // The reply is applied only while the input is still empty, so it cannot
                    // overwrite association results that arrived in the meantime.
                    if (mCurrentEditString == null
                            || "".equals(mCurrentEditString)) {
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mStockSearch.mStockAssociateLayout.setVisibility(View.VISIBLE);
                                mDeleteHistoryFooter.setVisibility(GONE);
                                mListView.setVisibility(View.VISIBLE);
                                List<SearchLogEntry> list = new ArrayList<>();
                                for (EQBasicStockInfo stock : items) {
                                    try {
                                        // A market that does not parse as an integer throws; that
                                        // stock is logged and skipped, and the rest are still
                                        // shown.
                                        list.add(new SearchLogEntry(stock.mStockCode, stock.mStockName, "", Integer.valueOf(stock.mMarket)));
                                    } catch (Exception e) {
                                        Logger.error("cleared_stocks", "recent stocks data has error..." + stock.toString());
                                    }
                                }
                                mSearchLogAdapter.setSearchLogs(list);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 得到搜索历史
     */
    private List<SearchLogEntry> getSearchLogList() {
        // The argument caps the query at 50 entries.
        final List<SearchLogEntry> listSearchLog = MiddlewareProxy.querySearchLog(50);
        return listSearchLog;
    }

    /**
     * 处理股票搜索或联想结果。
     *
     * @param result 股票搜索联想列表
     * @param text   搜索关键字
     * @param type   搜索结果的类型，如果=1则是联想列表，否则是直接展示。
     */
    private void handleSearchResult(List<EQBasicStockInfo> result, String text, int type, int flag) {
        // Drops stale or empty replies. For example, a result for "600" that arrives after the
        // input became "6001" is ignored.
        if (result == null || !TextUtils.equals(text, mCurrentEditString)) {
            return;
        }
        mSearchFlag = flag;
        if (mAssociateAdapter != null) {
            mAssociateAdapter.setSearchFlag(mSearchFlag, text);
        }
        if ((type == STOCK_TYPE_ASSOCIATE)) {
            mStockSearch.mStockAssociateLayout.setVisibility(View.VISIBLE);
        } else {
            mStockSearch.mStockAssociateLayout.setVisibility(View.GONE);
        }
        // Auto-selects only when there is exactly one result, the text passes the stock-number
        // check and the result is not an association list. It is then handled as type 0 and
        // reported at position 1.
        if (result.size() == 1 && HexinUtils.checkStockNum(text) && type != STOCK_TYPE_ASSOCIATE) {
            EQBasicStockInfo stockInfo = result.get(0);
            StatisticsUtil.recordSearchInput(stockInfo.mStockCode, mBeforeText);
            reportSearchResult(stockInfo);
            handleStockSelected(0, stockInfo);
        } else {
            if (mListView.getFooterViewsCount() > 0) {
                // Association results never carry the clear-history footer.
                mListView.removeFooterView(mDeleteHistoryFooter);  // 删除 清除搜索历史 按钮
            }
            if (mAssociateAdapter == null) {
                // Recreated here if onRemove cleared it, so late results can still be shown.
                mAssociateAdapter = new AssociateAdapter(getContext(), this);
                mAssociateAdapter.setSelfCodeListener(this);
                mAssociateAdapter.setViewType(mViewType);
            }
            mListView.setAdapter(mAssociateAdapter);
            mAssociateAdapter.setData(result, text);
            mAssociateAdapter.setSelfCodeListener(this);
        }
    }


    private void initView() {
        // The handler must exist before the controller, which delivers every reply through it.
        mStockSearchClient = new StockListController(mHandler);
        mSearchLogAdapter = new SearchLogAdapter(getContext(), null, this);
        mSearchLogAdapter.setSelfCodeListener(this);
        mSearchLogAdapter.setViewType(mViewType);
        mAssociateAdapter = new AssociateAdapter(getContext(), this);
        mAssociateAdapter.setSelfCodeListener(this);
        mAssociateAdapter.setViewType(mViewType);
        mListView = (ListView) findViewById(R.id.lv_stock_search);
        mListView.setOnItemClickListener(this);
        // On ACTION_MOVE (2) the keyboard is hidden. Returning false lets the list scroll as
        // usual.
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                int action = paramMotionEvent.getAction();
                if (paramView == mListView && 2 == action
                        && mStockSearch.getSoftKeyboard() != null) {
                    hideSoftKeyboard();
                }
                return false;
            }
        });

        mNoStockView = findViewById(R.id.view_no_stock);
        LayoutParams params = (LayoutParams) mNoStockView.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        mNoStockView.setLayoutParams(params);
        final TextView noStockTips = (TextView) findViewById(R.id.tips);
        ImageView errorLogo = (ImageView) findViewById(R.id.error_logo);
        noStockTips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        noStockTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
        noStockTips.setText(getResources().getString(R.string.stock_search_nodata_tips));

        RelativeLayout.LayoutParams errorLogoLayoutParams = (RelativeLayout.LayoutParams) errorLogo.getLayoutParams();
        errorLogoLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_96);
        errorLogoLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_96);

        errorLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_stock_pic_new));

        // Inflated against the list only for layout params and not attached; it becomes a footer
        // through addFooterView.
        mDeleteHistoryFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.view_delete_stock_history_layout, mListView, false);
        mDeleteHistoryButton = (TextView) mDeleteHistoryFooter.findViewById(R.id.delete_stock_history_btn);
        mDeleteHistoryButton.setTextColor(ThemeManager.getColor(getContext(), R.color.search_clean_history));


        mDeleteHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mDeleteHistoryButton) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("sousuo")
                            .append(".")
                            .append("qingchu");
                    // Sends the "sousuo.qingchu" event before the history is deleted.
                    StatisticsUtil.sendEvent(sb.toString(), false);
                    clearSearchHistory();
                }
            }
        });

        // Attached before setAdapter, so from the start the list wraps the history adapter and
        // getAdapter returns a HeaderViewListAdapter.
        mListView.addFooterView(mDeleteHistoryFooter);
        mListView.setAdapter(mSearchLogAdapter);
    }


    private void refreshLogAdapter() {
        if (mSearchLogAdapter != null) {
            mSearchLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 构造CBAS统计所需的字符串
     * @param isFund 是否是基金
     * @param position 选择的股票在列表中的位置
     * @param type 跳转到的页面
     * @return 构造好字符串的StringBuilder
     */
    private StringBuilder buildStatPath(boolean isFund, int position, String type) {
        // For a fund at position 0 with type "lishi" this builds "sousuo_new.lishi.1.fund". For
        // another stock it builds "sousuo_new.lishi.1", or "sousuo.lishi.1" when the style is not
        // new.
        StringBuilder builder = new StringBuilder();
        if (isFund) {
            // 基金的统计路径带有 fund 后缀
            builder.append("sousuo_new")
                    .append(".")
                    .append(type)
                    .append(".")
                    .append(position + 1) // 从0开始到算，所以+1
                    .append(".")
                    .append("fund");
        } else {
            if (isNewSearchStyle()) {
                builder.append("sousuo_new").append(".").append(type).append(".").append(position + 1);
            } else {
                builder.append("sousuo").append(".").append(type).append(".").append(position + 1);
            }
        }
        return builder;
    }

    /**
     * 上报搜索结果
     * @param stockInfo 被选中的股票
     */
    private void reportSearchResult(EQBasicStockInfo stockInfo) {
        // Used only for the auto-selected single match, so the reported position is always 1.
        if (getGotoFrameId() != -1 && stockInfo != null) {
            if (StockGroupManager.getInstance().getCurrentGroup() != null) {
                StringBuilder builder = new StringBuilder();
                if (isNewSearchStyle()) {
                    builder.append("sousuo_new").append(".").append("jieguo").append(".").append(1);
                } else {
                    builder.append("sousuo").append(".").append("jieguo").append(".").append(1);
                }
                StatisticsUtil.setSearchParams(mSearchFlag, mCurrentEditString, CBASConstants.CbasType.STOCK_SEARCH);
                StatisticsUtil.sendClick(builder.toString(), getGotoFrameId(), null, false, stockInfo.mStockCode);
            }
        }
    }

    /**
     * 根据position找到股票在把基金过滤了之后list中的位置，并且把基金过滤掉
     * @param stockList 原始股票列表
     * @param position 被点击股票在原始列表中的位置
     * @return 过滤后股票列表中的位置
     */
    private int removeFundAndFindIndex(List<EQBasicStockInfo> stockList, int position) {
        // 索引错误
        if (isIndexInvalid(stockList, position)) {
            return 0;
        }
        int index = 0;
        // The target is read before filtering, because removing funds shifts the indices that
        // follow.
        EQBasicStockInfo destinationInfo = stockList.get(position);// 目标股票
        // 把基金过滤了
        Iterator<EQBasicStockInfo> iterator = stockList.iterator();
        if (destinationInfo != null) {
            while (iterator.hasNext()) {
                EQBasicStockInfo stock = iterator.next();
                if (stock != null && stock.isCWFund()) {
                    // Filters the list passed in, in place; saveTitleLabelList passes a copy for
                    // that reason.
                    iterator.remove();
                }
            }
            // 寻找过滤后股票在列表中的位置
            for (int i = 0; i < stockList.size(); i++) {
                // With [A, F(fund), B] and position 2, F is removed and B is found at index 1. If
                // no remaining entry matches, 0 is returned.
                if (destinationInfo.isSameStockInfo(stockList.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 判断要保存的股票在列表中的位置是否错误
     * @param stockList 股票列表
     * @param position 要保存股票在列表中的位置
     * @return 判断index是否错误
     */
    private boolean isIndexInvalid(List<EQBasicStockInfo> stockList, int position) {
        // Negative positions are not checked here; the caller keeps the position at 0 or above.
        return stockList == null || stockList.size() <= 0 || position >= stockList.size();
    }

    /**
     * 由动态页面id跳转到静态页面id
     */
    private int getGotoFrameId() {
        // Maps the host frame, and for two frames also page 1241, to the frame used in statistics.
        // For example, 2820 gives 2104, 2926 gives itself, and unmatched frames give -1.
        int gotoFrameId = -1;
        if (mFrameId == 2299 && mPageId == 1241) {
            gotoFrameId = 2205;
        } else if (mFrameId == 2302 && mPageId == 1241) {
            gotoFrameId = 2253;
        } else if (mFrameId == 2820) {
            gotoFrameId = 2104;
        }else if(mFrameId == 2925){
        	gotoFrameId = 2796;
        }else if (mFrameId == 2926){
            gotoFrameId = 2926;
        }else if(mFrameId == 2163){
            gotoFrameId = 2164;
        }

        // Frame 3031 wins over every mapping above.
        if(mFrameId == 3031){
            gotoFrameId = 3031;
        }

        return gotoFrameId;
    }

    private boolean isInClearMode(){
        return mViewType == 12;
    }
    /**
     * 选择了相应 type 的股票
     *
     * @param type 股票来源类型
     * @param info 选中的股票
     */
    private void handleStockSelected(int type, EQBasicStockInfo info) {
        if (type == 0) {
            // Only direct picks (type 0) are validated, possibly stored and recorded. Wrapped-list
            // and clear-mode picks go straight on.
            if (!HexinUtils.isStockInfoValidate(info)) {
                return;
            }
            if (mNetworkSearchFlag) {
                MiddlewareProxy.updateStockInfoToDb(info);
            }
            recordSearchLog(info);
        }
        mStockSearch.hideImeBar();
        hideSoftKeyboard();
        if(mStockSearch != null){
            // The input is cleared before navigation, so the next visit starts with an empty
            // search.
            mStockSearch.clearEditViewText();
        }
        dispatchByFrame(type, info);
    }

    /**
     * 根据启动的页面进行不同的跳转处理
     *
     * @param type 股票来源类型
     * @param info 选中的股票
     */
    private void dispatchByFrame(int type, EQBasicStockInfo info) {
        // Branches are checked in order, so clear mode applies only when no frame or page pair
        // matched. Frame 2289 with page 1359 adds a self stock, and only for type 0 picks.
        if (mFrameId == 2289 && mPageId == 1359) {
            if (type == 0) {
                addSelfCode(info);
            }
        } else if (mFrameId == 2299 && mPageId == 1241) {
            gotoStockDetail(info);
        } else if (mFrameId == 2302 && mPageId == 1241) {
            gotoMyTrade(info);
        } else if (mFrameId == 2820) {
            gotoTechPage(info);
        } else if (mFrameId == 2925) {
            gotoFormStock(info);
        } else if (mFrameId == 2926) {
            gotoValuation(info);
        } else if (mFrameId == 3031) {
            gotoNewOrder(info);
        } else if (isInClearMode()) {
            gotoYkPage(info);
        }
    }

    private void gotoYkPage(EQBasicStockInfo stockInfo) {
        if(stockInfo != null){
            YKStockInfo ykStockInfo = new YKStockInfo(stockInfo.mStockName, stockInfo.mStockCode);
            int frameId = 2164;
            // Always opens frame 2164 with the stock name and code.
            ActionRequest ykAction = new ActionRequest(1, frameId);
            ykAction.setParam(new EQGotoParam(0, ykStockInfo));
            MiddlewareProxy.executorAction(ykAction);
        }
    }

    private void gotoValuation(EQBasicStockInfo stockInfo) {
        if (stockInfo != null && MarketUtils.isSupportValuation(stockInfo)) {
            // Resets the stored title list, then saves one built from the list that was clicked.
            MiddlewareProxy.saveTitleLabelListStruct(null);
            saveTitleLabelList();
            ActionRequest value_page = new ActionRequest(1, 2926);
            // Replaces the search page instead of stacking on top of it.
            value_page.setCloseCurrentPage(true);
            value_page.setParam(new EQGotoParam(1, stockInfo));
            MiddlewareProxy.executorAction(value_page);
        } else {
            ToastHelper.show(getContext(), R.string.function_valuation_notsupport);
        }

    }

    private void gotoFormStock(EQBasicStockInfo stockInfo) {
        if(stockInfo!=null && MarketUtils.isSupportFormStock(stockInfo)){
            // Unsupported stocks and null picks fall to the toast in the else branch.
            ActionRequest action = new ActionRequest(1, 2746, 2796);
            action.setCloseCurrentPage(true);
            action.setParam(new EQGotoParam(1,stockInfo));
            MiddlewareProxy.executorAction(action);
        }else{
            ToastHelper.show(getContext(), R.string.formstock_notsupport);
        }
    }

    private void gotoTechPage(EQBasicStockInfo stockInfo) {
        if(stockInfo != null){
            String market = stockInfo.mMarket;
            // A null market is allowed through; a market that fails the stock-warning check gets a
            // toast shown for 4000 ms.
            if(market == null || HexinUtils.isCanAddToStockWarning(market)){
                ExtendedActionRequest techAction = new ExtendedActionRequest(1, 2104,(byte)1,0);
                techAction.setClearCurrentPage(true);
                EQTechStockInfo techInfo = new EQTechStockInfo(stockInfo.mStockName,stockInfo.mStockCode,stockInfo.mMarket);
                techAction.setParam(new EQGotoParam(21,techInfo));
                // Posted to the view's queue, so the action runs after the current event has
                // finished.
                executeActionAsync(techAction);
            } else {
                ToastUtil2.makeText(getContext(), getResources().getString(R.string.price_warning_notice17),4000,0).show();
            }
        }
    }

    private void gotoMyTrade(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            final String market = stockInfo.mMarket;
            // Only markets in mSpecialMarketList can be opened here; others get a toast.
            final boolean isSupport = isMarketSupported(market);
            if(!isSupport){
                showToast(getContext().getString(R.string.mytrade_add_stock_not_support));
            }else{
                ActionRequest ctrlAction = new ActionRequest(1,2253);
                EQBasicStockInfo newInfo = stockInfo.cloneStockInfo();
                EQGotoParam param = new EQGotoParam(1,newInfo);
                param.setUsedForAll();
                ctrlAction.setParam(param);
                executeActionAsync(ctrlAction);
            }
        }
    }

    private void showToast(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), message, 0);
            }
        });
    }

    private void gotoStockDetail(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            // Off-exchange funds open the fund page by the "showcode" parameter, defaulting to "".
            if (stockInfo.isCWFund()) {
                // 场外基金
                final String code = stockInfo.getMoreParamValue("showcode", "");
                FundPageHelper.gotoFundPage(code);
            } else {
                MiddlewareProxy.saveTitleLabelListStruct(null);
                saveTitleLabelList();
                EQBasicStockInfo newStockInfo = stockInfo.cloneStockInfo();
                ActionRequest action = ActionFactory.createGotoAction(2205, newStockInfo.mMarket);

                // Code "899001" in market 120 opens frame 2225 instead of 2205.
                if (TextUtils.equals(stockInfo.mStockCode, "899001") &&
                        TextUtils.equals(stockInfo.mMarket, String.valueOf(120))) {

                    action = ActionFactory.createGotoAction(2225, newStockInfo.mMarket);
                }

                EQGotoParam param = new EQGotoParam(1, newStockInfo);
                param.setUsedForAll();
                action.setParam(param);
                executeActionAsync(action);
            }
        }
    }

    private void gotoNewOrder(final EQBasicStockInfo stockInfo) {
        if (HexinUtils.isStockInfoValidate(stockInfo)) {
            // A support value of 0 sends the "unable" event and shows a toast; any other value
            // continues.
            int isSupport = MarketSupportConfig.newOrderSupport.get(Integer.valueOf(stockInfo.mMarket).intValue());
            if (isSupport == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(StatisticsUtil.getPagePrefix())
                        .append(".")
                        .append("unable");

                StatisticsUtil.sendBusinessEvent(5700,
                        sb.toString(), null, false);

                String showString = getResources().getString(R.string.new_order_setting_search_toast_notsupport);
                showToast(showString);
            } else {
                // Opened from outside, the page checks for a holding first, asynchronously;
                // otherwise it navigates directly.
                if (mIsFromOuter) {
                    final ChicangDataManager chicangManager = new ChicangDataManager();
                    // The listener is set before request() so the reply is not missed. A stock
                    // without a holding sends the "noposition" event and shows a toast.
                    chicangManager.setListener(new ChicangDataManager.ChicangDataListener() {
                        @Override
                        public void judgeChiCangData() {
                            if (chicangManager.findPosition(stockInfo) == null) {

                                StringBuilder sb = new StringBuilder();
                                sb.append(StatisticsUtil.getPagePrefix())
                                        .append(".")
                                        .append("noposition");

                                StatisticsUtil.sendBusinessEvent(5700,
                                        sb.toString(), null, false);

                                String str = getResources().getString(R.string.new_order_setting_search_toast_notchicang);
                                showToast(str);
                            } else {
                                EQBasicStockInfo newStockInfo = stockInfo.cloneStockInfo();
                                ActionRequest action = ActionFactory.createGotoAction(3031, newStockInfo.mMarket);
                                EQGotoParam param = new EQGotoParam(1, newStockInfo);
                                param.setUsedForAll();
                                action.setParam(param);
                                executeActionAsync(action);
                            }
                        }
                    });
                    chicangManager.request();
                } else {
                    EQBasicStockInfo newStockInfo = stockInfo.cloneStockInfo();
                    ActionRequest action = ActionFactory.createGotoAction(3031, newStockInfo.mMarket);
                    EQGotoParam param = new EQGotoParam(1, newStockInfo);
                    param.setUsedForAll();
                    action.setParam(param);
                    executeActionAsync(action);
                }
            }
        }
    }

    /**
     * 通过键盘搜索
     *
     * @param count   list.size
     * @param adapter 列表适配器
     */
    private void handleImeSearch(int count, ListAdapter adapter) {
        try {
            // Only an unwrapped association list qualifies, and its first row is taken as the
            // pick.
            if (count > 0 && adapter instanceof AssociateAdapter) {
                Object obj = ((AssociateAdapter) adapter).getStockInfo(0);
                if (obj instanceof EQBasicStockInfo) {
                    mSelectedPosition = 0;
                    AssociateAdapter associateAdapter = (AssociateAdapter) adapter;
                    mCurrentStockList = associateAdapter.getStockList();
                    EQBasicStockInfo info = (EQBasicStockInfo) obj;
                    // Records the picked code together with the raw text currently in the input.
                    StatisticsUtil.recordSearchInput(info.mStockCode, mStockSearch.getEditView()
                            .getText().toString());
                    handleStockSelected(0, info);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 记录搜索
     *
     * @param info 股票信息
     */
    private void recordSearchLog(EQBasicStockInfo info) {
        MiddlewareProxy.recordSearchLog(info);
    }

    /**
     * 判断市场是否支持
     *
     * @param marketId 市场id
     */
    private boolean isMarketSupported(String marketId) {
        boolean isSupport = false;
        // A null or empty market id is unsupported.
        if (marketId != null && !"".equals(marketId)) {
            if (mSpecialMarketList == null) {
                mSpecialMarketList = new ArrayList<>();
                mSpecialMarketList.add("17");
                mSpecialMarketList.add("18");
                mSpecialMarketList.add("20");
                mSpecialMarketList.add("33");
                mSpecialMarketList.add("34");
                mSpecialMarketList.add("35");
                mSpecialMarketList.add("36");
                mSpecialMarketList.add("22");

            }
            isSupport = mSpecialMarketList.contains(marketId);
        }
        return isSupport;
    }

    private void addSelfCode(EQBasicStockInfo info) {
        int requestid = 0;
        try {
            // If the registry is full, the request id stays 0 and the add is still sent.
            requestid = ListenerRegistry.register(this);
        } catch (QueueFullException e) {
            Logger.printStackTrace(e);
        }
        // onRemove unregisters this view, which ends any reply routing for this request.
        MiddlewareProxy.addSelfcode(mFrameId, requestid, info);
    }

    private void executeActionAsync(final Action action) {
        post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executorAction(action);
            }
        });
    }

    /**
     * 保存股票列表
     */
    private void saveTitleLabelList() {
        // Works on a copy, so removing funds leaves the adapter's list untouched. Nothing is saved
        // if the selected position is out of range.
        if (mCurrentStockList != null && mCurrentStockList.size() > 0) {
            if (mSelectedPosition >= 0 && mSelectedPosition < mCurrentStockList.size()) {
                List<EQBasicStockInfo> resultStockList = new ArrayList<>();
                resultStockList.addAll(mCurrentStockList);
                int defaultIndex = removeFundAndFindIndex(resultStockList, mSelectedPosition);
                TitleLabelList titleLabelList = new TitleLabelList();
                StringList stockNames = new StringList();
                StringList stockCodes = new StringList();
                StringList marketIds = new StringList();
                for (int i = 0; i < resultStockList.size(); i++) {
                    EQBasicStockInfo info = resultStockList.get(i);
                    stockNames.add(info.mStockName);
                    stockCodes.add(info.mStockCode);
                    marketIds.add(info.mMarket);
                }
                titleLabelList.setSelectedIndex(defaultIndex);
                titleLabelList.setNames(stockNames);
                titleLabelList.setCodes(stockCodes);
                titleLabelList.setMarkets(marketIds);
                // Flags whether every market id in the list is the same.
                titleLabelList.setSameMarket(HexinUtils.isAllSameMarketIdInList(marketIds));
                MiddlewareProxy.saveTitleLabelListStruct(titleLabelList);
            }
        }
    }

    /**
     * 清除全部搜索记录
     */
    private void clearSearchHistory() {
        // Acts only while the button is visible; it deletes the stored history and empties the
        // list.
        if (mDeleteHistoryFooter.getVisibility() == View.VISIBLE) {
            MiddlewareProxy.delAllSearchLogData();
            if (mSearchLogAdapter != null) {
                mSearchLogAdapter.setSearchLogs((List<SearchLogEntry>) null);
                mDeleteHistoryFooter.setVisibility(View.GONE);
            }
        }
    }

    private boolean isNewSearchStyle(){
        // View types 1, 2, 3, 5 and 12 use the "sousuo_new" statistics prefix.
        return mViewType == 3
                || mViewType == 1
                || mViewType == 2
                || mViewType == 5
                || mViewType == 12;
    }
}
