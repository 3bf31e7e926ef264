package unnamed;

/**
 * The voice assistant's player as the floating bar controls it: its state (0 idle, 1 playing,
 * 2 over, 3 paused), the title of what it says, and who operated it last (1 the floating bar).
 * The speech itself belongs to the voice assistant (VoiceAssistantManager).
 */
public final class PalPlayerManager {
    private static final PalPlayerManager INSTANCE = new PalPlayerManager();
    private int state;
    private int operateSource;
    private String title = "";

    public static PalPlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isVoiceAssistantMode() {
        // The mode belongs to VoiceAssistantManager, and this player keeps no copy.
        return VoiceAssistantManager.getInstance().isVoiceAssistantMode();
    }

    public synchronized int getPlayState() {
        return state;
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized void setOperateSource(int source) {
        operateSource = source;
    }

    public synchronized void pause() {
        // Only a playing player pauses. In every other state pause does nothing.
        if (state == 1) {
            state = 3;
        }
    }

    public synchronized void resume() {
        // Only a paused player resumes. After stop (2), only replay, playNext or playLast set it
        // playing again.
        if (state == 3) {
            state = 1;
        }
    }

    /** Plays again from the start, after the end or from idle. */
    public synchronized void replay() {
        // replay, playNext and playLast all set playing from any state.
        state = 1;
    }

    public synchronized void stop() {
        state = 2;
    }

    public synchronized void playNext() {
        state = 1;
    }

    public synchronized void playLast() {
        state = 1;
    }
}
