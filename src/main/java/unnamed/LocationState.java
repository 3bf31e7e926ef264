package unnamed;

/**
 * The shared state of the trade pages' location: whether the next page refresh must locate again
 * (true until a fix is asked for; something outside the page sets it again), and the last found
 * position, which LocationManager keeps here. The two flag names the pages use are one flag.
 */
public final class LocationState {
    public static final LocationState INSTANCE = new LocationState();

    /**
     * Starts true, so the first refresh locates.
     */
    private boolean relocate = true;
    private Fix last;

    /** A found position as the pages read it. */
    public static final class Fix {
        private final LocationInfo info;

        Fix(LocationInfo info) { this.info = info; }

        /**
         * Both getters give the same info.
         */
        public LocationInfo getAddressInfo() { return info; }
        public LocationInfo getLocation() { return info; }
    }

    public synchronized boolean isRelocateRequired() { return relocate; }
    public synchronized void setRelocateRequired(boolean required) { relocate = required; }
    public boolean isLocationNeeded() { return isRelocateRequired(); }
    public void setLocationNeeded(boolean needed) { setRelocateRequired(needed); }

    /** The last found position, or null. */
    public synchronized Fix getLastLocation() { return last; }
    public Fix getLocationResult() { return getLastLocation(); }

    /**
     * Package-private: only classes of this package set it. Null clears the position.
     */
    synchronized void setLastLocation(LocationInfo info) { last = info == null ? null : new Fix(info); }
}
