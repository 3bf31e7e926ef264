package unnamed;

/**
 * The HK connect (港股通) trade user (market type 119 of {@link UserInfoManager}): whether the account
 * may trade it and whether the Shanghai and Shenzhen channels are opened. What sets these flags (the
 * login reply's fields) is not shown; they keep what is set and are false until then.
 */
public class GgtUserInfo extends UserInfo {
    /**
     * Independent flags: a channel may read as opened while permitted is still false.
     */
    private boolean permitted;
    private boolean huOpened;
    private boolean shenOpened;

    public boolean isPermitted() { return permitted; }
    public void setPermitted(boolean permitted) { this.permitted = permitted; }
    public boolean isHuOpened() { return huOpened; }
    public void setHuOpened(boolean huOpened) { this.huOpened = huOpened; }
    public boolean isShenOpened() { return shenOpened; }
    public void setShenOpened(boolean shenOpened) { this.shenOpened = shenOpened; }
}
