package unnamed;

/** A forum (lgt) user as shown beside posts and comments: id, nickname and avatar url. */
public class LgtAuthor {
    private int userId;
    private String nickName;
    private String avatarUrl;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarUrl() { return avatarUrl; }
    /**
     * Accepts any object: null stays null, anything else is stored as its toString(), e.g. the
     * number 5 becomes "5".
     */
    public void setAvatarUrl(Object avatarUrl) { this.avatarUrl = avatarUrl == null ? null : avatarUrl.toString(); }
    /** Same as getAvatarUrl (LGTNode's name). */
    public String getHeadUrl() { return avatarUrl; }
}
