package unnamed;

/** An article row of the headline feed: its module, item id, picture and source; read state as {@link ArticleItem}. */
public class NormalNewsItem extends ArticleItem {
    public String subModuleName;
    public String itemId;
    public String imageUrl;
    public String source;

    public String getSubModuleName() { return subModuleName; }
    public String getItemId() { return itemId; }
    public String getImageUrl() { return imageUrl; }
    public String getSource() { return source; }

    /** The prefix its read state is kept under (see {@link NewsReporter#saveReadState}). */
    public String getReadRecord() { return readTag; }
}
