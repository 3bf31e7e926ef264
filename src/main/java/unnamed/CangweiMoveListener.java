package unnamed;

/** Told when a position-share item is dragged from one place of the list to another. */
public interface CangweiMoveListener {
    /**
     * Both values are places in the position-share list the item is dragged within.
     */
    void onItemMove(int fromPosition, int toPosition);
}
