package unnamed;

/** An adapter whose items the user drags to another position. */
public interface ItemMoveCallback {
    /**
     * Both positions index the adapter's list.
     */
    void moveItem(int sourcePosition, int targetPosition);
}
