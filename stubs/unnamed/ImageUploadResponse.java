// Stand-in for the SmartDeviceLink (SDL) library's file upload response (sdl_android is not served, and the car head unit
// it comes from is a device that is not rebuilt): what the head unit answers to a PutFile, carrying the
// upload's correlation id; the stand-in proxy never connects, so none arrives.
package unnamed;

public class ImageUploadResponse {
    private final boolean success;
    private final int correlationId;

    public ImageUploadResponse(boolean success, int correlationId) {
        this.success = success;
        this.correlationId = correlationId;
    }

    public boolean isSuccess() { return success; }
    public int getCorrelationId() { return correlationId; }
}
