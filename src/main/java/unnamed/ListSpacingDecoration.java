package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap (8dp) between the rows of a vertical list; none after the last row. The size is not given by the callers. */
public class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A row being removed has position -1 and gets no gap.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // 8dp in pixels: density 2.75 gives 22.
        int gap = Math.round(8 * view.getResources().getDisplayMetrics().density);
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? gap : 0);
    }
}
