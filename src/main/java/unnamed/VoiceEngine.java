package unnamed;

/**
 * The voice engine's view of the assistant pages: which page (by its type, 0 the assistant page)
 * is in front, and whether the engine was prepared. What preparing does beyond that (the speech
 * SDK's warm-up) is not known here; recording goes through VoiceRecordStarter.
 */
public final class VoiceEngine {
    private static final VoiceEngine INSTANCE = new VoiceEngine();
    /**
     * -1 means no assistant page is in front.
     */
    private int foregroundPage = -1;
    private boolean prepared;

    private VoiceEngine() {
    }

    public static VoiceEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageForeground(int pageType) {
        foregroundPage = pageType;
    }

    /**
     * Only the page in front clears it, so a late background call from a replaced page keeps the
     * newer page in front.
     */
    public synchronized void onPageBackground(int pageType) {
        if (foregroundPage == pageType) {
            foregroundPage = -1;
        }
    }

    public synchronized void prepare() {
        prepared = true;
    }
}
