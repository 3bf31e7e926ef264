package unnamed;

/** A news row's view holder, told when its item has been read so it can restyle. */
public interface ItemActionCallback {
    /**
     * Called once the item counts as read, so the holder can switch to its read style.
     */
    void onRead();
}
