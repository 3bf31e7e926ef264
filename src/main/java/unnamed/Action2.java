/*
 * Holds the parameters and one extra value for a UI action given to
 * MiddlewareProxy.executorAction. The params sit in one ordered list: setParam and its aliases
 * reset it to a single entry, addParam appends, and getParam reads the first entry. The extra
 * value is kept apart and no param call changes it.
 */
package unnamed;

import com.evtanix.app.event.param.EQParam;

import java.util.ArrayList;
import java.util.List;

/** Base of every UI action handed to MiddlewareProxy.executorAction: carries the params for the target. */
public abstract class Action2 {
    /**
     * The list is never replaced and never holds null, because both setParam and addParam skip
     * null.
     */
    private final List<EQParam> params = new ArrayList<>();
    private Object extraValue;

    /** The first param, or null. */
    public EQParam getParam() {
        // An empty list gives null rather than throwing.
        return params.isEmpty() ? null : params.get(0);
    }

    /** All params in the order they were set and added. */
    public List<EQParam> getParamList() {
        // This is the live list, so a caller that changes it changes this action's params.
        return params;
    }

    /** Replaces the params by this one (null clears them). */
    public void setParam(EQParam param) {
        // Clearing first means setParam drops every param added earlier, including ones from
        // addParam.
        params.clear();
        if (param != null) {
            params.add(param);
        }
    }

    /**
     * Same as setParam.
     */
    public void setGotoParam(EQParam param) {
        setParam(param);
    }

    /**
     * Same as setParam.
     */
    public void setParams(EQParam param) {
        setParam(param);
    }

    /** Adds a param after those already set. */
    public void addParam(EQParam param) {
        // A null param is ignored, and the list keeps what it had.
        if (param != null) {
            params.add(param);
        }
    }

    public Object getExtraValue() {
        return extraValue;
    }

    /**
     * Stored as given; nothing in this class reads it.
     */
    public void setExtraValue(Object extraValue) {
        this.extraValue = extraValue;
    }
}
