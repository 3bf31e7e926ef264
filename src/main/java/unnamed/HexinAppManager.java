package unnamed;

/** App-wide holder of shared managers; only the tab lookup (FrameManager) is asked of it. */
public final class HexinAppManager {
    private static final HexinAppManager INSTANCE = new HexinAppManager();
    /**
     * This is created once with the holder, so every caller shares the same FrameManager.
     */
    private final FrameManager frameManager = new FrameManager();

    private HexinAppManager() {
    }

    public static HexinAppManager getInstance() {
        return INSTANCE;
    }

    public FrameManager getFrameManager() {
        return frameManager;
    }
}
