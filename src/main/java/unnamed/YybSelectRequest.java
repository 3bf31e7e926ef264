package unnamed;

/**
 * What the add-account login hands the sales-department (yyb) selection (frame 2013): the broker
 * whose departments are listed, the frame asking, whether it goes back after the choice, the login
 * type. No page of frame 2013 is in the tree, so nothing chooses one and the callback is not kept.
 */
public class YybSelectRequest {
    /** Told the chosen sales department. */
    public interface Callback {
        void onSelected(AccountInfo2 yyb);
    }

    public final String brokerId;
    public final int fromFrameId;
    public final boolean goBack;
    public final int loginType;

    public YybSelectRequest(String brokerId, int fromFrameId, boolean goBack, int loginType) {
        this.brokerId = brokerId;
        this.fromFrameId = fromFrameId;
        this.goBack = goBack;
        this.loginType = loginType;
    }

    public void setCallBack(Callback callBack) { }
}
