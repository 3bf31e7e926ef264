package unnamed;

/** A request to go to a frame (page) by id. */
public class GotoFrameAction extends ActionRequest {
    /**
     * actionType and frameId go to ActionRequest unchanged; no page id is given.
     */
    public GotoFrameAction(int actionType, int frameId) {
        super(actionType, frameId);
    }
}
