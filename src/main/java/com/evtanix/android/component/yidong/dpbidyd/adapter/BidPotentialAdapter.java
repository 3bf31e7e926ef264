/*
 * Shows an array of bid-potential stocks in a RecyclerView, one inflated BidPotentialTableItem row
 * per entry. setData supplies the rows and the highlighted column, and setTableHeader supplies the
 * column widths. Both values are read only when a row binds, so changing the header alone redraws
 * nothing until the next notify. Tapping a row runs handleItemClick, which sends a statistics
 * event and dispatches an action request that opens that stock's page through MiddlewareProxy.
 */
package com.evtanix.android.component.yidong.dpbidyd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.yidong.dpbidyd.BidPotentialTableHeader;
import com.evtanix.android.component.yidong.dpbidyd.BidPotentialTableItem;
import com.evtanix.android.component.yidong.dpbidyd.DpBidYDContainer;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Arrays;

import unnamed.Action2;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BidPotentialStock;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import kotlin.jvm.internal.StringCompanionObject;

public final class BidPotentialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Stays null until setData is called, and getItemCount reports 0 while it is null.
     */
    private BidPotentialStock[] items;

    private BidPotentialTableHeader tableHeader;

    /**
     * May be negative; onBindViewHolder clamps it to 0 before handing it to the row.
     */
    private int highlightIndex;

    public BidPotentialAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public final void setTableHeader(BidPotentialTableHeader tableHeader) {
        this.tableHeader = tableHeader;
    }

    /**
     * Replaces the rows and the highlight together, then redraws every visible row, because the
     * whole array may have changed.
     */
    public final void setData(BidPotentialStock[] datas, int index) {
        Intrinsics.checkParameterIsNotNull(datas, "datas");
        this.items = datas;
        this.highlightIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Every row draws the highlight, so the whole data set is refreshed rather than a single item.
     */
    public final void setHighlightIndex(int index) {
        this.highlightIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        BidPotentialStock[] stocks = this.items;
        if (stocks != null) {
            return stocks.length;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof MyViewHolder) {
            BidPotentialTableItem tableItem = ((MyViewHolder) holder).getTableItem();
            BidPotentialStock[] stocks = this.items;
            if (stocks != null) {
                // Null entries are skipped: the row gets neither a click listener nor new data.
                final BidPotentialStock data = stocks[position];
                if (data != null) {
                    if (tableItem != null) {
                        // The listener captures this bind's position and entry, and the next bind
                        // of the same view replaces it.
                        tableItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                handleItemClick(position, data);
                            }
                        });
                    }
                    if (tableItem != null) {
                        // For example, a highlight index of -1 becomes 0.
                        int max = Math.max(this.highlightIndex, 0);
                        BidPotentialTableHeader bidPotentialTableHeader = this.tableHeader;
                        // Widths are optional: if no header has been set, the row receives null.
                        tableItem.setData(data, max, bidPotentialTableHeader != null ? bidPotentialTableHeader.getMHeaderWidthMap() : null);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.component_dp_bid_potential_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) itemView, "item");
        return new MyViewHolder(itemView);
    }

    /**
     * The statistics tag uses the 1-based row number, so position 0 gives "jjztql.stock.1",
     * prefixed with DpBidYDContainer.mCbasTimeStr. The same request id, built from 2205 and the
     * stock's market id, goes to both the statistics call and the ActionRequest, which carries a
     * goto parameter naming the stock.
     */
    public final void handleItemClick(int position, BidPotentialStock data) {
        if (data == null) {
            Logger2.log("AM_DP_BID", "BidPotentialAdapter_handleItemClick(): data is empty position = " + position);
            return;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] objArr = {Integer.valueOf(position + 1)};
        String format = String.format("jjztql.stock.%s", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(format, *args)");
        int executorActionId = ActionFactory.createRequestId(2205, data.getMarketId());
        StatisticsUtil.sendJumpCbas(DpBidYDContainer.mCbasTimeStr + format, executorActionId, null, true, data.getStockCode());
        ActionRequest dpBidPotentialRequest = new ActionRequest(1, executorActionId);
        EQBasicStockInfo eQBasicStockInfo = new EQBasicStockInfo(data.getStockName(), data.getStockCode(), data.getMarketId());
        dpBidPotentialRequest.setParam((EQParam) new EQGotoParam(1, eQBasicStockInfo));
        MiddlewareProxy.executorAction((Action2) dpBidPotentialRequest);
    }

    public final class MyViewHolder extends RecyclerView.ViewHolder {
        private BidPotentialTableItem tableItem;

        public final BidPotentialTableItem getTableItem() {
            return this.tableItem;
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // The cast requires the layout's root view to be a BidPotentialTableItem; any other
            // root throws ClassCastException here.
            this.tableItem = (BidPotentialTableItem) itemView;
        }
    }
}
