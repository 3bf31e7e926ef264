// Stand-in for the SmartDeviceLink (SDL) library's choice of a choice set (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): a plain bean that keeps what is set.
package unnamed;

import java.util.Vector;

public class Choice {
    private int id;
    private String text;
    private Vector<String> vrCommands;
    private SdlImage image;

    public void setId(int id) { this.id = id; }
    public void setText(String text) { this.text = text; }
    public void setVrCommands(Vector<String> vrCommands) { this.vrCommands = vrCommands; }
    public void setImage(SdlImage image) { this.image = image; }
}
