package unnamed;

/** What the photo-edit share page shares: whether it goes to WeChat (its image is saved for it). */
public class ShareModel {
    /**
     * False until set, so a share is not for WeChat by default.
     */
    private boolean wechatShare;

    public void setWechatShare(boolean wechatShare) { this.wechatShare = wechatShare; }

    public boolean isWechatShare() { return wechatShare; }
}
