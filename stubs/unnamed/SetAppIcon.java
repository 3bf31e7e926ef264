// Stand-in for the SmartDeviceLink (SDL) library's set-app-icon request (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): a plain bean that keeps what is set.
package unnamed;

public class SetAppIcon {
    private String fileName;
    private int correlationId;

    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setCorrelationId(int correlationId) { this.correlationId = correlationId; }
}
