package unnamed;

/**
 * The white-screen check of one rendered page: the page's render details, the check's result
 * (1 normal, 2 could not check, other values a white screen) and the time it was checked.
 */
public class WhiteScreenRecord extends RenderInfo {
    public int checkResult;
    public long checkTime;

    /**
     * Copies the render fields one by one. checkResult and checkTime stay 0 until they are set.
     */
    public WhiteScreenRecord(RenderInfo info) {
        businessName = info.businessName;
        businessVersion = info.businessVersion;
        renderType = info.renderType;
        jsPath = info.jsPath;
        renderResult = info.renderResult;
        timeCost = info.timeCost;
        byteCode = info.byteCode;
        setErrorMsg(info.getErrorMsg());
    }
}
