/*
 * Listener for tab switches and data events; both callbacks default to doing nothing.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public interface DataListener {
    public default void onTabChanged(int p0) {}
    public default void onData(DataEvent p0) {}
}
