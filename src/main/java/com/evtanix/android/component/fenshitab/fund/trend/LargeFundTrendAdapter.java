/*
 * Shows a list of large-order trend records, one row per FundTrendItem. The owning page hands a
 * new list to setTrendList, which swaps the backing list and rebinds every row. Each bind passes
 * the row's item to its data view and gives the row divider a fixed gray color.
 */
package com.evtanix.android.component.fenshitab.fund.trend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.fenshitab.fund.view.LargeFundDataView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FundTrendItem;
import unnamed.ResourceColors;

public class LargeFundTrendAdapter extends RecyclerView.Adapter {

    /**
     * Never null, because setTrendList substitutes an empty list for null, so getItemCount and
     * get(position) always have a list to read.
     */
    private List<FundTrendItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createTrendViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder in this adapter comes from createTrendViewHolder.
        bindTrendViewHolder((LargeFundViewHolder) holder, position);
    }

    /**
     * Keeps the caller's list object itself rather than a copy. notifyDataSetChanged rebinds all
     * rows because no per-item difference is computed.
     */
    void setTrendList(List<FundTrendItem> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    public LargeFundViewHolder createTrendViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_large_fund_trend_list, parent, false);
        return new LargeFundViewHolder(view);
    }

    public void bindTrendViewHolder(LargeFundViewHolder holder, int position) {
        FundTrendItem trendItem = items.get(position);
        holder.dataView.setmTrendData(trendItem);
        // The divider color is set on every bind, so a recycled row always gets the same look.
        holder.dividerView.setBackgroundColor(ResourceColors.getColor(R.color.gray_EEEEEE));
        holder.dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LargeFundViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        LargeFundDataView dataView;
        View dividerView;

        LargeFundViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dataView = (LargeFundDataView) itemView.findViewById(R.id.fund_trend_item);
            dividerView = itemView.findViewById(R.id.fund_trend_item_divider);
        }
    }
}
