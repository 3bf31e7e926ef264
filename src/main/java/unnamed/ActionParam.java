package unnamed;

/** Param value of a menu or control action (EQParam value type 30): the frame it came from, its id and value. */
public class ActionParam {
    /**
     * All three are fixed at construction.
     */
    private final int frameId;
    private final int actionId;
    private final int paramValue;

    public ActionParam(int frameId, int actionId, int paramValue) {
        this.frameId = frameId;
        this.actionId = actionId;
        this.paramValue = paramValue;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getActionId() {
        return actionId;
    }

    /**
     * Returns the action id, not the frame id.
     */
    public int getId() {
        return actionId;
    }

    public int getParamValue() {
        return paramValue;
    }
}
