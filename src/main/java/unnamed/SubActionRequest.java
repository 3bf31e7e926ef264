package unnamed;

/** A request to open a page inside a frame, with a flag carried along with it. */
public class SubActionRequest extends ActionRequest {
    /**
     * Public, so it can be read directly; setFlag is its setter.
     */
    public boolean flag;

    public SubActionRequest(int type, int frameId, int pageId) {
        super(type, frameId, pageId);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
