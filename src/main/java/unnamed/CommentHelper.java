/*
 * Turns the forum server's JSON text into CommentDataModel, CommentItem and CommentResult objects.
 * The opt* getters of org.json give defaults for missing fields, so only text that is not a JSON
 * object reaches the catch blocks. Users are read before posts and comments, so each comment can
 * take its writer's and reply target's nick names from the model's author map. parseComments adds
 * a next page of comments to a post already held in a model, so parsePostList must have built that
 * model first. insertAds places at most one ad row into a first page.
 */
package unnamed;

import com.evtanix.android.component.ad.LgtAdConfigModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Parses the stock forum (lgt) answers and carries its send requests, for LgtContent, LgtAlertContent,
 * CommentView and LGTNode.
 *
 * NOT KNOWN: the server's JSON field names. The parsers read an assumed shape, named once in the
 * constants below: {"errorcode":n, "errormsg":"..", "result":{"posts":[post..], "users":[user..]}},
 * a post {"pid","uid","content","ctime","from","replycount","comments":[comment..]}, a comment
 * {"cid","pid","uid","content","ctime","rcid","ruid"}, a user {"uid","nickname","avatar"} and a send
 * answer {"errorcode","errormsg","result":{"id"}}. Result codes follow the callers: 0 good, 2 failed
 * (no or bad answer), -8 no more data, other codes are the server's.
 */
public final class CommentHelper {
    /**
     * Keys read from the top level and the result object; the post, comment and user field names
     * are written inline in the parsers.
     */
    private static final String K_CODE = "errorcode";
    private static final String K_MSG = "errormsg";
    private static final String K_RESULT = "result";
    private static final String K_POSTS = "posts";
    private static final String K_USERS = "users";
    private static final String K_COMMENTS = "comments";

    private CommentHelper() {}

    /** A comment to send (LgtContent names: authorId/targetId/replyId; LgtAlertContent: senderId/replyUserId/replyCommentId). */
    public static class CommentRequest {
        public int postId;
        public int authorId;
        public int targetId;
        public int replyId;
        public int senderId;
        public int replyUserId;
        public int replyCommentId;
        public String content;
        public String userId;
        /** The server's answer text, filled after sending. */
        public String response;
    }

    /** A new post to send. */
    public static class NewPostRequest {
        public String content;
        public String userId;
        public String response;
    }

    /** The answer to a send: code 0 is success, id/commentId the new post or comment id. */
    public static class CommentResult {
        /**
         * Starts at 2, so an empty or unparseable answer reads as a failure.
         */
        public int code = 2;
        public String message;
        public int id;
        public int commentId;
    }

    public static CommentDataModel parse(int type, String json) { return parsePostList(type, json); }
    public static CommentDataModel parseDataModel(int type, String json) { return parsePostList(type, json); }

    /** Parses a page of posts; null when the text is empty or not JSON. */
    public static CommentDataModel parsePostList(int type, String json) {
        // Blank input gives null rather than a model with an error code.
        if (json == null || json.trim().length() == 0) return null;
        try {
            JSONObject root = new JSONObject(json);
            CommentDataModel model = new CommentDataModel();
            // A missing code counts as 0, a good answer.
            model.setErrorCode(root.optInt(K_CODE, 0));
            // Without a result object, the model comes back empty but still carries its code.
            JSONObject result = root.optJSONObject(K_RESULT);
            if (result != null) {
                // Authors go in first so readComments below can look up nick names by user id.
                JSONArray users = result.optJSONArray(K_USERS);
                for (int i = 0; users != null && i < users.length(); i++) {
                    JSONObject u = users.optJSONObject(i);
                    if (u == null) continue;
                    LgtAuthor a = new LgtAuthor();
                    a.setUserId(u.optInt("uid"));
                    // The null fallback leaves the name null when the field is absent, so toRows
                    // shows the numeric user id instead.
                    a.setNickName(u.optString("nickname", null));
                    a.setAvatarUrl(u.optString("avatar", null));
                    model.addAuthor(a);
                }
                JSONArray posts = result.optJSONArray(K_POSTS);
                for (int i = 0; posts != null && i < posts.length(); i++) {
                    JSONObject p = posts.optJSONObject(i);
                    if (p == null) continue;
                    CommentItem item = new CommentItem();
                    item.setPostId(p.optInt("pid"));
                    item.setUserId(p.optInt("uid"));
                    // Content defaults to an empty string, not null.
                    item.setContent(p.optString("content", ""));
                    item.setTime(p.optLong("ctime"));
                    item.setFrom(p.optString("from", null));
                    // The total comment count may exceed the comments embedded here; the gap is
                    // what hasMore reports.
                    item.setCommentCount(p.optInt("replycount"));
                    readComments(item, p.optJSONArray(K_COMMENTS), model);
                    // Every embedded comment starts out shown.
                    item.setShownCount(item.getLoadedCount());
                    // addItem appends, keeping the server's order; addPost would put the post
                    // first.
                    model.addItem(item);
                }
            }
            return model;
        } catch (JSONException e) {
            Logger2.logException(e);
            return null;
        }
    }

