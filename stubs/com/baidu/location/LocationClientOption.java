// Stand-in for the Baidu location SDK's request options (not served by Maven Central): the options
// are kept as set.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public boolean isNeedAddress;
    public String coorType;
    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public int scanSpan;
    public long wifiCacheTimeOut;
    public String prodName;
    public boolean cacheDisabled;

    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setCoorType(String type) { coorType = type; }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setScanSpan(int span) { scanSpan = span; }
    public void setWifiCacheTimeOut(int ms) { wifiCacheTimeOut = ms; }
    public void setProdName(String name) { prodName = name; }
    public void disableCache(boolean disable) { cacheDisabled = disable; }
}
