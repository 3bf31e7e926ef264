/*
 * An item decoration that sets left and right offsets for list items, with no top or bottom
 * offsets. The first item gets a dp_16 left gap, the last item gets a dp_16 right gap, and every
 * item after the first gets a dp_10 left gap; sizes are read from the application instance's
 * resources.
 */
package com.evtanix.android.component.news.headline.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

public class ModuleNewsItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Context context = HexinApplication.getInstance();
        int positionBegin = 0, positionEnd = 0;
        // A list with one item takes only this branch, so that single item gets the left gap but
        // no right gap.
        if(parent.getChildLayoutPosition(view)==0){
            positionBegin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        } else {
            // The last item, when it is not also the first, gets both the dp_10 left gap and a
            // dp_16 right gap.
            if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                positionEnd = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            }
            positionBegin = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        }
        outRect.set(positionBegin, 0,positionEnd,0);
    }
}
