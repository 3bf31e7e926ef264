package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose rows the user drags: told each move and when the dragged row is let go. */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when the dragged row is let go, after its moves.
     */
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
