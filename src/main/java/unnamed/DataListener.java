package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public interface DataListener {
    /**
     * Both default to doing nothing, so a listener overrides only what it needs.
     */
    public default void onTabChanged(int p0) {}
    public default void onData(DataEvent p0) {}
}
