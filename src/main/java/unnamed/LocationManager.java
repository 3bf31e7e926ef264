package unnamed;

/**
 * The trade pages' position (the sales-department lists and the kaihu config page): one located
 * position, asked for with startLocation through LocationHelper and told to one LocationListener.
 * A report counts as found by LocationInfo.isSuccess; the last found one is kept in LocationState.
 */
public final class LocationManager implements LocationHelper.LocationCallback {
    private static final LocationManager INSTANCE = new LocationManager();

    public interface LocationListener {
        void onLocationFinish(boolean isSuccessful);
    }

    private LocationListener listener;
    private boolean locating;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public synchronized void startLocation() {
        // A call while one request runs is ignored; its single report answers both callers.
        if (locating) return;
        locating = true;
        // In once-mode, one report ends the locating.
        LocationHelper.getInstance().requestLocation(null, this);
    }

    @Override
    public void onReceived(LocationInfo info) {
        boolean found = info != null && info.isSuccess();
        synchronized (this) {
            // Cleared on every report, found or not, so a new startLocation can run.
            locating = false;
            if (found) LocationState.INSTANCE.setLastLocation(info);
        }
        // Read once and called outside the lock, so release clearing it cannot race the null
        // check.
        LocationListener l = listener;
        if (l != null) l.onLocationFinish(found);
    }

    public synchronized boolean isLocating() { return locating; }
    public boolean hasLocation() { return getLocation() != null; }
    /** The last found position, or null. */
    public LocationInfo getLocation() {
        LocationState.Fix fix = LocationState.INSTANCE.getLastLocation();
        return fix == null ? null : fix.getLocation();
    }
    public String getProvince() { LocationInfo l = getLocation(); return l == null ? null : l.getProvince(); }
    /**
     * 0 for both coordinates when there is no position yet.
     */
    public double getLongitude() { LocationInfo l = getLocation(); return l == null ? 0 : l.getLongitude(); }
    public double getLatitude() { LocationInfo l = getLocation(); return l == null ? 0 : l.getLatitude(); }

    /** The page is left: locating stops and its listener is dropped; the found position stays. */
    public synchronized void release() {
        listener = null;
        // Only a running request is stopped; the kept position is not touched.
        if (locating) {
            locating = false;
            LocationHelper.getInstance().stop();
        }
    }
}
