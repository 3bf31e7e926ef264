package unnamed;

/** An ActionRequest that carries a one-byte mode and may close the page it leaves. */
public class ExtendedActionRequest extends ActionRequest {
    private final byte mode;

    public ExtendedActionRequest(int actionType, int frameId, byte mode, int pageId) {
        super(actionType, frameId, pageId);
        this.mode = mode;
    }

    public byte getMode() {
        return mode;
    }

    /**
     * This is another name for setCloseCurrentPage. The mode byte plays no part in it.
     */
    public void setClearCurrentPage(boolean clear) {
        setCloseCurrentPage(clear);
    }
}
