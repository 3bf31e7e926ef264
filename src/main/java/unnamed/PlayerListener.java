package unnamed;

/**
 * Hears the news reading player (TtsPlayManager). {@code ttsId} is the sequence id of the text
 * being read, {@code type} the player type that reads it. Calls may come from any thread.
 */
public interface PlayerListener {
    /**
     * Any thread may call, so a listener that updates views must post to the main thread itself.
     */
    void onInitFail(String ttsId, int type);

    void onReadyToStart(String ttsId, int type);

    void onPlayStart(String ttsId, int type);

    /** The first part of a text started. */
    void onFirstPlayStart(String ttsId, int type);

    void onPlayPause(String ttsId, int type);

    void onPlayResume(String ttsId, int type);

    /** One text was read to its end or stopped. */
    void onPlayStop(String ttsId, int type);

    /** The last text of the list was read to its end. */
    void onLastPlayStop(String ttsId, int type);

    /** Reading stopped because there is nothing (more) to read; {@code isFinish} when the list ran out. */
    void onPlayStopByNoOrUpdateData(boolean isFinish, String ttsId, int type);

    void onPlayError(String ttsId, int type);

    /**
     * The load callbacks have empty defaults, so listeners override only the ones they need.
     */
    default void onLoadStart(String ttsId, int type) {
    }

    default void onLoadOver(String ttsId, int type) {
    }

    default void onLoadError(String ttsId, int type) {
    }
}
