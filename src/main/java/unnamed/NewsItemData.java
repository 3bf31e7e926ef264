package unnamed;

/** Title and source of one news item in a quote page's news list. */
public class NewsItemData {
    /**
     * Both values are fixed at construction.
     */
    private final String title;
    private final String source;

    public NewsItemData(String title, String source) {
        this.title = title;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }
}
