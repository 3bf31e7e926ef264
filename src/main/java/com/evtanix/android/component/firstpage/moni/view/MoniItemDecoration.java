package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ThemeUtils;

/**
 * Moni item 分隔线
 * */
public final class MoniItemDecoration extends DividerItemDecoration {

    /**
     * Divider thickness in px (1dp); setDividerDrawable reads the same dimension again.
     */
    private final int dividerHeight;
    private final Context context;

    public MoniItemDecoration(@NotNull Context context) {
        // Orientation 1 gives a vertical list with horizontal dividers.
        super(context, 1);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.dividerHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        setDividerDrawable();
    }

    @Override
    public void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // Compares the adapter position with the number of attached children. The last attached
        // row gets no divider offset, which is the last item only when every row is attached.
        if (recyclerView.getChildCount() - 1 != recyclerView.getChildAdapterPosition(view)) {
            super.getItemOffsets(rect, view, recyclerView, state);
        }
    }

    /**
     * Public so callers can rebuild the divider with the current theme colour after a theme
     * switch.
     */
    public final void setDividerDrawable() {
        setDrawable(new DividerDrawable(ThemeUtils.getColor(this.context, R.color.gray_EEEEEE), this.context.getResources().getDimensionPixelOffset(R.dimen.dp_1)));
    }

    /**
     * 分隔线的 Drawable
     * */
    public static final class DividerDrawable extends ColorDrawable {

        private final int height;

        public DividerDrawable(@ColorInt int color, int height) {
            super(color);
            this.height = height;
        }

        @Override
        public int getIntrinsicHeight() {
            return this.height;
        }
    }
}
