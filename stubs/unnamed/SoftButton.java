// Stand-in for the SmartDeviceLink (SDL) library's soft button request part (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): a plain bean that keeps what is set.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.SoftButtonType;
import com.smartdevicelink.proxy.rpc.enums.SystemAction;

public class SoftButton {
    private int id;
    private String text;
    private SoftButtonType type;
    private boolean highlighted;
    private SystemAction systemAction;

    public void setId(int id) { this.id = id; }
    public void setText(String text) { this.text = text; }
    public void setType(SoftButtonType type) { this.type = type; }
    public void setHighlighted(boolean highlighted) { this.highlighted = highlighted; }
    public void setSystemAction(SystemAction systemAction) { this.systemAction = systemAction; }
}
