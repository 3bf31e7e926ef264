package unnamed;

/** A piece of synthesised speech audio, as the speech engine hands it to a CustomSpeechListener. */
public class AudioInfo {
}
