/*
 * One eagerly created instance holds the settings in public fields, so the setters and direct
 * field writes change the same shared state. The volume starts at 1 and is stored exactly as
 * given.
 */
package unnamed;

/** The synthesis engine's settings: muted state, voice name and volume (0..1). */
public class SpeechEngine {
    private static final SpeechEngine INSTANCE = new SpeechEngine();

    public boolean muted;
    public String voiceName;
    public float volume = 1f;

    public static SpeechEngine getInstance() {
        return INSTANCE;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
