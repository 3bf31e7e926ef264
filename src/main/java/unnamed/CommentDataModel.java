/*
 * Holds one loaded page of posts in display order, plus a map from user id to author. The parsers
 * fill the map so that comment writers' names can be resolved by id. Parsed posts are appended at
 * the end, while addPost puts a post at the front. Comments reach their post through its id, and
 * the answer's code is kept alongside for callers to check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of forum (lgt) posts with their authors, as parsed by CommentHelper. An error/result code of 0
 * means a good answer.
 */
public class CommentDataModel {
    private final List<CommentItem> posts = new ArrayList<>();
    private final Map<Integer, LgtAuthor> authors = new HashMap<>();
    private int errorCode;

    public List<CommentItem> getPosts() { return posts; }
    /** Same list as getPosts (LGTNode's name). */
    public List<CommentItem> getItems() { return posts; }
    public int size() { return posts.size(); }
    public CommentItem getPost(int position) {
        // An out-of-range position gives null instead of an exception.
        return position >= 0 && position < posts.size() ? posts.get(position) : null;
    }
    public CommentItem getItem(int position) { return getPost(position); }
    public CommentItem findPost(int postId) {
        for (CommentItem item : posts) {
            // Linear scan that skips null entries; with duplicate post ids, the first match in
            // list order wins.
            if (item != null && item.getPostId() == postId) return item;
        }
        return null;
    }
    public int indexOfPost(int postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i) != null && posts.get(i).getPostId() == postId) return i;
        }
        // -1 when no post has the id.
        return -1;
    }
    /** A new post goes first. */
    public void addPost(CommentItem item) { if (item != null) posts.add(0, item); }
    public void addItem(CommentItem item) { if (item != null) posts.add(item); }
    /** A new comment (LgtAlertContent's name): same as addComment. */
    public void addItem(CommentItem.Comment comment) { addComment(comment); }
    /** Adds a comment to its post (found by post id); the post's comment count grows by one. */
    public void addComment(CommentItem.Comment comment) {
        if (comment == null) return;
        CommentItem post = findPost(comment.getPostId());
        if (post != null) {
            post.addComment(comment);
            // The count is the server total rather than the loaded size, so bumping it keeps the
            // number of still-unloaded comments (total minus loaded) unchanged. A comment whose
            // post is not in this page is dropped without notice.
            post.setCommentCount(post.getCommentCount() + 1);
        }
    }
    /**
     * A later author with the same user id replaces the earlier one.
     */
    public void addAuthor(LgtAuthor author) { if (author != null) authors.put(author.getUserId(), author); }
    public LgtAuthor getAuthor(int userId) { return authors.get(userId); }
    public Map<Integer, LgtAuthor> getAuthors() { return authors; }
    public String getNickName(int userId) {
        LgtAuthor a = authors.get(userId);
        return a == null ? null : a.getNickName();
    }
    public String getAuthorName(int userId) { return getNickName(userId); }
    /** Adds the posts and authors of a next page. */
    public void append(CommentDataModel other) {
        if (other == null) return;
        posts.addAll(other.posts);
        // Posts are appended without checking for ids already present; the next page's authors
        // override entries with the same id.
        authors.putAll(other.authors);
    }
    /**
     * The code is reset to 0 too, the value read as a good answer.
     */
    public void clear() { posts.clear(); authors.clear(); errorCode = 0; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int code) { this.errorCode = code; }
    public int getResultCode() { return errorCode; }

}
