/*
 * Plain holder for a device identity: serial, device id, timestamp, fakeSign, crane and a
 * checksum. Each field is set on its own, and the strings stay null and the longs 0 until set.
 */
package unnamed;

/** The device's identity as DeviceInfoCache builds it, with the checksum over its fields. */
public class DeviceRecord {
    private String serial;
    private String deviceId;
    private long timestamp;
    private String fakeSign;
    private String crane;
    private long checksum;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getFakeSign() {
        return fakeSign;
    }

    public void setFakeSign(String fakeSign) {
        this.fakeSign = fakeSign;
    }

    public String getCrane() {
        return crane;
    }

    public void setCrane(String crane) {
        this.crane = crane;
    }

    /**
     * The checksum is stored exactly as given. Nothing here computes it or compares it with the
     * other fields, so changing another field afterwards leaves it unchanged.
     */
    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }
}
