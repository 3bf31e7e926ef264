package unnamed;

/** One stock selection condition: its title, an optional description and its feature id. */
public class SelectStockItem {
    private final String title;
    /**
     * May be null; the adapter then hides the description line.
     */
    private final String description;
    private final int featureId;

    public SelectStockItem(String title, String description, int featureId) {
        this.title = title;
        this.description = description;
        this.featureId = featureId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getFeatureId() {
        return featureId;
    }
}
