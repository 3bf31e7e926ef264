package unnamed;

/**
 * What a scanned PC-login QR code carries from the scan page to the confirm page: the qr id, the urls the code
 * names, the caller's frame, and the state of the login. The user is the app's logged-in user.
 */
public class PCLoginParam implements Cloneable {
    /**
     * The urls start empty rather than null, so they can be compared or joined before the scan
     * page sets them.
     */
    private String qrid = "";
    private String url = "";
    private String webUrl = "";
    private String scanUrl = "";
    private String checkUrl = "";
    private String action;
    /**
     * -1000 stands for "not set yet" here and in status and resultCode; callerFrameId starts at 0
     * instead.
     */
    private int pageId = -1000;
    private int callerFrameId;
    private int status = -1000;
    private int resultCode = -1000;
    private boolean pcLogin;
    private boolean pcLoginPending;

    public String getQrid() {
        return qrid;
    }

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    /** The logged-in user's id, or null when nobody is logged in. */
    public String getUserId() {
        // Read from the singleton on every call, so a clone reports whoever is logged in now, not
        // at scan time.
        return UserManager.INSTANCE.getUserId();
    }

    public String getLoginInfo() {
        return getUserId();
    }

    public String getAction() {
        return action;
    }

    public int getPageId() {
        return pageId;
    }

    public int getCallerFrameId() {
        return callerFrameId;
    }

    public void setCallerFrameId(int callerFrameId) {
        this.callerFrameId = callerFrameId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isPcLogin() {
        return pcLogin;
    }

    public void setPcLogin(boolean pcLogin) {
        this.pcLogin = pcLogin;
    }

    public boolean isPcLoginPending() {
        return pcLoginPending;
    }

    public void setPcLoginPending(boolean pending) {
        this.pcLoginPending = pending;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
