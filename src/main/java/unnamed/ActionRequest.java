/*
 * Holds a page jump for the executor: the action type, the target frame, a page within it, and the
 * flags that shape the jump. Many setters are aliases writing the same private field, so for each
 * field the last call wins whatever name it uses. Two public fields, skipRecord and skipAnimation,
 * act as vetoes on what the isAddToStack and isAnimation getters return. The frame id is also used
 * as the statistics name.
 */
package unnamed;

/**
 * Goes to a page: the action type (0 replaces the current page, 1 opens it), the target frame id and,
 * optionally, a page inside that frame. The flags tell the executor how to make the jump.
 */
public class ActionRequest extends Action {
    public static final int TYPE_REPLACE = 0;
    public static final int TYPE_GOTO = 1;

    private final int actionType;
    private int frameId;
    private int pageId;
    /**
     * -1 stands for no tab chosen.
     */
    private int tabIndex = -1;
    /**
     * -1 stands for no navigation frame chosen.
     */
    private int pageNaviFrameId = -1;
    private Object extraData;

    /**
     * Unlike the other flags, addToStack, needLogin and animation start true, so a plain request
     * is recorded, checks login and animates.
     */
    private boolean addToStack = true;
    private boolean needLogin = true;
    private boolean forceJump;
    private boolean animation = true;
    private boolean showLoading;
    private boolean cancelable;
    private boolean silent;
    private boolean async;
    private boolean flag;
    private boolean closeCurrent;
    private boolean needRefresh;
    private boolean useCache;
    private boolean goBackToLastTab;

    /**
     * These public fields are read and written directly, with no getters.
     */
    public boolean hkLevel2;
    public boolean columnTableInfo;
    public boolean skipRecord;
    public boolean skipAnimation;
    public boolean switchTab;
    public boolean resetTab;
    public boolean isDirect;
    public boolean isSwitchTab;
    public boolean isClearStack;
    public boolean fromPhotoPicker;
    public boolean closePhotoPicker;

    public ActionRequest(int actionType, int frameId) {
        // Without a page id, the frame id is used, so getPageId equals getTargetFrameId.
        this(actionType, frameId, frameId);
    }

    /** @param addToStack false: the page is not kept in the back stack */
    public ActionRequest(int actionType, int frameId, boolean addToStack) {
        this(actionType, frameId, frameId);
        // Set after chaining so it overrides the default true.
        this.addToStack = addToStack;
    }

    public ActionRequest(int actionType, int frameId, int pageId) {
        this.actionType = actionType;
        this.frameId = frameId;
        this.pageId = pageId;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * All the getters from here to getActionId return the same frameId.
     */
    public int getTargetFrameId() {
        return frameId;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getGotoFrameId() {
        return frameId;
    }

    public int getTargetId() {
        return frameId;
    }

    public int getId() {
        return frameId;
    }

    public int getRequestId() {
        return frameId;
    }

    public int getActionId() {
        return frameId;
    }

    public void setGotoFrameId(int frameId) {
        // Only the frame changes; pageId keeps its earlier value, which was the old frame id for
        // requests built without one.
        this.frameId = frameId;
    }

    /** The page inside the target frame (the frame id itself when none was given). */
    public int getPageId() {
        return pageId;
    }

    /** Statistics name of the target: its frame id. */
    public String getStatId() {
        // Follows setGotoFrameId, so the name always matches the current frame.
        return String.valueOf(frameId);
    }

    public String getCbasName() {
        return getStatId();
    }

    public String getPageName() {
        return getStatId();
    }

    public String getStatParam() {
        return getStatId();
    }

    public String getParams() {
        return getStatId();
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getPageNaviFrameId() {
        return pageNaviFrameId;
    }

    public void setPageNaviFrameId(int pageNaviFrameId) {
        this.pageNaviFrameId = pageNaviFrameId;
    }

    // --- back stack
    public boolean isAddToStack() {
        // skipRecord wins: with addToStack true and skipRecord true this returns false.
        return addToStack && !skipRecord;
    }

    public void setAddToStack(boolean v) {
        addToStack = v;
    }

    /**
     * All the setters down to setNeedRecord write the same addToStack field.
     */
    public void setAddToBackStack(boolean v) {
        addToStack = v;
    }

    public void setPushToStack(boolean v) {
        addToStack = v;
    }

    public void setAddToStackDirect(boolean v) {
        addToStack = v;
    }

    public void setRecordHistory(boolean v) {
        addToStack = v;
    }

    public void setAddToHistory(boolean v) {
        addToStack = v;
    }

    public void setSaveHistory(boolean v) {
        addToStack = v;
    }

    public void setNeedRecord(boolean v) {
        addToStack = v;
    }

    // --- login check before the jump
    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean v) {
        needLogin = v;
    }

    public void setCheckLogin(boolean v) {
        needLogin = v;
    }

    public void setNeedCheck(boolean v) {
        needLogin = v;
    }

    public void setNeedCheck(boolean check, boolean force) {
        // Sets the login check and forceJump together, overwriting both.
        needLogin = check;
        forceJump = force;
    }

    public void setSkipLogin(boolean v) {
        // Inverted: setSkipLogin(true) turns the login check off.
        needLogin = !v;
    }

    /** The pay-result page's name for the login check. */
    public void setNeedShowLoginPage(boolean v) {
        needLogin = v;
    }

    private boolean transparent;

    /** The page opens over the current one with a see-through background (nothing in the executor reads it yet). */
    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean v) {
        transparent = v;
    }

    // --- jump even when the page is showing, or build it anew
    public boolean isForceJump() {
        return forceJump;
    }

    /**
     * All the setters down to setOverlay write forceJump alone; none changes the action type or
     * the back stack.
     */
    public void setForceJump(boolean v) {
        forceJump = v;
    }

    public void setForce(boolean v) {
        forceJump = v;
    }

    public void setForceNew(boolean v) {
        forceJump = v;
    }

    public void setForceCreate(boolean v) {
        forceJump = v;
    }

    public void setForceCreateNewPage(boolean v) {
        forceJump = v;
    }

    public void setForceOpen(boolean v) {
        forceJump = v;
    }

    public void setForceShow(boolean v) {
        forceJump = v;
    }

    public void setReplaceOld(boolean v) {
        forceJump = v;
    }

    public void setReplace(boolean v) {
        forceJump = v;
    }

    public void setNewTask(boolean v) {
        forceJump = v;
    }

    public void setOverlay(boolean v) {
        forceJump = v;
    }

    // --- animation
    public boolean isAnimation() {
        // skipAnimation wins over animation, the same way skipRecord does for the back stack.
        return animation && !skipAnimation;
    }

    public void setNeedAnimation(boolean v) {
        animation = v;
    }

    public void setUseAnimation(boolean v) {
        animation = v;
    }

    public void setAnimate(boolean v) {
        animation = v;
    }

    // --- progress shown while the page loads
    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean v) {
        showLoading = v;
    }

