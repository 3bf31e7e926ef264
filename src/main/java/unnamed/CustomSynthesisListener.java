package unnamed;

/** Callbacks of one custom-voice synthesis run (CustomSpeechSynthesizer). */
public interface CustomSynthesisListener extends SynthesisListener {
    void onTextSequence(String textSequence);

    void onModelLoaded(VoiceModel model);
}
