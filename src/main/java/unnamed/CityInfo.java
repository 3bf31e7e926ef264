package unnamed;

/** Where the user is: the province and city of the last location. */
public class CityInfo {
    private final String province;
    private final String city;

    /**
     * Both values are kept as given, null included.
     */
    public CityInfo(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
