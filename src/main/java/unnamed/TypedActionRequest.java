package unnamed;

import com.evtanix.app.event.param.EQParam;

/**
 * Goes to the list page of one special-list type (65021, 65025, ...): prepare() hands the type to
 * the target page, as the extra value and as a parameter of the given value type.
 */
public class TypedActionRequest extends ActionRequest {
    private final byte valueType;
    private final int type;

    public TypedActionRequest(int actionType, int frameId, byte valueType, int type) {
        super(actionType, frameId);
        this.valueType = valueType;
        this.type = type;
    }

    public void prepare() {
        // The same type goes in twice: bare as the extra value, and tagged with valueType as the
        // parameter.
        setExtraValue(Integer.valueOf(type));
        setParam(new EQParam(valueType, Integer.valueOf(type)));
    }
}
