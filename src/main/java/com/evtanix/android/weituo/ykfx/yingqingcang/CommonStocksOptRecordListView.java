/*
 * Shows a stock's trade records in a non-scrolling list and opens a stock page when a record row
 * is tapped. The outer view holds the tip settings: the tip price, whether tips may show, and
 * which tip wording to use. It passes the data, the selected row and the stock info on to its
 * adapter, and the adapter reads the outer view's tip state while it binds each row. Setters only
 * store values, so rows redraw only when notifyDataChanged or a later data update runs. init must
 * run first, because every forwarding method does nothing while adapter is null.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.HXNoScrollListView;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ListUtils;
import unnamed.BaseListAdapter;
import unnamed.OptRecordItem;
import unnamed.ActionFactory;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

/**
 * 股票操作记录列表
 */
public class CommonStocksOptRecordListView extends HXNoScrollListView implements AdapterView.OnItemClickListener {

    /**
     * Created by init through createAdapter. It stays null until init runs, so every forwarding
     * method below checks it first.
     */
    protected CommonRecordAdapter adapter;

    /**
     * This price is the current side of the tip percentage. The default 0 keeps the tip hidden,
     * because buildTipText treats any value at or below zero as no tip.
     */
    private double optTipsPrice;
    /**
     * Master switch read by buildTipText. False, the default, hides the tip row on every item.
     */
    private boolean optTipsCanShow;

    //数据是否来源于现价
    private boolean tipsDataFromXianJia = true;

