package unnamed;

/**
 * A self-stock column from a stock query's index (recommended or grouped on the add page): the
 * index name is its code; the chunk, label, flags and source say how its values are fetched and
 * shown. Two columns with the same code are the same column.
 */
public class SelfHeadSub extends SelfHeadItem {
    private String indexName;
    private String chunk;
    private String timestamp;
    private String showName;
    private String subtitle;
    /**
     * -1 until an index is set.
     */
    private int index = -1;
    private String label;
    private int flags;
    private boolean selectable;
    private String source;

    public String getCode() {
        return indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    /** The chunk used when the index names none: the whole value. */
    public String getDefaultChunk() {
        return "";
    }

    public String getChunk() {
        return chunk;
    }

    public void setChunk(String chunk) {
        this.chunk = chunk;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by index name alone, so a column with no index name equals nothing, not even
        // itself.
        return o instanceof SelfHeadSub && indexName != null && indexName.equals(((SelfHeadSub) o).indexName);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: columns with the same index name hash alike; without a name, 0.
        return indexName != null ? indexName.hashCode() : 0;
    }
}
