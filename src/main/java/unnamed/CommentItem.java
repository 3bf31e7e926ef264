/*
 * Holds one post: its server fields, a PostInfo carrying the id and the server's total comment
 * count, the comments loaded so far, and view state. The view state covers the shown count,
 * whether the list is expanded and the load state. The number of unloaded comments comes from
 * comparing the PostInfo total with the loaded list. The more-row state combines that with
 * expanded, shownCount and loadState. Preview rows are plain SpannableStrings built from the first
 * shownCount comments, and an item with an ad config stands for an ad row rather than a post.
 */
package unnamed;

import com.evtanix.android.component.ad.LgtAdConfigModel;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the stock forum (lgt) with its loaded comments and its comment-loading state.
 * Used by LgtContent, LgtAlertContent, CommentView, PostView and LGTNode. The next page of comments
 * starts after getLastCommentId; the load state is 4 loading, 6 failed, 7 loaded. The server's field
 * names are not known (see CommentHelper).
 */
public class CommentItem {
    private int postId;
    private int userId;
    private String content;
    private long time;
    private String from;
    /**
     * Never null: setPostInfo replaces a null with a fresh instance, so getCommentCount reads it
     * directly.
     */
    private PostInfo postInfo = new PostInfo();
    private final List<Comment> comments = new ArrayList<>();
    private int loadState;
    private int shownCount;
    private int showLimit;
    private int showStatus;
    private int pendingShowNum;
    private boolean expanded;
    private boolean ad;
    private LgtAdConfigModel adConfig;
    private int num;

