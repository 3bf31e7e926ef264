package unnamed;

/** Told when the red point of unread pushes shows or goes. */
public interface PushRedPointListener {
    /**
     * show is true when the red point should appear, and false when it is cleared.
     */
    void onRedPointChanged(boolean show);
}
