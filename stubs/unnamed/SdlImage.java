// Stand-in for the SmartDeviceLink (SDL) library's image reference (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): a plain bean that keeps what is set (the value names an uploaded file).
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.ImageType;

public class SdlImage {
    private ImageType imageType;
    private String value;

    public void setImageType(ImageType imageType) { this.imageType = imageType; }
    public void setValue(String value) { this.value = value; }
}
