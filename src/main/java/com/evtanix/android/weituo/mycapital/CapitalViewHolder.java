/*
 * Holds a row's root view, used by CapitalRecyclerView as the view to slide, together with its
 * delete text and background child views.
 */
package com.evtanix.android.weituo.mycapital;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

/**
 * RecyclerView ViewHolder
 */
public class CapitalViewHolder extends RecyclerView.ViewHolder {
    // item的view
    public View contentView;

    // 删除文本
    public TextView deleteText;

    // 背景view
    public View backView;

    public CapitalViewHolder(View contentView) {
        super(contentView);
        this.contentView = contentView;
        // findViewById yields null for either view if the inflated row layout lacks that id.
        deleteText = (TextView)contentView.findViewById(R.id.txt_delete);
        backView = contentView.findViewById(R.id.backview);
    }
}
