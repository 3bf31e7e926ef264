/*
 * Lists stocks from position-building history as a non-scrolling list with a header, in either
 * cleared mode or holding mode, chosen by an XML attribute. The mode is read in the constructor
 * before init builds the header, so the header text and the visibility of the total-profit line
 * follow it. changeData fills the adapter and, in cleared mode, sums and colors the total profit
 * in the header. Tapping a row reports the mode and position to an optional listener, then builds
 * a new stock info with account fields and opens a detail page.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.view.HXNoScrollListView;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Locale;

import unnamed.ListUtils;
import unnamed.BaseListAdapter;
import unnamed.AccountFilter;
import unnamed.ProfitCalculator;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ResourceIds;
import unnamed.ThemeUtils;

/**
 * 建仓历史股票列表
 */
public class JianCangHistoryListView extends HXNoScrollListView implements AdapterView.OnItemClickListener {

    /**
     * Kept so changeData can later update the total-profit value inside it.
     */
    private View headerView;
    private ClearedStocksAdapter adapter;
    private OnListItemClickListener listener;

    public static final String TIPS_ALL_YINGKUI = "清仓总盈亏";
    public static final String TIPS_CHICANG_STOCKS = "持仓中";
    public static final String TIPS_CLEARED_STOCKS = "已清仓";

    //是否为已清仓列表
    private boolean clearedMode;

    /**
     * Source of the account fields copied into the info sent on a row tap. It may be null, in
     * which case each field is looked up from the account instead.
     */
    private YKStockInfo stockInfo;

    public JianCangHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the boolean at index 0 of the styleable and defaults to false, which is holding
        // mode. init runs only after clearedMode is set, because buildHeader reads it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.JianCangHistoryListView);
        clearedMode = typedArray.getBoolean(0, false);
        typedArray.recycle();

