package unnamed;

/** What the apply-query page shares (CommonApplyQueryView hands it to ApplyQuerySharePopupView.initData). */
public class ShareData extends ZhongQianInfo {
    public ShareData(int count, String time) {
        super(count, time);
    }
}