    private static void readComments(CommentItem item, JSONArray arr, CommentDataModel model) {
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject c = arr.optJSONObject(i);
            if (c == null) continue;
            CommentItem.Comment comment = new CommentItem.Comment();
            comment.setCommentId(c.optInt("cid"));
            // A comment lacking its own post id takes its enclosing post's id.
            comment.setPostId(c.optInt("pid", item.getPostId()));
            comment.setUserId(c.optInt("uid"));
            comment.setContent(c.optString("content", ""));
            comment.setTime(c.optLong("ctime"));
            comment.setReplyCommentId(c.optInt("rcid"));
            comment.setReplyUserId(c.optInt("ruid"));
            // With no model the nick names stay null, and the rows show numeric ids.
            if (model != null) {
                comment.setNickName(model.getNickName(comment.getUserId()));
                // A comment that replies to no one has reply user 0, which finds no name unless
                // some author has uid 0.
                comment.setReplyNickName(model.getNickName(comment.getReplyUserId()));
            }
            item.addComment(comment);
        }
    }

    /**
     * Adds a next page of comments to the post postId of the model. Returns 0 when comments were added,
     * -8 when the answer holds none, 2 for a bad answer or a missing post, else the server's code.
     */
    public static int parseComments(CommentDataModel model, int postId, String json) {
        CommentItem item = model == null ? null : model.findPost(postId);
        // A missing model, an unknown post or blank text all give 2 before any parsing.
        if (item == null || json == null || json.trim().length() == 0) return 2;
        try {
            JSONObject root = new JSONObject(json);
            int code = root.optInt(K_CODE, 0);
            // A non-zero server code is returned before anything is read, so an error answer adds
            // neither authors nor comments.
            if (code != 0) return code;
            JSONObject result = root.optJSONObject(K_RESULT);
            JSONArray users = result == null ? null : result.optJSONArray(K_USERS);
            for (int i = 0; users != null && i < users.length(); i++) {
                JSONObject u = users.optJSONObject(i);
                if (u == null) continue;
                LgtAuthor a = new LgtAuthor();
                a.setUserId(u.optInt("uid"));
                a.setNickName(u.optString("nickname", null));
                a.setAvatarUrl(u.optString("avatar", null));
                model.addAuthor(a);
            }
            // Comments are read from inside result when it exists, else from the top level.
            JSONArray arr = result == null ? root.optJSONArray(K_COMMENTS) : result.optJSONArray(K_COMMENTS);
            // Authors read above stay in the model even when -8 is returned.
            if (arr == null || arr.length() == 0) return -8;
            // Comments are appended after those already loaded; shownCount and the total comment
            // count are left untouched.
            readComments(item, arr, model);
            return 0;
        } catch (JSONException e) {
            Logger2.logException(e);
            return 2;
        }
    }

    /** LgtAlertContent's name: arg is the post's position there, looked up by post id first. */
    public static int updateCommentItem(CommentDataModel model, int postId, String json) {
        // The argument is treated as a post id first. Only when no post has that id and it is a
        // valid position is it swapped for the id of the post there. Example: with posts of ids
        // 501 and 502, argument 1 matches no post id and becomes 502.
        if (model != null && model.findPost(postId) == null && model.getPost(postId) != null) {
            postId = model.getPost(postId).getPostId();
        }
        return parseComments(model, postId, json);
    }

    /** Parses the answer to sending a post (type 1) or a comment (type 2). */
    public static CommentResult parseSendResult(String json, int type) {
        CommentResult r = new CommentResult();
        // Blank text returns the default result, with code 2.
        if (json == null || json.trim().length() == 0) return r;
        try {
            JSONObject root = new JSONObject(json);
            // Here a missing code counts as failure (2), unlike in the page parsers, where it
            // counts as 0.
            r.code = root.optInt(K_CODE, 2);
            r.message = root.optString(K_MSG, null);
            JSONObject result = root.optJSONObject(K_RESULT);
            if (result != null) {
                r.id = result.optInt("id");
                // Both fields carry the same new id, so callers can read either; type has no
                // effect on the result.
                r.commentId = r.id;
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return r;
    }

    public static CommentResult parseCommentResult(String json, int type) { return parseSendResult(json, type); }

    /**
     * Puts one ad row (an item holding the config) into a page of posts at the config's position (1-based,
     * clamped to the list). Only a first page gets the ad (an appended page follows the one holding it),
     * and a list already holding an ad row gets none.
     */
    public static void insertAds(List<CommentItem> posts, LgtAdConfigModel config, boolean appended) {
        if (posts == null || config == null) return;
        // Checked before the appended flag, so a list already holding an ad returns early either
        // way.
        for (CommentItem p : posts) {
            if (p != null && p.isAd()) return;
        }
        if (appended) return;
        CommentItem ad = new CommentItem();
        ad.setAdConfig(config);
        // The position is 1-based, so 3 gives index 2; 0 or a negative value clamps to the top.
        // Example: position 10 on a 4-post page gives min(9, 4) = 4, the end of the list.
        int pos = Math.max(0, Math.min(config.getPosition() - 1, posts.size()));
        // The row is a bare CommentItem with post id 0; setAdConfig is what marks it as an ad.
        posts.add(pos, ad);
    }
}
