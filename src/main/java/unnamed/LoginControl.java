package unnamed;

/**
 * Function statistics of the user info pages: a page submits its function data (ExtraData) when
 * shown, and reports the functions used on it. Records go to the local statistics log.
 */
public final class LoginControl {
    public static final LoginControl Companion = new LoginControl();
    private ExtraData extraData;

    private LoginControl() {
    }

    /** The function data waiting to be submitted, or null. */
    public synchronized ExtraData getExtraData() {
        return extraData;
    }

    public synchronized void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    /** Records the page's function data. */
    public void submitExtraData(ExtraData data) {
        if (data != null) {
            StatisticsLogger.sendRecord("func", data.getFuncName(), data);
        }
    }

    /** Records that the function {@code funcName} was shown; {@code immediate} asks for it to be sent at once. */
    public void reportFunc(String funcName, boolean immediate) {
        StatisticsLogger.sendStat(funcName, immediate);
    }

    /** Records an action ({@code type}, 1 for a click) on the function {@code funcName}. */
    public void reportFuncAction(int type, String funcName, boolean immediate) {
        StatisticsLogger.sendAction(type, funcName, immediate);
    }
}
