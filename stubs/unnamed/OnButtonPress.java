// Stand-in for the SmartDeviceLink (SDL) library's button press notification (sdl_android is not served, and the car head unit
// it comes from is a device that is not rebuilt): the button pressed on the head unit; the stand-in
// proxy never connects, so none arrives.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.ButtonName;

public class OnButtonPress {
    private final ButtonName buttonName;
    private final int customId;

    public OnButtonPress(ButtonName buttonName, int customId) {
        this.buttonName = buttonName;
        this.customId = customId;
    }

    public ButtonName getButtonName() { return buttonName; }

    /** The id of the soft button, for CUSTOM_BUTTON presses. */
    public int getCustomId() { return customId; }
}
