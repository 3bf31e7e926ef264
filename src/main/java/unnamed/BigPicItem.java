package unnamed;

/**
 * One piece of operations content of the trade pages (a big picture, a notice or a text), as
 * BigPicManager hands it out. The flag fields are the strings the views compare with "1":
 * closeable (a close button shows) and persistFlag (closing removes it for good). type is the
 * notice kind the notice view switches on ("1"/"3" dialog, "2"/"4" link).
 */
public class BigPicItem {
    /**
     * An empty id makes BigPicFilter.isVisible hide the item; the id is also the key of its saved
     * closed state.
     */
    protected String id;
    /**
     * Kept as a string; the notice view compares it with "1" to "4".
     */
    protected String type;
    protected String title;
    protected String content;
    protected String imageUrl;
    protected String jumpUrl;
    /**
     * Both flags are strings, so a view must compare with "1"; null or any other value means no.
     */
    protected String closeable;
    protected String persistFlag;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    /** "1" when the item may be closed. */
    public String isCloseable() { return closeable; }
    public void setCloseable(String closeable) { this.closeable = closeable; }
    /** "1" when a closed item is removed from BigPicManager for good. */
    public String getPersistFlag() { return persistFlag; }
    public void setPersistFlag(String persistFlag) { this.persistFlag = persistFlag; }
}
