// Stand-in for the Baidu location SDK's BDLocation (not served by Maven Central): a position
// report with the fields this project reads; LocationClient makes none here (no position source).
package com.baidu.location;

public class BDLocation {
    private int locType;
    private double latitude;
    private double longitude;
    private String city;
    private String province;
    private String district;
    private String addrStr;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
    public String getDistrict() { return district; }
    public String getAddrStr() { return addrStr; }
}
