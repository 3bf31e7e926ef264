package unnamed;

/**
 * The forum (lgt) input box for a comment: a NewPostDialog that carries the request the comment answers
 * (post, reply and target ids) and shows "回复 name" as its hint.
 */
public class NewCommentDialog extends NewPostDialog {
    /**
     * Held only for callers to read back; this dialog never uses it itself.
     */
    private CommentHelper.CommentRequest request;
    private String toNickName;

    public void setCommentRequest(CommentHelper.CommentRequest request) { this.request = request; }
    public CommentHelper.CommentRequest getCommentRequest() { return request; }
    public void setToNickName(String name) { this.toNickName = name; }
    public String getToNickName() { return toNickName; }

    @Override
    protected CharSequence getHint() {
        // A missing or empty name gives no hint at all rather than a bare "回复 ".
        return toNickName == null || toNickName.length() == 0 ? null : "回复 " + toNickName;
    }
}
