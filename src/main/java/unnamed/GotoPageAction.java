package unnamed;

import com.evtanix.app.event.param.EQParam;

/** Goes to a page (frame, page): optionally without joining the back stack, or carrying a value of a given type. */
public class GotoPageAction extends ActionRequest {
    public GotoPageAction(int actionType, int frameId, int pageId) {
        super(actionType, frameId, pageId);
    }

    /**
     * With addToStack false, the page opens without joining the back stack.
     */
    public GotoPageAction(int actionType, int frameId, boolean addToStack) {
        super(actionType, frameId, addToStack);
    }

    /** With a value: the target page gets it as a parameter of valueType (none when value is null). */
    public GotoPageAction(int actionType, int frameId, byte valueType, Object value) {
        // The parameter is optional: a null value leaves the request with no parameter at all, not
        // a parameter holding null.
        super(actionType, frameId);
        if (value != null) {
            setParam(new EQParam(valueType, value));
        }
    }
}
