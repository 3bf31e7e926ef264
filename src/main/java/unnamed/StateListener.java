package unnamed;

/** Told when the custom-synthesis session's connection state changes. */
public interface StateListener {
    void onStateChanged(int state);
}
