/*
 * Shows the configured feature entries and opens an entry's URL when its row is tapped. setEntries
 * swaps in a new list and redraws every row. Each bind attaches a click listener that logs an
 * event keyed by the entry's statKey and then routes the URL. Component-jump URLs go through
 * UrlUtils; any other URL opens a browser page through a middleware action. An entry with an empty
 * URL still logs its click but opens nothing.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ActionRequest;
import unnamed.BrowserEntity;
import unnamed.CollectionUtils;
import unnamed.FirstpageNodeModel;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

/**
 * 模拟炒股Feature配置Adapter
 */
public final class EntryListAdapter extends RecyclerView.Adapter<EntryListViewHolder> {
    private Context context;
    /**
     * Starting from an empty list keeps getItemCount at 0 until setEntries is called.
     */
    @NonNull private List<? extends FirstpageNodeModel.Item> entries = CollectionUtils.emptyList();

    public EntryListAdapter(@NonNull Context context) {
        this.context = context;
    }

    public final List<FirstpageNodeModel.Item> getEntries() {
        return (List<FirstpageNodeModel.Item>) entries;
    }

    public final void setEntries(@NonNull List<? extends FirstpageNodeModel.Item> value) {
        entries = value;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(EntryListViewHolder entryListViewHolder, int position) {
        bindEntry(entryListViewHolder, position);
    }

    @Override
    public EntryListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateEntryHolder(viewGroup, i);
    }

    /**
     * The view type is ignored because every entry uses the same layout.
     */
    public EntryListViewHolder inflateEntryHolder(ViewGroup parent, int type) {
        final EntryListViewHolder entryListViewHolder
            = new EntryListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firstpage_moni_entry_list, parent, false));
        return entryListViewHolder;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void bindEntry(final EntryListViewHolder holder, final int position) {
        holder.bind(entries.get(position), position);
        View.OnClickListener entryClickListener = new View.OnClickListener() {
            @Override public final void onClick(View view) {
                // At click time the listener reads the entry at the bound position from whatever
                // list is current; setEntries calls notifyDataSetChanged, which rebinds the rows
                // so positions stay in step.
                StatisticsUtil.sendClickEvent("shouye_gongge." + getEntries().get(position).statKey, false);
                handleEntryClick(holder.itemView, getEntries(), position);
            }
        };
        holder.itemView.setOnClickListener(entryClickListener);
    }

    private void handleEntryClick(View itemView, List<? extends FirstpageNodeModel.Item> entries, int position) {
        FirstpageNodeModel.Item entry = entries.get(position);
        openEntry(entry);
    }

    private void openEntry(FirstpageNodeModel.Item entry) {
        String url = entry.url;
        // A null or empty URL ends here, after the click event has already been sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (HxURLIntent.isComponentJumpAction(url)) {
            // 页内组件采用组件跳转方案
            UrlUtils.jumpToUrl(url, "", null);
        } else {
            // 否则采用指定的外链风格
            BrowserEntity jm = CommonBrowserLayout.createCommonBrowserEnity("", url, true);
            jm.backToHome = false;
            ActionRequest request = new ActionRequest(1, 2804);
            request.setParam(new EQGotoParam(19, jm));
            request.setForceJump(true);
            MiddlewareProxy.executorAction(request);
        }
    }
}
