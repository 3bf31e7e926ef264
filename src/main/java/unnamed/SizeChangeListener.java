package unnamed;

/** Told of a new size. */
public interface SizeChangeListener {
    void onSizeChanged(int width, int height);
}
