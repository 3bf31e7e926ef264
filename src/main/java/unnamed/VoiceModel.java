package unnamed;

/** A custom voice model, known by its id. */
public class VoiceModel {
    public final String modelId;

    /**
     * The id is kept as given, null included.
     */
    public VoiceModel(String modelId) {
        this.modelId = modelId;
    }
}
