/*
 * Holds one server text reply: the code, caption and content are fixed at construction, while
 * where the reply came from and its optional ids are set afterwards. Many getters are aliases of
 * the same three values, so callers written against any of those names see the same reply.
 */
package unnamed;

/**
 * A text reply of the server: an id (the error or result code), a caption and the content to show,
 * with the frame, page and instance of the request it answers.
 */
public class ErrorMessage extends DataStruct {
    private final int id;
    private final String caption;
    private final String content;
    /**
     * Zero until setSource runs; getType falls back to it when no type is set.
     */
    private int frameId;
    private int pageId;
    /**
     * Zero means unset: with clickId 0 and code 3004, getClickId returns 3004, and once clickId 7
     * is set it returns 7.
     */
    private int clickId;
    private int functionId;
    private int textId;
    private int tipId;

    /**
     * Caption and content may be null; they are returned exactly as given.
     */
    public ErrorMessage(int id, String caption, String content) {
        this.id = id;
        this.caption = caption;
        this.content = content;
    }

    public int getId() { return id; }
    public int getErrorCode() { return id; }
    public int getCode() { return id; }

    public String getCaption() { return caption; }
    public String getTitle() { return caption; }

    public String getContent() { return content; }
    public String getMessage() { return content; }
    public String getText() { return content; }
    public String getErrorContent() { return content; }
    public String getErrorMessage() { return content; }
    public String getErrorMsg() { return content; }
    public String getErrorText() { return content; }
    public String getServerInfo() { return content; }

    public int getFrameId() { return frameId; }
    public int getPageId() { return pageId; }
    /** The click id a page reacts to: the one set, else the reply's code. */
    public int getClickId() { return clickId != 0 ? clickId : id; }
    /** The type set on the reply, else the frame it came from. */
    @Override public int getType() { return super.getType() != 0 ? super.getType() : frameId; }
    public int getFunctionId() { return functionId; }
    public int getTextId() { return textId; }
    public int getTipId() { return tipId; }

    /** Where the reply came from: the request's frame, page and instance. */
    public void setSource(int frameId, int pageId, int instanceId) {
        this.frameId = frameId;
        this.pageId = pageId;
        // The instance id is kept by DataStruct, not in a field of this class.
        setInstanceId(instanceId);
    }

    public void setClickId(int clickId) { this.clickId = clickId; }
    public void setFunctionId(int functionId) { this.functionId = functionId; }
    public void setTextId(int textId) { this.textId = textId; }
    public void setTipId(int tipId) { this.tipId = tipId; }

    /**
     * Reads from DataStruct's extra store under the given key.
     */
    public Object getExtra(String key) { return getExtraData(key); }
}
