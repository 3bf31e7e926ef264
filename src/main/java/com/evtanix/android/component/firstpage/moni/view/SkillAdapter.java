/*
 * Feeds a RecyclerView with one inflated image row per skill item and hands each position's item
 * to a SkillViewHolder for binding. The item list starts empty and is swapped wholesale through
 * setItems, which triggers a full rebind.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.FirstpageNodeModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * 技能图片列表的 adapter
 * */
public final class SkillAdapter extends RecyclerView.Adapter<SkillViewHolder> {

    /**
     * Never null: it starts as an empty list and setItems rejects null.
     */
    private List<? extends FirstpageNodeModel.Item> items = CollectionUtils.emptyList();

    public void bindSkillViewHolder(@NotNull SkillViewHolder skillViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(skillViewHolder, "holder");
        // Position i must be inside the current list; the holder receives both the item and its
        // position.
        skillViewHolder.bind(this.items.get(i), i);
    }

    public SkillViewHolder createSkillViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Inflated without attaching, since RecyclerView adds the row itself; SkillViewHolder only
        // binds when this root is a RoundImageView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_firstpage_moni_find_skill, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(pare\u2026ind_skill, parent, false)");
        return new SkillViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(SkillViewHolder skillViewHolder, int i) {
        bindSkillViewHolder(skillViewHolder, i);
    }

    @Override
    public SkillViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSkillViewHolder(viewGroup, i);
    }

    public final void setItems(@NotNull List<? extends FirstpageNodeModel.Item> list) {
        Intrinsics.checkParameterIsNotNull(list, "value");
        // The caller's list is kept as given, not copied, so later changes to it show only after
        // another setItems or notify call.
        this.items = list;
        // Rebinds every visible row, since no finer change information is tracked.
        notifyDataSetChanged();
    }
}
