package unnamed;

/** The warning a trade gets for a stock in its delisting period: the server's title and text. */
public class ExitMarketWarning {
    private final String title;
    private final String content;

    /**
     * Either value may be null or empty. The helper checks both before showing.
     */
    public ExitMarketWarning(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