    /**
     * Same field as setShowLoading.
     */
    public void setShowProgress(boolean v) {
        showLoading = v;
    }

    /** Whether back may cancel that progress; kept with it (nothing shows the progress yet). */
    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean v) {
        cancelable = v;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean v) {
        silent = v;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean v) {
        async = v;
    }

    public void setRunningInUIThread(boolean v) {
        // Inverted: running on the UI thread means not async, so setRunningInUIThread(true) makes
        // isAsync false.
        async = !v;
    }

    /**
     * Same meaning as setRunningInUIThread, with the same inversion.
     */
    public void setOnMainThread(boolean v) { setRunningInUIThread(v); }

    // --- closing the current page
    public boolean isCloseCurrent() {
        return closeCurrent;
    }

    /**
     * All the setters down to setIgnoreLastPage write the same closeCurrent field.
     */
    public void setCloseCurrentPage(boolean v) {
        closeCurrent = v;
    }

    public void setCloseOnFinish(boolean v) {
        closeCurrent = v;
    }

    public void setFinishSelf(boolean v) {
        closeCurrent = v;
    }

    public void setAutoClose(boolean v) {
        closeCurrent = v;
    }

    public void setAutoReturn(boolean v) {
        closeCurrent = v;
    }

    public void setIgnoreLastPage(boolean v) {
        closeCurrent = v;
    }

    // --- data of the target page
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean v) {
        needRefresh = v;
    }

    /**
     * Same field as setNeedRefresh.
     */
    public void setNeedRequest(boolean v) {
        needRefresh = v;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean v) {
        useCache = v;
    }

    /**
     * Same field as setUseCache.
     */
    public void setCacheable(boolean v) {
        useCache = v;
    }

    public boolean isGoBackToLastTab() {
        return goBackToLastTab;
    }

    public void setGobackToLastTab(boolean goBack, boolean addToStack) {
        goBackToLastTab = goBack;
        // Also overwrites addToStack, so an earlier setAddToStack choice is lost.
        this.addToStack = addToStack;
    }

    // --- a general flag that the target page reads
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean v) {
        // This setter and the aliases below all share one field, so requests that use two of them
        // keep only the later value.
        flag = v;
    }

    public void setPageFlag(boolean v) {
        flag = v;
    }

    public void setFlags(boolean flag, boolean addToStack) {
        this.flag = flag;
        // Like setGobackToLastTab, this replaces any earlier addToStack choice.
        this.addToStack = addToStack;
    }

    public void setActionFlag(boolean v) {
        flag = v;
    }

    public void setJumpFlag(boolean v) {
        flag = v;
    }

    public void setJumpEnabled(boolean v) {
        flag = v;
    }

    public void setGotoEnabled(boolean v) {
        flag = v;
    }

    public void setNeedJump(boolean v) {
        flag = v;
    }

    public void setSearchJump(boolean v) {
        flag = v;
    }

    public void setSwitchFlag(boolean v) {
        flag = v;
    }

    public void setFromPop(boolean v) {
        flag = v;
    }

    public void setRequestFlag(boolean v) {
        flag = v;
    }

    public void setCallbackEnabled(boolean v) {
        flag = v;
    }
}
