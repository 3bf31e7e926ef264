package unnamed;

/** A link row's view holder, told when its item has been read so it can restyle. */
public interface ViewHolderCallback {
    /**
     * Called once the row's item counts as read, so the row can restyle.
     */
    void onRead();
}
