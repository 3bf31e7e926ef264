package unnamed;

/**
 * A floating view of the news reading player (the small ball or the wide bar): shown at a point,
 * hidden, linked to its partner view, and told whether it plays news (TTS) or the voice assistant.
 */
public interface TtsFloatView {
    void show(float x, float y);

    void hide();

    /** Hides the view when asked from outside the player (only in TTS mode). */
    void hideFromOut();

    void relatePalView(TtsFloatView view);

    void changeVisibility(int visibility);

    int getVisible();

    /**
     * false is voice assistant mode, where hideFromOut() does not hide.
     */
    void setIsTts(boolean isTts);

    boolean isTts();
}
