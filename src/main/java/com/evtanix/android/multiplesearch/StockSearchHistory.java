/*
 * Shows recent searches as a four-column grid under the stock search box, mixing past stock
 * searches and past app entries, with a fold/expand button and a delete-all button.
 * onFinishInflate must run before show or onThemeChange, because it finds the child views and
 * attaches the adapter. setPresenter supplies the list that show reads and that the click handlers
 * update. Tapping a stock reorders and records the search log, then opens the quote page through
 * MiddlewareProxy; tapping an app item jumps to that entry. The bound StockSearchHot's spacer bar
 * is shown or hidden along with this view.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.android.component.firstpage.entry.adapter.EntryUtils;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.EntryModels;
import unnamed.FundPageHelper;
import unnamed.OnJumpPageListener;
import unnamed.SearchConfig;
import unnamed.SearchItem;
import unnamed.SearchLogEntry;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

/**
 * 股票搜索后，输入框下面显示的搜索历史
 */

public class StockSearchHistory extends LinearLayout {
    public static final int SEARCH_LOG_COUNT = 28;

    private GridRecyclerView itemGrid;
    private TextView titleText;
    private TextView foldText;
    private TextView deleteText;
    /**
     * When set, its spacer bar follows this view in show and hide.
     */
    private StockSearchHot hotView;
    /**
     * show hides the view when this is null, but the delete and item click handlers call it
     * directly, so it must be set before the view is used.
     */
    private MultipleSearchAppPresenter presenter;
    private OnJumpPageListener jumpListener;

    public StockSearchHistory(Context context) {
        super(context);
    }

