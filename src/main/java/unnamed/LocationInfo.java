package unnamed;

import com.baidu.location.BDLocation;

/**
 * One position for the kaihu (account opening) pages: the located or picked province, city and
 * address with longitude/latitude, and the location client's result type. The success and network
 * error types are those GetLocation and JudgeLocationPermissions read (61/65/66/68/161 found, 63 no
 * network); taking 62 and 167 (no basis for a position / refused by the server) as "permission off"
 * is inferred, the code does not show it.
 */
public class LocationInfo {
    public int locType;
    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String address;

    public LocationInfo() {
    }

    /** A picked place: found, with no coordinates. */
    public LocationInfo(String province, String city) {
        // 61 is one of the isSuccess types, so a picked place counts as found. Its coordinates
        // stay 0.
        this.locType = 61;
        this.province = province;
        this.city = city;
    }

    /** The location client's report as a LocationInfo, or null for none. */
    public static LocationInfo from(BDLocation location) {
        if (location == null) return null;
        LocationInfo info = new LocationInfo();
        info.locType = location.getLocType();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.province = location.getProvince();
        info.city = location.getCity();
        info.address = location.getAddrStr();
        return info;
    }

    public boolean isSuccess() {
        return locType == 61 || locType == 65 || locType == 66 || locType == 68 || locType == 161;
    }

    public boolean isNetworkError() { return locType == 63; }
    public boolean isPermissionDenied() { return locType == 62 || locType == 167; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getAddress() { return address; }

    /** Province and city as the page shows them; the city alone when it names the province too. */
    public String getDisplayName() {
        String p = province == null ? "" : province;
        String c = city == null ? "" : city;
        // Examples: province "北京市", city "北京市" gives "北京市"; "广东省" and "广州市" give "广东省 广州市". An
        // empty province gives the city, and an empty city gives the province.
        if (p.isEmpty() || c.startsWith(p) || p.startsWith(c)) return c.isEmpty() ? p : c;
        return p + " " + c;
    }
}
