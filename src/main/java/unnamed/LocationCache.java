package unnamed;

import com.baidu.location.BDLocation;

/** The user's province and city from the last location LocationHelper got, or null before one. */
public final class LocationCache {
    private static final LocationCache INSTANCE = new LocationCache();

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    public CityInfo getCityInfo() {
        BDLocation loc = LocationHelper.getInstance().getLocation();
        // Each call builds a new CityInfo from LocationHelper's last report. Province or city may
        // be null inside it.
        return loc == null ? null : new CityInfo(loc.getProvince(), loc.getCity());
    }
}
