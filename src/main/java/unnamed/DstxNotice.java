package unnamed;

/** One notice of the stock's "big events" strip: time, title, content, an optional button and where it leads. */
public class DstxNotice {
    /** Jump type (as text) of a notice that opens the risk detail. */
    public static final String JUMP_TYPE_RISK = "2";

    /**
     * Plain holder. No field is checked or defaulted, so each text getter returns null and
     * getJumpType() returns 0 until set.
     */
    private String time;
    private String title;
    private String content;
    private String buttonText;
    private String url;
    private String showEntrance;
    /**
     * An int, while JUMP_TYPE_RISK is text. Comparing the two needs a conversion.
     */
    private int jumpType;
    private String cate;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(String showEntrance) {
        this.showEntrance = showEntrance;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