    public StockSearchHistory(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchHistory(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindHotView(StockSearchHot hotView) {
        this.hotView = hotView;
    }

    /**
     * Shows the view only when presenter.collectResults returns a non-empty list. A null presenter
     * or an empty list takes the hide path, which also hides the hot view's spacer.
     */
    public void show() {
        if(presenter!= null) {
            List<SearchItem> historyList = presenter.collectResults();
            if(!historyList.isEmpty()) {
                itemGrid.setDataList(historyList);
                setVisibility(VISIBLE);
                if(hotView != null) {
                    hotView.setSpaceBarVisibility(VISIBLE);
                }
                // Colors are set only here and in onThemeChange, so the first show that finds
                // history is what themes the texts and the delete icon.
                updateColors();
                return;
            }
        }
        hide();
    }

    public void onThemeChange() {
        updateColors();
        itemGrid.refreshView();
    }

    public void setOnJumpPageListener(OnJumpPageListener l) {
        jumpListener = l;
    }

    private void hide() {
        setVisibility(View.GONE);
        if(hotView != null) {
            hotView.setSpaceBarVisibility(GONE);
        }
    }

    /**
     * The themed delete icon is placed at the start side of the delete label and replaces any
     * drawables already there.
     */
    private void updateColors() {
        titleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        foldText.setTextColor(ThemeUtils.getColor(getContext(), R.color.search_text_high_light_color));
        deleteText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        deleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.delete_search_history)),
                null,
                null,
                null);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.stock_search_history_text);
        foldText = (TextView) findViewById(R.id.tv_stock_search_history_fold);
        deleteText = (TextView) findViewById(R.id.tv_stock_search_del_history);

        // The persisted button label doubles as the fold state: it equals the fold string only
        // when the list was left expanded. The default is the expand string, so a first launch
        // starts collapsed with the delete button hidden.
        final String foldStr = getResources().getString(R.string.fold);
        final String expandStr = getResources().getString(R.string.expand);
        String btnStr = SharedPrefsHelper.getString(getContext(), "sp_name_ms_stock", "sp_key_ms_stock_btn_string", expandStr);
        foldText.setText(btnStr);
        final boolean isOpen = foldStr.equals(btnStr);
        deleteText.setVisibility(isOpen ? VISIBLE : GONE);

        // isOpen makes the adapter's first fold state match the restored label. Holders are built
        // through newHolder so each cell is an inner HistoryHolder that can reach presenter and
        // jumpListener.
        final ExpandableRecyclerAdapter adapter = new ExpandableRecyclerAdapter<SearchItem, HistoryHolder>(R.layout.multiple_search_stock_history_item, 12, isOpen) {
            @Override
            public SimpleRecyclerHolder createHolder(View itemView) {
                return newHolder(itemView);
            }

            public HistoryHolder newHolder(View itemView) {
                return new HistoryHolder(itemView);
            }
        };
        foldText.setOnClickListener(v -> {
            String state = foldText.getText().toString();
            // The label names the action a click will perform, so showing the expand string means
            // the list is folded now.
            boolean isFold = getResources().getString(R.string.expand).equals(state) ;//当前是否为折叠状态
            toggleExpand(isFold, adapter);
        });
        deleteText.setOnClickListener(v -> {
            // Hides at once, then clears stored search log data and the presenter's history; the
            // stat id is "<prefix>.lishi.del".
            hide();
            String cbas = getCabsPrefix() + "del";
            StatisticsUtil.sendCbas(cbas, true);

            MiddlewareProxy.delAllSearchLogData();
            presenter.clearHistory();
        });


        itemGrid = (GridRecyclerView) findViewById(R.id.stock_search_history_items);
        int space = getResources().getDimensionPixelSize(R.dimen.dp_5);
        Rect rect = new Rect(space, space, space, space);
        itemGrid.setSpanCount(4)
                .setItemSpace(rect)
                .setCustomAdapter(adapter);
    }

    /**
     * isFold is the state before the click. When true, the adapter shows all items, the label
     * becomes the fold string and the delete button appears; when false, the reverse happens. The
     * label is persisted so onFinishInflate restores the same state, and the stat suffix is open
     * or close whatever language the label is in.
     */
    private void toggleExpand(boolean isFold, ExpandableRecyclerAdapter adapter) {
        String foldStr = getResources().getString(R.string.fold);
        String expandStr = getResources().getString(R.string.expand);

        String btnStr = isFold ? foldStr: expandStr;

        //btn click事件的统计用open/close来，而文字用中文
        String cabs = getCabsPrefix() + (isFold ? "open" : "close");
        StatisticsUtil.sendCbas(cabs, true);

        adapter.setShowAll(isFold);
        foldText.setText(btnStr);
        deleteText.setVisibility(isFold ? VISIBLE : GONE);

        SharedPrefsHelper.putString(getContext(), "sp_name_ms_stock", "sp_key_ms_stock_btn_string", btnStr);
    }

    /**
     * A cell holds either a SearchLogEntry for a searched stock or an AppHistoryItem for an app
     * entry; any other SearchItem leaves the cell as it was last bound.
     */
    public class HistoryHolder extends SimpleRecyclerHolder<SearchItem> {
        private View itemView;
        private StockSearchHistoryItem nameView;

        HistoryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (StockSearchHistoryItem) this.itemView.findViewById(R.id.history_stock_name);
        }

        @Override
        public void bind(SearchItem t, int position) {
            if(t instanceof SearchLogEntry) {
                SearchLogEntry stock = (SearchLogEntry) t;
                nameView.setText(stock.stockName);
                nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                final EQBasicStockInfo info = SearchConfig.toStockInfo(stock);
                int idx = position + 1;
                this.itemView.setOnClickListener( v-> {
                    // The click first reorders the list from getSelectedApps by this position,
                    // then records the stock in the search log, and only then opens the page with
                    // the 1-based index.
                    List<SearchLogEntry> list = presenter.getSelectedApps();
                    if (list != null) {
                        SearchConfig.updateSearchLogOrder(position, list);
                    }

                    MiddlewareProxy.recordSearchLog(info);
                    openStock(info, idx);

                });
                int bg = ThemeUtils.getDrawableRes(getContext(), R.drawable.multiple_search_stock_item);
                Drawable background = ContextCompat.getDrawable(getContext(), bg);
                this.itemView.setBackground(background);
            } else if (t instanceof MultipleSearchAppPresenter.AppHistoryItem) {
                MultipleSearchAppPresenter.AppHistoryItem h = (MultipleSearchAppPresenter.AppHistoryItem) t;
                EntryModels.AppNode stock = h.getNode();

                nameView.setText(stock.getName());
                nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
                this.itemView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_gnbk_ltg_item_rqlt));
                this.itemView.setOnClickListener(v->{
                    // A more node notifies the listener with null because there is no stock, then
                    // sends the more stat and runs a fixed action. Other nodes jump with stat id
                    // "lishi.<n>.function.flog<entryId>", so the third cell with entry 15 gives
                    // "lishi.3.function.flog15". In both cases the item is added to history after
                    // the jump.
                    if(stock.isMore()) {
                        if(jumpListener != null) {
                            jumpListener.onJumpPage(null);
                        }
                        StatParam more = new StatParam(String.valueOf(2927), null, stock.getMoreParam());
                        StatisticsUtil.sendCbasWithParam("lishi." + (position + 1) + ".function.more", more, true);
                        MiddlewareProxy.executorAction(new ActionRequest(1, 2927));
                    } else {
                        EntryModels.AppNode node = stock;
                        String cbas = "lishi." + (position + 1) + ".function.flog" + node.getEntryId();
                        EntryUtils.jumpToEntry(new EntryUtils.AppItem(node, false), itemView.getContext(), cbas, true);
                    }
                    presenter.addToHistory(h);
                });
            }

        }
    }

    /**
     * Does nothing when the code or market is empty. Funds are logged with the fund suffix and go
     * to the fund page by their showcode value. Other stocks get a page action, which one specific
     * code and market pair swaps for a different page id. The listener is told before the action
     * runs, and the goto param carries a new info with only name, code and market.
     */
    private void openStock(EQBasicStockInfo info, int position) {
        if (TextUtils.isEmpty(info.mStockCode) || TextUtils.isEmpty(info.mMarket)) {
            // 查询跳转代码为空时禁止跳转
            return ;
        }

        if (info.isCWFund()) {
            logStockClick(position, true, 2205, info.mStockCode);
            FundPageHelper.gotoFundPage(info.getMoreParamValue("showcode", ""));
            return;
        }
        ActionRequest action = ActionFactory.createStockAction(2205, info.mMarket);

        if (TextUtils.equals(info.mStockCode, "899001") && TextUtils.equals(info.mMarket, String.valueOf(120))) {
            action = ActionFactory.createStockAction(2225, info.mMarket);
        }

        if(jumpListener != null) {
            jumpListener.onJumpPage(info);
        }

        logStockClick(position, false, 2205, info.mStockCode);
        EQGotoParam gotoParam = new EQGotoParam(1, new EQBasicStockInfo(info.mStockName, info.mStockCode, info.mMarket));
        gotoParam.setUsedForAll();
        action.setGotoParam(gotoParam);

        MiddlewareProxy.executorAction(action);
    }

    /**
     * The stat id is the lishi prefix plus the 1-based position, for example "<prefix>.lishi.2".
     * Funds add ".fund" and get a "jj_" stat object with a plain event. Stocks get a "stock_" stat
     * object and a jump event carrying the page id and code.
     */
    private void logStockClick(int position, boolean isFund, int hangqingId, String stockCode) {
        String cbas = getCabsPrefix() + position;
        if(isFund) {
            //基金使用特殊的cab
            cbas += ".fund";
            StatisticsUtil.setStatObject("jj_" + stockCode);
            StatisticsUtil.sendCbas(cbas, true);
        } else {
            StatisticsUtil.setStatObject("stock_" + stockCode);
            StatisticsUtil.sendJumpCbas(cbas, hangqingId, null, true, stockCode);
        }


    }

    /**
     * Shared by all history stat ids and built from the first entry of SearchConfig.CBAS_PREFIXES.
     */
    private String getCabsPrefix() {
        return SearchConfig.CBAS_PREFIXES[0] + ".lishi.";
    }

    public void setPresenter(MultipleSearchAppPresenter presenter) {
        this.presenter = presenter;
    }
}
