package unnamed;

/** One entry of a read-aloud playlist: its type (0 = news article), title, id (the article's seq) and text. */
public class TtsPlayItem {
    public int type;
    public String title;
    public String id;
    public String content;
}
