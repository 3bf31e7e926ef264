package unnamed;

/**
 * What the video player was doing when it left the screen (playing, position, full screen or
 * windowed, video or audio), applied once when it comes back.
 */
public class MediaPlayState {
    private boolean playing;
    private long position;
    private boolean fullScreen;
    private boolean playAction;
    private boolean stopRequested;
    private int playState;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void markFullScreen() {
        fullScreen = true;
    }

    public void markWindowed() {
        fullScreen = false;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Whether the web page asked to play (or stop) while the player was away. */
    public boolean isPlayAction() {
        return playAction;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Package-private, so only classes in this package set the play state.
     */
    void setPlayState(int playState) {
        this.playState = playState;
    }

    /** The full-screen page stopped playback: the windowed player stops too when it returns. */
    public void setPlaybackStopped(boolean stopped) {
        // Both fields are set. playAction says something waits to be applied, and stopRequested
        // says whether it is a stop.
        playAction = true;
        stopRequested = stopped;
    }

    /** The full-screen page saves its state for the windowed player. */
    public void saveState() {
        // Saving also marks full screen. Only reset clears these again.
        playAction = true;
        markFullScreen();
    }

    /**
     * Clears every field, including the pending action, and puts playState back to 0.
     */
    public void reset() {
        playing = false;
        position = 0;
        fullScreen = false;
        playAction = false;
        stopRequested = false;
        playState = 0;
    }
}
