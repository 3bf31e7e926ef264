package unnamed;

/** Parameters of a custom-voice synthesis: the default speech parameters. */
public class CustomSynthesisParams extends SpeechInitParams {
}
