package unnamed;

/** Which stock selection the result page shows: the selection model (stock type) and its feature id. */
public class SelectStockParam {
    /**
     * Both values are fixed at construction; a different selection needs a new instance.
     */
    private final int modelId;
    private final int featureId;

    public SelectStockParam(int modelId, int featureId) {
        this.modelId = modelId;
        this.featureId = featureId;
    }

    public int getModelId() {
        return modelId;
    }

    public int getFeatureId() {
        return featureId;
    }
}
