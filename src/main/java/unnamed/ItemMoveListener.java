package unnamed;

/** An adapter whose items can be dragged to another place or swiped away. */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when a swipe removes the item at position.
     */
    void onItemRemove(int position);
}
