package unnamed;

/** Start parameters of a synthesis with a custom voice model: the default speech parameters. */
public class SpeechInitParams extends SpeechParams {
}
