package unnamed;

/** Told when a command of TtsPlayManager (play next, play last) has started reading. */
public interface TtsCommandCallback {
    /**
     * Not called when there is no next or previous text.
     */
    void onSuccess();
}
