package unnamed;

/** A special-topic row of the headline feed (view type 4): a {@link LinkItem} with its module, item id and picture. */
public class SpecialTopicItem extends LinkItem {
    public String subModuleName;
    public String itemId;
    public String imageUrl;

    {
        // Runs before any constructor body, so every special-topic item reports view type 4 unless
        // a subclass constructor changes it.
        viewType = 4;
    }

    public String getSubModuleName() { return subModuleName; }
    public String getItemId() { return itemId; }
    public String getImageUrl() { return imageUrl; }

    /** The prefix its read state is kept under (see {@link NewsReporter#saveReadState}). */
    public String getReadRecord() { return readTag; }
}
