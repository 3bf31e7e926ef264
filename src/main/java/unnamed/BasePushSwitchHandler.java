package unnamed;

/** Handles a push channel's on/off switch sent by the server: 1 turns the channel on, any other value off. */
public abstract class BasePushSwitchHandler {
    public abstract void onReceiveSwitch(int switchKey);

    protected boolean isSwitchOn(int switchKey) {
        // Only exactly 1 is on. 0, negative and any other codes all count as off.
        return switchKey == 1;
    }
}
