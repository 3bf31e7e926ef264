package unnamed;

/** Told when the hold days of the positions have been (re)loaded. */
public interface HoldDaysListener {
    /**
     * Not called for answers that arrive after stop().
     */
    void onDataUpdate();
}
