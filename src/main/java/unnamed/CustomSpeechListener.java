package unnamed;

/** A speech listener that is also told of the synthesised audio as it arrives. */
public interface CustomSpeechListener extends SpeechListener {
    /**
     * Reports progress over the text from beginPos to endPos, with that part's audio.
     */
    void onSpeakChane(float progress, int beginPos, int endPos, String info, AudioInfo audioInfo);

    void onAudioReceiveInfo(AudioInfo audioInfo);

    void onAudioReceiveFinish(String s);
}
