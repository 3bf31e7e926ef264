/*
 * Lists the items of one GeniusTab, capped at three rows, and binds each row by handing the whole
 * tab and the row position to the holder.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import unnamed.GeniusTab;

/**
 * Shows at most three items of the given tab.
 */
public final class GeniusAdapter extends RecyclerView.Adapter<GeniusViewHolder> {
    /**
     * The tab is fixed for the adapter's lifetime; the row count is read from its item list on
     * every call.
     */
    private final GeniusTab tab;

    public GeniusAdapter(@NonNull GeniusTab tab) {
        this.tab = tab;
    }

    @Override public void onBindViewHolder(GeniusViewHolder geniusViewHolder, int i) {
        bindGenius(geniusViewHolder, i);
    }

    @Override
    public GeniusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateGeniusHolder(viewGroup, i);
    }

    public GeniusViewHolder inflateGeniusHolder(ViewGroup parent, int type) {
        return new GeniusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firstpage_moni_find_genius, parent, false));
    }

    @Override
    public int getItemCount() {
        // 5 items give 3 rows, 2 items give 2, and an empty tab gives 0.
        return tab.getItems().size() < 3 ? tab.getItems().size() : 3;
    }

    public void bindGenius(GeniusViewHolder holder, int position) {
        holder.bind(tab, position);
    }
}