    public int getPostId() { return postId; }
    /**
     * Mirrored into postInfo so both ids agree; setPostInfo copies the id the other way.
     */
    public void setPostId(int postId) { this.postId = postId; postInfo.setPostId(postId); }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    /** The author is the posting user. */
    public int getAuthorId() { return userId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    /** Post time as the server gives it (seconds for posts made locally, see LgtContent). */
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTimeAndFrom() {
        // Values below 100,000,000,000 are taken as seconds and multiplied by 1000, larger ones as
        // milliseconds; 5,000 becomes 5,000,000 ms. A time of 0 or less gives an empty time part.
        // Formatting uses the China locale and the device time zone.
        String t = time <= 0 ? "" : new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time < 100000000000L ? time * 1000 : time));
        if (from == null || from.length() == 0) return t;
        // The two parts are joined with one space, and an empty part is left out so no stray space
        // appears.
        return t.length() == 0 ? from : t + " " + from;
    }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public PostInfo getPostInfo() { return postInfo; }
    public void setPostInfo(PostInfo info) {
        // A null info becomes an empty one and the post id is left unchanged. A non-null info also
        // replaces the post id, and with it the comment count.
        this.postInfo = info == null ? new PostInfo() : info;
        if (info != null) postId = info.getPostId();
    }

    /** The comments loaded so far, in order. */
    public List<Comment> getComments() { return comments; }
    /** The comments to show: the first shownCount ones. */
    public List<Comment> getPreviewCommentList() {
        // Clamped to between 0 and the loaded size: a negative shownCount gives an empty list and
        // one beyond the loaded count gives them all. The copy is not changed by later additions
        // to comments.
        return new ArrayList<>(comments.subList(0, Math.min(Math.max(shownCount, 0), comments.size())));
    }
    /** The rows of the shown comments ("name: text" or "name 回复 name2: text"). */
    public List<SpannableString> getPreviewComments() { return toRows(getPreviewCommentList()); }
    /** The rows of the shown comments (LgtAlertContent's name). */
    public List<SpannableString> getCommentList() { return getPreviewComments(); }

    private static List<SpannableString> toRows(List<Comment> list) {
        List<SpannableString> rows = new ArrayList<>();
        for (Comment c : list) {
            // A missing nick name falls back to the numeric user id.
            String from = c.getNickName() != null ? c.getNickName() : String.valueOf(c.getUserId());
            StringBuilder sb = new StringBuilder(from);
            // The reply part needs both a reply user and a reply comment; a reply user alone shows
            // as a plain comment.
            if (c.getReplyUserId() != 0 && c.getReplyCommentId() != 0) {
                String to = c.getReplyNickName() != null ? c.getReplyNickName() : String.valueOf(c.getReplyUserId());
                sb.append(" 回复 ").append(to);
            }
            sb.append(": ").append(c.getContent() == null ? "" : c.getContent());
            rows.add(new SpannableString(sb.toString()));
        }
        return rows;
    }
    public void addComment(Comment c) { if (c != null) comments.add(c); }
    public void addComments(List<Comment> list) { if (list != null) comments.addAll(list); }
    /**
     * Counts loaded comments only; getCommentCount is the server total.
     */
    public int getLoadedCount() { return comments.size(); }
    public int getCommentCount() { return postInfo.getCommentCount(); }
    public void setCommentCount(int count) { postInfo.setCommentCount(count); }
    /** Comments on the server not loaded yet. */
    public int getMoreCommentCount() { return Math.max(0, getCommentCount() - comments.size()); }
    public boolean hasMore() { return getMoreCommentCount() > 0; }
    public int getReplyCount() { return getCommentCount(); }
    /**
     * 0 when nothing is loaded; otherwise the id of the last comment in list order, not the
     * largest id.
     */
    public int getLastCommentId() { return comments.isEmpty() ? 0 : comments.get(comments.size() - 1).getCommentId(); }

    public int getLoadState() { return loadState; }
    public void setLoadState(int state) { this.loadState = state; }
    /**
     * The state of the "more" row CommentView shows: 4/5 loading and 6 failed as set; else 1 (collapse and
     * more), 2 (collapse only), 3 (more only) or 0 (none) from expanded and whether more comments exist.
     */
    public int getCommentStatus() {
        // A loading or failed state takes precedence, so the row shows it even when nothing more
        // exists.
        if (loadState == 4 || loadState == 5 || loadState == 6) return loadState;
        // There is more to show when the server holds unloaded comments or when loaded ones are
        // hidden past shownCount. Example: total 10, loaded 3, shown 3 and not expanded gives 3;
        // the same with expanded gives 1.
        boolean more = hasMore() || shownCount < comments.size();
        if (expanded) return more ? 1 : 2;
        return more ? 3 : 0;
    }
    public void resetLoadState() { loadState = 0; }
    /**
     * 7 is not tested in getCommentStatus, so a finished item falls through to the computed
     * states, just as 0 does.
     */
    public void finishLoading() { loadState = 7; }
    public int getShownCount() { return shownCount; }
    public void setShownCount(int count) { this.shownCount = count; }
    /**
     * getShowNum and setShowNum share shownCount with getShownCount and setShownCount.
     */
    public int getShowNum() { return shownCount; }
    public void setShowNum(int n) { this.shownCount = n; }
    public int getPendingShowNum() { return pendingShowNum; }
    public void setPendingShowNum(int n) { this.pendingShowNum = n; }
    public int getShowLimit() { return showLimit; }
    public void setShowLimit(int n) { this.showLimit = n; }
    public int getShowStatus() { return showStatus; }
    public void setShowStatus(int s) { this.showStatus = s; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public boolean isAd() { return ad; }
    public void setAd(boolean ad) { this.ad = ad; }
    public LgtAdConfigModel getAdConfig() { return adConfig; }
    /**
     * Setting a config also sets the ad flag, and setting null clears it; setAd alone leaves the
     * config as it is.
     */
    public void setAdConfig(LgtAdConfigModel config) { this.adConfig = config; this.ad = config != null; }

    /** Post counters. */
    public static class PostInfo {
        private int postId;
        private int commentCount;
        public int getPostId() { return postId; }
        public void setPostId(int postId) { this.postId = postId; }
        public int getCommentCount() { return commentCount; }
        public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    }

    /** One comment of a post, possibly a reply to another user's comment. */
    public static class Comment {
        private int commentId;
        private int postId;
        private int userId;
        private String nickName;
        private String content;
        private long time;
        private int replyCommentId;
        /**
         * 0 when the comment replies to no one, which is also what the parser stores when the
         * field is absent.
         */
        private int replyUserId;
        private String replyNickName;

        public int getCommentId() { return commentId; }
        public void setCommentId(int id) { this.commentId = id; }
        public int getPostId() { return postId; }
        public void setPostId(int id) { this.postId = id; }
        public int getUserId() { return userId; }
        public void setUserId(int id) { this.userId = id; }
        public int getAuthorId() { return userId; }
        /**
         * The author, target and reply-id aliases read and write the same fields as the user,
         * reply-user and reply-comment accessors.
         */
        public void setAuthorId(int id) { this.userId = id; }
        public String getNickName() { return nickName; }
        public void setNickName(String n) { this.nickName = n; }
        public String getAuthorName() { return nickName; }
        public void setAuthorName(String n) { this.nickName = n; }
        public String getContent() { return content; }
        public void setContent(String c) { this.content = c; }
        public long getTime() { return time; }
        public void setTime(long t) { this.time = t; }
        public int getReplyCommentId() { return replyCommentId; }
        public void setReplyCommentId(int id) { this.replyCommentId = id; }
        public int getReplyId() { return replyCommentId; }
        public void setReplyId(int id) { this.replyCommentId = id; }
        public int getReplyUserId() { return replyUserId; }
        public void setReplyUserId(int id) { this.replyUserId = id; }
        public int getTargetId() { return replyUserId; }
        public void setTargetId(int id) { this.replyUserId = id; }
        public String getReplyNickName() { return replyNickName; }
        public void setReplyNickName(String n) { this.replyNickName = n; }
        public String getTargetName() { return replyNickName; }
        public void setTargetName(String n) { this.replyNickName = n; }
    }
}
