package unnamed;

/**
 * A pushed or in-app message handed to the message pages: how it opens (operate type 1 push,
 * 2 in-app letter, 3 reminder; push type 1/2 are price warnings shown from a template), where,
 * and its text.
 */
public class MessageInfo {
    /**
     * summary is never set here, so it stays null until someone sets it.
     */
    public String content;
    public String summary;
    private String seq;
    private String url;
    private int operateType;
    private int pushType;
    private String time;
    private String body;
    private String publishTime;
    private String description;

    /**
     * url comes after the two ints, and time and body after it. All three are Strings, so swapped
     * arguments still compile.
     */
    public MessageInfo(String seq, int operateType, int pushType, String url, String time, String body) {
        this.seq = seq;
        this.operateType = operateType;
        this.pushType = pushType;
        this.url = url;
        this.time = time;
        // publishTime starts equal to time. content and description start equal to body, and the
        // public content can later differ from body.
        this.publishTime = time;
        this.body = body;
        this.content = body;
        this.description = body;
    }

    public String getSeq() {
        return seq;
    }

    public String getUrl() {
        return url;
    }

    public int getOperateType() {
        return operateType;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTime() {
        return time;
    }

    public String getBody() {
        return body;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }
}
