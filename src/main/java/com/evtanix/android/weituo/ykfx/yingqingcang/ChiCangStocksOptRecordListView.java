/*
 * Shows a stock's held-position record list in one adapter, with executed trade records
 * (DRCJModel) first and operation records (OptRecordItem) after them. setData hands both lists to
 * the inner adapter, which copies the trades into the view's tradeRecords field and stores the
 * operations through setList. The adapter's count, row type, profit and binding methods and the
 * view's click handler all map a row position onto the two lists the same way. Clicking a row
 * dispatches a goto action carrying that row's stock name and code.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plugininterface.DRCJModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActionFactory;
import unnamed.DateUtils;
import unnamed.ListUtils;
import unnamed.OptRecordItem;

public class ChiCangStocksOptRecordListView extends CommonStocksOptRecordListView {

    /**
     * Owned by the outer view but filled only by ChiCangRecordAdapter.updateData. The inner
     * adapter reads it for counting and binding, and onItemClick reads it for clicks, so both work
     * on the same list.
     */
    private final List<DRCJModel> tradeRecords = new ArrayList<>();

    public ChiCangStocksOptRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setData casts super.adapter to ChiCangRecordAdapter, so this override must keep returning
     * that type.
     */
    @Override
    protected CommonRecordAdapter createAdapter() {
        return new ChiCangRecordAdapter(getContext());
    }

    public void setData(List<OptRecordItem> optList, List<DRCJModel> tradeList) {
        CommonRecordAdapter ad = super.adapter;
        // Does nothing while the base class holds no adapter, so data passed before then is
        // dropped.
        if (ad != null) {
            ChiCangRecordAdapter adapter = (ChiCangRecordAdapter) ad;
            adapter.updateData(optList, tradeList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String code;
        final String name;
        final int tradeRecordSize = ListUtils.sizeOf(tradeRecords);
        final int opRecordSize = ListUtils.sizeOf(adapter.getList());
        // Rows 0 to tradeRecordSize-1 are trades, and later rows are shifted down by
        // tradeRecordSize into the operation list. With 3 trades and 5 operations, position 4
        // becomes operation index 1.
        if (position < tradeRecordSize) {
            final DRCJModel drcjModel = tradeRecords.get(position);
            code = drcjModel.stockCode;
            name = drcjModel.stockName;
        } else if ((position -= tradeRecordSize) < opRecordSize) {
            final OptRecordItem optRecordItem = adapter.getList().get(position);
            code = optRecordItem.getStockCode();
            name = optRecordItem.getStockName();
        } else {
            code = null;
            name = null;
        }
        ActionFactory action = new ActionFactory(1, 2216, (byte) 1, null);
        int pid = MiddlewareProxy.getCurrentPageId();
        // The action flag is set on every page except the three listed page ids.
        if (pid != 2455 &&
            pid != 2454 &&
            pid != 2462) {
            action.setActionFlag(true);
        }
        EQGotoParam param = new EQGotoParam(1, new EQBasicStockInfo(name, code));
        param.setUsedForAll();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    class ChiCangRecordAdapter extends CommonRecordAdapter {

        ChiCangRecordAdapter(Context context) {
            super(context);
        }

        /**
         * Replaces the trades before setList stores the operations. getCount and the position
         * mapping read both lists, so they change together here.
         */
        public void updateData(List<OptRecordItem> optList, List<DRCJModel> tradeList) {
            tradeRecords.clear();
            tradeRecords.addAll(tradeList);
            setList(optList);
        }

        @Override
        public int getCount() {
            // Trades are added on top of the base count, so the total covers both parts of the
            // list.
            return super.getCount() + tradeRecords.size();
        }

        @Override
        protected int getItemType(int position) {
            final int tradeRecordSize = ListUtils.sizeOf(tradeRecords);
            final int opRecordSize = ListUtils.sizeOf(getList());
            if (position < tradeRecordSize) {
                // Trades map to type 1 for a buy and 2 for a sell, the same codes bindTradeRecord
                // passes to typeColor. Out-of-range positions give 0.
                return tradeRecords.get(position).isBuy ? 1 : 2;
            }
            if ((position -= tradeRecordSize) < opRecordSize) {
                return getList().get(position).getType();
            }

            return 0;
        }

        @Override
        protected double getItemProfit(int position) {
            final int tradeRecordSize = ListUtils.sizeOf(tradeRecords);
            final int opRecordSize = ListUtils.sizeOf(getList());
            if (position < tradeRecordSize) {
                return tradeRecords.get(position).shiXianYingKui;
            }
            if ((position -= tradeRecordSize) < opRecordSize) {
                return getList().get(position).getProfit();
            }

            // -1 is returned for a position that falls in neither list.
            return -1d;
        }

        @Override
        protected void bindItemView(ViewHolder holder, int position) {
            final int tradeRecordSize = ListUtils.sizeOf(tradeRecords);
            final int opRecordSize = ListUtils.sizeOf(getList());
            if (position < tradeRecordSize) {
                bindTradeRecord(holder, tradeRecords.get(position));
            } else if (position - tradeRecordSize < opRecordSize) {
                // The operation row is looked up at position minus tradeRecordSize, but bindRow
                // still gets the overall list position.
                bindRow(holder, getList().get(position - tradeRecordSize), position);
            }
            // Only the last row of the combined list, at getCount() - 1, hides its divider.
            holder.divider.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);
        }

        private void bindTradeRecord(ViewHolder holder, DRCJModel tradeRecord) {
            final String op = tradeRecord.isBuy ? "买入" : "卖出";
            holder.name.setText(op);
            holder.name.setTextColor(typeColor(tradeRecord.isBuy ? 1 : 2));

            if (!TextUtils.isEmpty(tradeRecord.chengjiaoDate)) {
                // A trade date stored as yyyyMMdd is shown as yyyy-MM-dd. An empty date falls back
                // to today's date in the same format.
                holder.time.setText(DateUtils.convertFormat(tradeRecord.chengjiaoDate, "yyyyMMdd", "yyyy-MM-dd"));
            }else {
                Date currentDate = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
                holder.time.setText(sdf.format(currentDate));
            }

            final double price = Double.valueOf(tradeRecord.chengjiaoPrice);
            final String priceTxt = ListUtils.formatPrice(price);
            holder.priceValue.setText(priceTxt);

            holder.numValue.setText(tradeRecord.chengjiaoNum);

            // Amount is quantity times price: quantity 200 and price 12.50 give 2500, which is
            // then formatted by ListUtils.formatNumber.
            final double amount = ListUtils.parseNumber(tradeRecord.chengjiaoNum) * Float.valueOf(tradeRecord.chengjiaoPrice);
            holder.moneyValue.setText(ListUtils.formatNumber(amount));

            // Trade rows have no fee and no expandable detail.
            holder.feeValue.setText("--");
            holder.expandMore.setVisibility(View.GONE);
            
            // Only sell trades show realized profit. When dataFromXianJia is set, the value is
            // replaced by -- and drawn in the dark text color. Buy rows clear the field.
            if(!tradeRecord.isBuy) {
                String txt = ListUtils.formatNumber(tradeRecord.shiXianYingKui);
                if(dataFromXianJia) {
                    txt = "--";
                }
                if ("--".equals(txt)) {
                    holder.yingkui.setTextColor(textColorDark);
                }
                holder.yingkui.setText(txt);
            }else {
                holder.yingkui.setText("");
            }
        }

        /**
         * Operation rows reuse the base class helpers for the label, amounts and info, passing
         * false to buildOperationText.
         */
        private void bindRow(ViewHolder holder, OptRecordItem item, int position) {
            holder.name.setText(buildOperationText(item, position, false));
            holder.name.setTextColor(typeColor(item.getType()));
            bindAmounts(holder, item);
            bindInfo(holder, item, position);
        }


    }

}
