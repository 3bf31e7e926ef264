package unnamed;

/** Holds the id of the custom voice model that the next custom synthesis uses. */
public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();

    /**
     * Null until setModel is first called; readers get whatever was set last.
     */
    public String modelId;

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public void setModel(String modelId) {
        this.modelId = modelId;
    }
}
