package unnamed;

/** Told when a list finished scrolling to where it was sent. */
public interface ScrollCallback {
    void onFinish();
}
