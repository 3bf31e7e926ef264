/*
 * Adds horizontal gaps between skill items in a RecyclerView. Every item gets left spacing, and
 * the last item also gets right spacing, so the row ends with the same gap it starts with.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 左侧间距，最后一项右侧也留间距
 * */
public final class SkillItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size of the dp_12 dimension, read once from the context's resources.
     */
    private final int spacing;

    public SkillItemDecoration(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
    }

    @Override
    public void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // Example with 4 items: positions 0 to 2 get (spacing, 0, 0, 0) and position 3 gets
        // (spacing, 0, spacing, 0); top and bottom offsets are always zero.
        if (recyclerView.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            rect.set(this.spacing, 0, this.spacing, 0);
        } else {
            rect.set(this.spacing, 0, 0, 0);
        }
    }
}
