package unnamed;

/**
 * A smart-trade action handed to the flash order: an action parameter whose action id is the trade action
 * (actionType: 1 buy, 2 sell; the flash order handles only these).
 */
public class SmartTradeInfo extends ActionParam {
    /**
     * Always equal to the action id passed to the base, kept here as a field.
     */
    public final int actionType;

    public SmartTradeInfo(int frameId, int actionType, int paramValue) {
        super(frameId, actionType, paramValue);
        this.actionType = actionType;
    }
}
