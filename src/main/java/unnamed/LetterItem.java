package unnamed;

/** One in-app letter of the user's letter list: id, title, send time, the url it opens, read flag. */
public class LetterItem {
    private String id;
    private String title;
    /**
     * The send time as text, stored without parsing.
     */
    private String time;
    private String url;
    /**
     * False until setRead(true), so a new item counts as unread.
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
