package unnamed;

/** Stand-in for the trade module's debug settings (module not in the tree): the recorder switch. */
public class DebugSettings {
    private static final DebugSettings INSTANCE = new DebugSettings();
    private boolean recoderOn;

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    public boolean isRecoderOn() {
        return recoderOn;
    }

    public void setRecoderOn(boolean on) {
        recoderOn = on;
    }
}
