// Stand-in for the SmartDeviceLink (SDL) library's command notification (sdl_android is not served, and the car head unit
// it comes from is a device that is not rebuilt): the id of the command chosen on the head unit; the
// stand-in proxy never connects, so none arrives.
package unnamed;

public class OnCommand {
    private final int commandId;

    public OnCommand(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() { return commandId; }
}
