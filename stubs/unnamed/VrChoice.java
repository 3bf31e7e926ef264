// Stand-in for the SmartDeviceLink (SDL) library's voice help item (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): a plain bean that keeps what is set.
package unnamed;

public class VrChoice {
    private int id;
    private String text;
    private SdlImage image;

    public void setId(int id) { this.id = id; }
    public void setText(String text) { this.text = text; }
    public void setImage(SdlImage image) { this.image = image; }
}
