package unnamed;

/** A WeChat mini-program to share: its id (user name), page, fallback web page, texts and images. */
public class MiniProgramInfo {
    public final int shareType;
    /**
     * Package-private fields that MiniProgramInfoFactory.Builder fills in.
     */
    String userName;
    String webpageUrl;
    String thumbUrl;
    String path;
    String title;
    String desc;
    int programType;
    boolean withShareTicket;
    /**
     * The only field with a public setter. The Builder has no step for it.
     */
    String hdImageUrl;

    MiniProgramInfo(int shareType) {
        this.shareType = shareType;
    }

    public void setHdImageUrl(String hdImageUrl) {
        this.hdImageUrl = hdImageUrl;
    }
}
