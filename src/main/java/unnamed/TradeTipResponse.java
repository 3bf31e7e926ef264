package unnamed;

/**
 * A tip the trade server sends before an order goes through (id 3049): its text, title, the
 * labels of the continue and cancel buttons, and how it is shown (0 plain text, 1 HTML).
 * It is a structure of its own, not an ErrorMessage: the trade pages test for ErrorMessage first.
 */
public class TradeTipResponse extends DataStruct {
    private final int id;
    private final String title;
    private final String content;
    private final int tipType;
    private final String okText;
    private final String cancelText;
    /**
     * frameId and pageId stay 0 until setSource is called.
     */
    private int frameId;
    private int pageId;

    public TradeTipResponse(int id, String title, String content, int tipType, String okText, String cancelText) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.tipType = tipType;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /** The frame and page of the request it answers, and the request's instance id. */
    public void setSource(int frameId, int pageId, int instanceId) {
        this.frameId = frameId;
        this.pageId = pageId;
        // The instance id is kept by DataStruct through its setter, not in a field of this class.
        setInstanceId(instanceId);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getPageId() {
        return pageId;
    }

    @Override
    public int getType() {
        // Returns the display kind (0 plain text, 1 HTML), not the tip id. The id, e.g. 3049,
        // comes from getId.
        return tipType;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