    public CommonStocksOptRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this once before use, because the constructor does not build the adapter and until then
     * all data setters are ignored. Dividers are removed because each row draws its own divider
     * view.
     */
    public void init() {
        setDivider(null);
        adapter = createAdapter();
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    // 子类允许重写
    protected CommonRecordAdapter createAdapter() {
        return new CommonRecordAdapter(getContext());
    }

    public void updateListData(List<OptRecordItem> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /**
     * 更新提示价格，这里不刷新列表
     */
    public void updateOptTipsPrice(double tipsPrice) {
        Logger2.info("cleared_stocks", "updateOptTipsPrice: " + tipsPrice);
        // Visible rows keep their old tip text until the adapter redraws, for example through
        // notifyDataChanged.
        this.optTipsPrice = tipsPrice;
    }

    private double getOptTipsPrice() {
        return optTipsPrice;
    }

    public boolean isOptTipsCanShow() {
        return optTipsCanShow;
    }

    public void setIsOptTipsCanShow(boolean isOptTipsCanShow) {
        this.optTipsCanShow = isOptTipsCanShow;
    }

    public void setIsTipsDataFromXianJia(boolean tipsDataFromXianJia) {
        this.tipsDataFromXianJia = tipsDataFromXianJia;
    }

    public boolean isTipsDataFromXianJia() {
        return tipsDataFromXianJia;
    }

    //设置股票信息
    public void setYKStockInfo(YKStockInfo stockInfo) {
        if (adapter != null) {
            adapter.setStockInfo(stockInfo);
        }
    }

    //设置数据是否错误
    public void setHasBadData(boolean hasBadData) {
        if (adapter != null) {
            adapter.setDataFromXianJia(hasBadData);
        }
    }

    //设置清仓记录的位置
    public void setQingCangPos(int pos) {
        if (adapter != null) {
            // The selected position is the row treated as the cleared record: buildOperationText
            // labels it with 清仓, and buildTipText shows a tip only on it. A position outside the
            // list marks no row.
            adapter.setSelectedPosition(pos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer views come after the data rows, so their positions are at or beyond getCount().
        // This check keeps footer taps from reaching getItem.
        if (position < adapter.getCount()) {
            OptRecordItem item = adapter.getItem(position);
            if (item != null) {
                final ActionFactory actionRequest = new ActionFactory(1, 2216, (byte) 1, null);
                final int pageId = MiddlewareProxy.getCurrentPageId();
                // The flag is set on the jump request unless the current page is one of the three
                // listed page ids.
                if (pageId != 2455 && pageId != 2454 
                        && pageId != 2462) {
                    actionRequest.setFlag(true);
                }
                // The target stock is built from the tapped record's name and code. setUsedForAll
                // is applied before the parameter is attached and the request is dispatched
                // through MiddlewareProxy.
                final EQGotoParam gotoParam = new EQGotoParam(1, new EQBasicStockInfo(item.getStockName(), item.getStockCode()));
                gotoParam.setUsedForAll();
                actionRequest.setParam(gotoParam);
                MiddlewareProxy.executorAction(actionRequest);
            }
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addMoreJianCangView(RelativeLayout inflate) {
        if (inflate != null) {
            // Removing before adding keeps the same footer from being added twice when this is
            // called again. ListView's removeFooterView just returns false for a view it does not
            // hold.
            if (getFooterViewsCount() > 0) {
                removeFooterView(inflate);
            }
            addFooterView(inflate);
        }
    }

    public void addFeedbackView(TradeFeedback view) {
        if (view != null) {
            //避免多次添加
            if (getFooterViewsCount() > 0) {
                removeFooterView(view);
            }
            // The footer matches the list's width, has a fixed dp_56 height and a dp_10 bottom
            // padding.
            view.setLayoutParams(getFeedbackFooterLayoutParams());
            view.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
            view.setPadding(0, 0,0, getResources().getDimensionPixelOffset(R.dimen.dp_10));
            addFooterView(view);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private AbsListView.LayoutParams getFeedbackFooterLayoutParams(){
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_56));
    }

    /**
     * Binds each OptRecordItem into a recycled row layout. It chooses labels, colors and which
     * sections show from the operation type, the status and the row position. expandedPositions
     * and the selected position are kept by row index, not by item, so after new data they apply
     * to whichever item sits at that index.
     */
    class CommonRecordAdapter extends BaseListAdapter<OptRecordItem> implements View.OnClickListener {

        YKStockInfo stockInfo;

        boolean dataFromXianJia;

        /**
         * -1 marks no selected row, so no row is labeled as cleared and no tip shows.
         */
        private int selectedPosition = -1;

        int textColorDark;
        private int textColorGray;
        private int dividerBgColor;
        private int colorRed;
        private int colorBlue;
        private int colorWhite;

        //清仓查看更多
        private final Set<Integer> expandedPositions = new HashSet<>();

        /**
         * Theme colors are resolved once here, so rows always bind with the colors in effect when
         * the adapter was created.
         */
        CommonRecordAdapter(Context context) {
            super(context);
            textColorDark = ThemeUtils.getColor(getContext(), R.color.gray_323232);
            textColorGray = ThemeUtils.getColor(getContext(), R.color.gray_666666);
            dividerBgColor = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);
            colorRed = ThemeUtils.getColor(getContext(), R.color.red_E93030);
            colorBlue = ThemeUtils.getColor(getContext(), R.color.blue_4691EE);
            colorWhite = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the layout and cache each child in a ViewHolder tag, and recycled
            // rows reuse that holder. So every binding step below must reset each view it may have
            // changed for an earlier row.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_opt_record_item, parent, false);
                view.setBackgroundColor(colorWhite);
                holder.name = (TextView) view.findViewById(R.id.tv_opt_name);
                holder.time = (TextView) view.findViewById(R.id.tv_opt_time);
                holder.yingkui = (TextView) view.findViewById(R.id.dtv_opt_yingkui);
                holder.priceValue = (TextView) view.findViewById(R.id.dtv_opt_price_value);
                holder.moneyValue = (TextView) view.findViewById(R.id.dtv_opt_money_value);
                holder.numValue = (TextView) view.findViewById(R.id.dtv_opt_num_value);
                holder.feeValue = (TextView) view.findViewById(R.id.dtv_opt_fee_value);
                holder.priceTip = (TextView) view.findViewById(R.id.tv_opt_price_tip);
                holder.moneyTip = (TextView) view.findViewById(R.id.tv_opt_money_tip);
                holder.priceContainer = (LinearLayout) view.findViewById(R.id.container_opt_price);
                holder.numTip = (TextView) view.findViewById(R.id.tv_opt_num_tip);
                holder.feeContainer = (LinearLayout) view.findViewById(R.id.container_opt_fee);
                holder.feeTip = (TextView) view.findViewById(R.id.tv_opt_fee_tip);
                holder.info = (TextView) view.findViewById(R.id.tv_opt_info);
                holder.tinfoContainer = (LinearLayout) view.findViewById(R.id.container_opt_tinfo);
                holder.tinfo = (TextView) view.findViewById(R.id.tv_opt_tinfo);
                holder.tipsContainer = (LinearLayout) view.findViewById(R.id.container_opt_tips);
                holder.tips = (TextView) view.findViewById(R.id.tv_opt_tips);
                holder.expandMore = (ThemeDrawableTextView) view.findViewById(R.id.tdtv_expand_more);
                holder.divider = view.findViewById(R.id.tv_opt_divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.time.setTextColor(textColorDark);
            holder.yingkui.setTextColor(profitColor(position));

            holder.yingkui.setTag(R.id.id_mingxi_yk, true);

            holder.priceTip.setTextColor(textColorGray);
            holder.moneyTip.setTextColor(textColorGray);
            holder.numTip.setTextColor(textColorGray);
            holder.feeTip.setTextColor(textColorGray);

            holder.tipsContainer.setBackgroundColor(dividerBgColor);
            holder.tips.setTextColor(textColorDark);
            holder.info.setTextColor(textColorGray);
            holder.tinfoContainer.setBackgroundColor(dividerBgColor);
            holder.tinfo.setTextColor(textColorDark);

            holder.tips.setOnClickListener(this);
            holder.expandMore.drawableUpdate();
            holder.expandMore.setTextColor(textColorGray);
            // The listener is replaced on each bind because it captures this call's position; a
            // recycled row keeping an old listener would expand the wrong record. A tap adds the
            // position to the set and redraws the whole list through notifyDataChanged.
            holder.expandMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandedPositions.add(position);

                    notifyDataChanged();
                }
            });

            holder.priceValue.setTextColor(textColorGray);
            holder.moneyValue.setTextColor(textColorGray);
            holder.numValue.setTextColor(textColorGray);
            holder.feeValue.setTextColor(textColorGray);
            holder.divider.setBackgroundColor(dividerBgColor);

            bindItemView(holder, position);

            return view;
        }

        protected void bindItemView(ViewHolder holder, int position) {
            bindRow(holder, getItem(position), position);
        }

        @Override
        public void onClick(View v) {
            StatisticsUtil.sendEvent(1, "tips", null);
        }

        /**
         * Types 1 and 235 map to red, types 2 and 236 to blue, and any other type keeps the dark
         * text color.
         */
        int typeColor(int type) {
            int color = textColorDark;
            switch (type) {
                case 235:
                case 1:
                    color = colorRed;
                    break;
                case 236:
                case 2:
                    color = colorBlue;
                    break;
                default:
                    break;
            }
            return color;
        }

        /**
         * A negative profit gives blue, while zero and positive give red. For example, -3.5 is
         * blue and 0 is red.
         */
        private int profitColor(int position) {
            int color;
            final double yingkui = getItemProfit(position);
            if (yingkui < 0) {
                color = colorBlue;
            } else {
                color = colorRed;
            }
            return color;
        }

        /**
         * Lookup that subclasses may override, used to color the name. getItem must return a
         * non-null item for this position.
         */
        protected int getItemType(int position) {
            return getItem(position).getOptType();
        }

        protected double getItemProfit(int position) {
            return getItem(position).getProfit();
        }

        private void bindRow(ViewHolder holder, OptRecordItem item, int position) {
            holder.name.setText(buildOperationText(item, position, true));
            holder.name.setTextColor(typeColor(getItemType(position)));
            // Only the last row hides its divider, so the list does not end with a line.
            holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            bindAmounts(holder, item);

            // The tip row shows only when buildTipText returns text. Otherwise the container is
            // hidden, so a recycled row does not keep an older tip.
            String optTips = buildTipText(position);
            if (!TextUtils.isEmpty(optTips)) {
                holder.tipsContainer.setVisibility(View.VISIBLE);
                holder.tipsContainer.setTag(R.id.id_info_container, true);
                holder.tips.setText(optTips);
            } else {
                holder.tipsContainer.setVisibility(View.GONE);
            }

            bindInfo(holder, item, position);
        }

        /**
         * For types 6 and 16, the info text stays collapsed behind the expand control until its
         * position is in expandedPositions. Other types show the info at once in the tinfo box.
         * Empty info hides all three views.
         */
        void bindInfo(ViewHolder holder, OptRecordItem item, int position) {
            String info = item.getInfo();
            if (!TextUtils.isEmpty(info)) {
                if (item.getOptType() == 6 || item.getOptType() == 16) {
                    holder.tinfoContainer.setVisibility(View.GONE);
                    holder.info.setText(info);
                    if (expandedPositions.contains(position)) {
                        holder.info.setVisibility(View.VISIBLE);
                        holder.expandMore.setVisibility(View.GONE);

                    } else {
                        holder.info.setVisibility(View.GONE);
                        holder.expandMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.info.setVisibility(View.GONE);
                    holder.expandMore.setVisibility(View.GONE);
                    holder.tinfo.setText(info);
                    holder.tinfoContainer.setVisibility(View.VISIBLE);
                }
            } else {
                holder.info.setVisibility(View.GONE);
                holder.expandMore.setVisibility(View.GONE);
                holder.tinfoContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Types 6 and 16 hide the price and fee blocks. Only status 0 shows real values. Any other
         * status fills each field with --, except the profit field, which is -- for type 2 and
         * blank for other types.
         */
        void bindAmounts(ViewHolder holder, OptRecordItem item) {
            if (item.getOptType() == 6 || item.getOptType() == 16) {
                holder.priceContainer.setVisibility(View.GONE);
                holder.feeContainer.setVisibility(View.GONE);
            } else {
                holder.priceContainer.setVisibility(View.VISIBLE);
                holder.feeContainer.setVisibility(View.VISIBLE);
            }

            if (item.getStatus() == 0) {
                holder.time.setText(formatDate(item.getDate()));

                holder.yingkui.setText(formatProfit(item));
                holder.priceValue.setText(ListUtils.formatPrice(item.getPrice()));
                holder.moneyValue.setText(ListUtils.formatDecimal(item.getAmount()));
                holder.numValue.setText(item.getVolume() + "");
                holder.feeValue.setText(ListUtils.formatDecimal(item.getFee()));
            } else {
                holder.yingkui.setText(2 == item.getOptType() ? "--" : "");
                holder.priceValue.setText("--");
                holder.moneyValue.setText("--");
                holder.numValue.setText("--");
                holder.feeValue.setText("--");
                holder.time.setText("--");
            }
        }

        private String buildTipText(int pos) {
            String optTips;
            // A tip appears only when the outer switch is on, the row is the selected one, and
            // both the record price and the tip price are above zero.
            if (!isOptTipsCanShow()) {
                optTips = "";
            } else if (getItem(pos) != null
                    && pos == getSelectedPosition()) {
                double openPx = getItem(pos).getPrice();

                if (openPx <= 0) {
                    optTips = "";
                } else {
                    double optTipsPrice = getOptTipsPrice();
                    if (optTipsPrice <= 0) {
                        optTips = "";
                    } else {
                        // Worked example: a record price of 10 and a tip price of 12 give rate 100
                        // * (2 / 10) = 20, so the text uses 上涨 with 20 passed through
                        // ListUtils.formatDecimal. A tip price of 8 gives -20, which becomes 下跌
                        // with the absolute value 20. The %% in each format prints a literal
                        // percent sign.
                        double rate = 100 * ((optTipsPrice - openPx) / openPx);
                        double value = Math.abs(rate);
                        // tipsDataFromXianJia picks clearedFormat when true and clearedT3Format
                        // when false.
                        optTips = String.format(Locale.getDefault(), tipsDataFromXianJia ? clearedFormat : clearedT3Format,
                                (rate < 0 ? "下跌" : "上涨") + ListUtils.formatDecimal(value));
                    }
                }

            } else {
                optTips = "";
            }

            return optTips;
        }

        private static final String clearedFormat = "清仓后至今，股价%s%%";
        private static final String clearedT3Format = "清仓后至第3日(T+3)收盘，股价%s%%";

        /**
         * Checks run in order. The selected row wins when appendProfit is true: type 2 reads 清仓,
         * and any other type uses its operation name plus (清仓). Next comes the last row, when its
         * status is 0 and its volume is positive and equal to the hold volume. After that, each
         * known type gets a fixed label, and any other type falls back to the item's own name.
         */
        String buildOperationText(OptRecordItem item, int position, boolean appendProfit) {
            String text;
            if (item == null) {
                text = "";
            } else if (position == getSelectedPosition() && appendProfit) {
                text = item.getOptType() == 2 ? "清仓" : String.format("%s(清仓)", item.getOptName());
            } else if (position == getCount() - 1 && item.getStatus() == 0
                    && item.getVolume() > 0 && item.getVolume() == item.getHoldVolume()) {
                text = item.getOptType() == 1 ? "建仓" : String.format("%s(建仓)", item.getOptName());
            } else {
                switch (item.getOptType()) {
                    case 1:
                        //买入
                        text = "买入";
                        break;
                    case 2:
                        //卖出
                        text = "卖出";
                        break;
                    case 6:
                        text = "分红";
                        break;
                    case 16:
                        //送股
                        text = "送股";
                        break;
                    default:
                        text = item.getOptName();
                        break;
                }
            }

            return text;
        }

        String formatDate(String date) {
            // Converts a yyyyMMdd date into yyyy-MM-dd form, and shows -- when the conversion
            // returns empty.
            String title = DateUtils.convertFormat(date, "yyyyMMdd", "yyyy-MM-dd");
            if (TextUtils.isEmpty(title)) {
                title = "--";
            }
            return title;
        }

        String formatProfit(OptRecordItem item) {
            String profit = "";
            // Only type 2 records show a profit number. Every other type, and a null item, gets an
            // empty string.
            if (item != null && item.getOptType() == 2) {
                profit = ListUtils.formatDecimal(item.getProfit());
            }
            return profit;
        }

        public void setStockInfo(YKStockInfo stockInfo) {
            this.stockInfo = stockInfo;
        }

        void setDataFromXianJia(boolean dataFromXianJia) {
            this.dataFromXianJia = dataFromXianJia;
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Cached child views of one row, stored as that row's tag so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            TextView name;
            TextView time;
            TextView yingkui;
            TextView priceValue;
            TextView moneyValue;
            TextView numValue;
            TextView feeValue;
            TextView priceTip;
            TextView moneyTip;
            LinearLayout priceContainer;
            TextView numTip;
            LinearLayout feeContainer;
            TextView feeTip;
            TextView info;
            LinearLayout tinfoContainer;
            TextView tinfo;
            LinearLayout tipsContainer;
            TextView tips;
            ThemeDrawableTextView expandMore;
            View divider;
        }
    }
}
