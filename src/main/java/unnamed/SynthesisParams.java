package unnamed;

/** Parameters of a standard-voice synthesis: the speech parameters plus the speaker (voice type). */
public class SynthesisParams extends SpeechParams {
    /**
     * The speaker defaults to 1.
     */
    public int voiceType = 1;

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    /**
     * These three map the synthesis names onto SpeechParams' speed, pitch and mode setters.
     */
    public void setSpeedRate(int speedRate) {
        setSpeed(speedRate);
    }

    public void setPitchRate(int pitchRate) {
        setPitch(pitchRate);
    }

    public void setOption(int option) {
        setMode(option);
    }
}