        init();
    }

    public void init() {
        buildHeader();
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
        setDivider(null);
        adapter = new ClearedStocksAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setStockInfoData(YKStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    private void buildHeader() {
        // Inflated with no parent and then added through addHeaderView, which gives the header no
        // item data. So a tap on the header yields a null item in onItemClick.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.page_wtyk_jiancang_history_list_header, null);

        TextView listTips = (TextView) headerView.findViewById(R.id.tv_jiancang_list_tips);
        TextView yignkuiTip = (TextView) headerView.findViewById(R.id.tv_jiancang_yingkui_tip);
        TextView yingkuiValue = (TextView) headerView.findViewById(R.id.tv_jiancang_yingkui_value);
        View divider = headerView.findViewById(R.id.divider_above_list);

        headerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        listTips.setText(clearedMode ? TIPS_CLEARED_STOCKS : TIPS_CHICANG_STOCKS);
        listTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));

        yignkuiTip.setText(TIPS_ALL_YINGKUI);
        yignkuiTip.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        yingkuiValue.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

        // Holding mode hides both the total-profit label and its value.
        if (!clearedMode) {
            yignkuiTip.setVisibility(GONE);
            yingkuiValue.setVisibility(GONE);
        }
        addHeaderView(headerView);
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    public void changeData(List<YKStockInfo> list) {
        // When ListUtils.size reports zero, the whole view is hidden and the adapter's previous
        // rows are left in place.
        if (ListUtils.size(list) <= 0) {
            setVisibility(View.GONE);
        } else {
            if (clearedMode && headerView != null) {
                double allProfit = AccountFilter.sumProfit(list);
                TextView text = (TextView) headerView.findViewById(R.id.tv_jiancang_yingkui_value);
                // A total of zero or more is red and a negative total is blue. For example, a sum
                // of -50 shows in blue.
                if (allProfit >= 0) {
                    text.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
                } else {
                    text.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
                }
                text.setText(ListUtils.formatDecimal(allProfit));
            }
            if (adapter != null) {
                adapter.setData(list);
            }
        }
    }

    public interface OnListItemClickListener {
        void onListItemClick(boolean isClearedPage, int pos);
    }

    /**
     * Overload that takes this class's listener type. It sets the same field as
     * setOnListItemClickListener, so the last call of either one wins.
     */
    public void setOnItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The position passed on also counts the header row, so the first stock arrives as 1.
            listener.onListItemClick(clearedMode, position);
        }

        // parent.getAdapter() returns the list's header-wrapping adapter, so this position maps to
        // the right stock and the header row returns null.
        YKStockInfo item = (YKStockInfo) parent.getAdapter().getItem(position);
        if (item != null) {
            String stockName = item.mStockName;
            String stockCode = item.mStockCode;
            if (!TextUtils.isEmpty(stockCode)) {

                // newInfo is a separate object carrying the tapped row's display fields. Filling
                // account fields below therefore leaves the row's own object unchanged.
                YKStockInfo newInfo = new YKStockInfo(stockName, stockCode);
                newInfo.profit = item.profit;
                newInfo.profitRate = item.profitRate;
                newInfo.clearDate = item.clearDate;
                newInfo.holdDays = item.holdDays;

                AccountInfo account = AccountManager4.getAccount(119);
                // Account fields are filled only when AccountManager4 returns an account. Values
                // from stockInfo come first, and each field still empty after that is looked up
                // from the account and the stock code.
                if (account != null) {
                    if (stockInfo != null) {
                        newInfo.stockholderAccount = stockInfo.stockholderAccount;
                        newInfo.marketCode = stockInfo.marketCode;
                        newInfo.accountType = stockInfo.accountType;
                    }
                    if (TextUtils.isEmpty(newInfo.stockholderAccount)) {
                        newInfo.stockholderAccount = ProfitCalculator.getStockholderAccount(account, newInfo.mStockCode);
                    }
                    if (TextUtils.isEmpty(newInfo.marketCode)) {
                        newInfo.marketCode = ProfitCalculator.getMarketCode(account, newInfo.mStockCode);
                    }
                    if (TextUtils.isEmpty(newInfo.accountType)) {
                        newInfo.accountType = ProfitCalculator.getAccountType(account, newInfo.mStockCode);
                    }
                }

                int gotoPage;
                final int pageId = MiddlewareProxy.getCurrentPageId();
                // The target page depends on both the current page and the mode, giving four
                // possible page ids.
                if (pageId == 2461) {
                    gotoPage = clearedMode ? 2462 : 2454;
                } else {
                    gotoPage = clearedMode ? 2165 : 2153;
                }
                ActionRequest actionRequest = new ActionRequest(1, gotoPage);

                EQParam param = new EQParam(52, newInfo);
                // The new stock info travels as the parameter value, together with an extra
                // hide_jiancang set to true.
                param.putExtraKeyValue("hide_jiancang", true);
                actionRequest.setParam(param);
                MiddlewareProxy.executorAction(actionRequest);
            }
        }
    }

    /**
     * Binds YKStockInfo rows: the name, a subtitle with build date and hold days, the profit and
     * the profit rate.
     */
    static class ClearedStocksAdapter extends BaseListAdapter<YKStockInfo> {

        ClearedStocksAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_cleared_stocks_list_childitem, null);
                view.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
                holder.nameView = (TextView) view.findViewById(R.id.tv_cleared_stockname);
                holder.infoView = (TextView) view.findViewById(R.id.tv_cleared_info);
                holder.yingkuiView = (TextView) view.findViewById(R.id.dtv_cleared_yingkui);
                holder.rateView = (TextView) view.findViewById(R.id.dtv_cleared_yingkui_rate);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            YKStockInfo item = getItem(position);
            // A null item leaves the recycled row's earlier contents as they were.
            if (item != null) {

                String stockName = item.mStockName;
                String info = buildStockSubtitle(item);
                String yingkuiMoney = formatRate(item.profit);
                String yingkuiRate = formatRate(item.profitRate);

                holder.nameView.setText(stockName);
                holder.infoView.setText(info);
                holder.yingkuiView.setText(yingkuiMoney);
                holder.rateView.setText(yingkuiRate);

                holder.nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                holder.infoView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
                // Both numbers take the color of the profit text, so the rate is colored by the
                // sign of the money profit.
                int profitColor = profitColor(item.profit);
                holder.yingkuiView.setTextColor(profitColor);
                holder.rateView.setTextColor(profitColor);

                View itemDivider = view.findViewById(R.id.view_item_divider);
                itemDivider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.hangqing_tableitem_divider));

                // Only the last row hides its divider.
                if (position == getCount() - 1) {
                    itemDivider.setVisibility(View.GONE);
                } else {
                    itemDivider.setVisibility(View.VISIBLE);
                }
            }

            return view;
        }

        static class ViewHolder {
            TextView nameView;
            TextView infoView;
            TextView yingkuiView;
            TextView rateView;
        }

        /**
         * The sign is read from the text. A leading - gives blue, and anything else, including
         * empty or null, gives red.
         */
        private int profitColor(String profit) {
            int color;
            if (!TextUtils.isEmpty(profit) && profit.startsWith("-")) {
                color = ThemeUtils.getColor(getContext(), R.color.blue_4691EE);
            } else {
                color = ThemeUtils.getColor(getContext(), R.color.red_E93030);
            }
            return color;
        }

        /**
         * Used for both the profit amount and the rate. Empty or null text shows --.
         */
        private String formatRate(String rate) {
            return TextUtils.isEmpty(rate) ? "--" : ListUtils.formatDecimalString(rate);
        }

        private String buildStockSubtitle(YKStockInfo item) {
            return item == null ? "--" : String.format(Locale.getDefault(),
                    "%s建仓 持股%d天", item.buildDate, item.holdDays);
        }
    }
}
