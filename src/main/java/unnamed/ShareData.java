package unnamed;

/**
 * What the apply-query page shares (CommonApplyQueryView hands it to ApplyQuerySharePopupView.initData);
 * CommentSharePage reads a shared comment's texts from the same bean.
 */
public class ShareData extends ZhongQianInfo {
    public String comment;
    public String date;
    public String author;
    public String source;
    public String reply;

    public ShareData(int count, String time) {
        // count and time go to ZhongQianInfo; the comment fields start null and are set directly.
        super(count, time);
    }
}
