package unnamed;

/** Goes to a page inside a frame and asks the page to confirm before it acts. */
public class ActionRequest2 extends ActionRequest {
    /**
     * False until setNeedConfirm is called; the constructor never sets it.
     */
    private boolean needConfirm;

    public ActionRequest2(int actionType, int frameId, int pageId) {
        super(actionType, frameId, pageId);
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }
}
