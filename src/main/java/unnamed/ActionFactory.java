/*
 * Builds page jumps that carry a stock market and a goto type on top of ActionRequest. Every
 * static creator comes down to createAction, which makes an open-type request whose page id equals
 * its frame id. The id and key helpers build such a request only to read its frame id back. The
 * instance setters map their names onto the ActionRequest flags they share.
 */
package unnamed;

/**
 * A page jump for a stock of one market: the market tells the target page which kind of stock it
 * shows. The static methods build one for a page id and a market.
 */
public class ActionFactory extends ActionRequest {
    private final byte gotoType;
    private final String market;
    private String name;

    /**
     * The two-argument super call makes the page id equal to frameId.
     */
    public ActionFactory(int actionType, int frameId, byte gotoType, String market) {
        super(actionType, frameId);
        this.gotoType = gotoType;
        this.market = market;
    }

    public static ActionRequest createAction(int frameId, String market) {
        // Always action type 1 (TYPE_GOTO) with goto type 1. Example: createAction(2200, "HK")
        // opens frame 2200, page 2200, market "HK".
        return new ActionFactory(1, frameId, (byte) 1, market);
    }

    /**
     * This and the other static creators down to createStockPageAction are plain aliases of
     * createAction and give equal requests.
     */
    public static ActionRequest create(int frameId, String market) {
        return createAction(frameId, market);
    }

    public static ActionRequest buildStockAction(int frameId, String market) {
        return createAction(frameId, market);
    }

    public static ActionRequest createActionByMarket(int frameId, String market) {
        return createAction(frameId, market);
    }

    public static ActionRequest createByMarket(int frameId, String market) {
        return createAction(frameId, market);
    }

    public static ActionRequest createGotoAction(int frameId, String market) {
        return createAction(frameId, market);
    }

    public static ActionRequest createRequest(int frameId, String market) {
        return createAction(frameId, market);
    }

    public static ActionRequest createStockAction(int frameId, String market) {
        return createAction(frameId, market);
    }

    public static ActionRequest createStockPageAction(int frameId, String market) {
        return createAction(frameId, market);
    }

    /** The frame that createAction(frameId, market) goes to. */
    public static int getPageId(int frameId, String market) {
        // The result is always frameId, whatever the market: getPageId(2200, "US") is 2200.
        return createAction(frameId, market).getTargetFrameId();
    }

    public static int newActionId(int frameId, String market) {
        return getPageId(frameId, market);
    }

    public static int createRequestId(int frameId, String market) {
        return getPageId(frameId, market);
    }

    /** Statistics key of that frame. */
    public static String getKey(int frameId, String market) {
        // Example: getKey(2200, "US") gives "2200".
        return String.valueOf(getPageId(frameId, market));
    }

    public static String getPageTarget(int frameId, String market) {
        return getKey(frameId, market);
    }

    public byte getGotoType() {
        return gotoType;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAutoJump(boolean v) {
        // setAutoJump and setNeedSwitch write the same inherited flag, so the later call wins.
        setFlag(v);
    }

    public void setNeedSwitch(boolean v) {
        setFlag(v);
    }

    public void setNeedPush(boolean v) {
        // Writes ActionRequest's addToStack, which skipRecord can still override when it is read.
        setAddToStack(v);
    }

    public void setJumpFlags(boolean flag, boolean addToStack) {
        // Sets the flag and addToStack in one call and overwrites both earlier choices.
        setFlags(flag, addToStack);
    }

    public void setShowAnimation(boolean v) {
        setNeedAnimation(v);
    }

    public void setReplaceTop(boolean v) {
        // Sets forceJump through setReplace; the action type stays unchanged.
        setReplace(v);
    }
}
