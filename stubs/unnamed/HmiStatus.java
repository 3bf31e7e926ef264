// Stand-in for the SmartDeviceLink (SDL) library's HMI status notification (sdl_android is not served, and the car head unit
// it comes from is a device that is not rebuilt): the values the head unit reports; the stand-in proxy
// never connects, so none arrives.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.HMILevel;

public class HmiStatus {
    private final HMILevel hmiLevel;
    private final boolean first;

    public HmiStatus(HMILevel hmiLevel, boolean first) {
        this.hmiLevel = hmiLevel;
        this.first = first;
    }

    public HMILevel getHmiLevel() { return hmiLevel; }

    /** Whether this is the first status of the connection. */
    public boolean isFirst() { return first; }
}
