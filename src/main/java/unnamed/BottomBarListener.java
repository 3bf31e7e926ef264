package unnamed;

/** Told when the user picks another tab of a bottom bar. */
public interface BottomBarListener {
    /**
     * Both values are tab indexes: the tab left and the tab picked.
     */
    void onBottomBarChanged(int lastPosition, int currentPosition);
}
