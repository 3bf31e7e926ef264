/*
 * Static helpers for the comment feature that keep two pieces of per-user state: an active flag
 * and the current user id. The user id is set through setUserId and read by buildKey, so
 * preference keys differ per logged-in user. buildCommentUrl is the only method that does real
 * work. It checks the content and sign, finds the URL template string by name at runtime,
 * percent-encodes the content and fills the template in a fixed argument order. The other lookups
 * return null, false or nothing, so callers must handle those values.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import com.evtanix.android.lgt.LgtEditText;

/** Members whose job the callers do not show keep neutral values. */
public class CommentUtils {
    private static boolean mActive;
    /**
     * Stays null until setUserId is called; while it is null, buildKey returns keys unchanged, so
     * they are shared across users.
     */
    private static String mUserId;
    public static Bitmap getBitmap(Handler p0, int p1, String p2, boolean p3) { return null; }
    public static void setInputActive(boolean p0, LgtEditText p1) {}
    public static String getSign() { return null; }
    /**
     * The url that sends a comment on a post: the app string "lgt_send_comment_url" (a format taking the
     * stock code, post id, reply comment id, author id, target user id, url-encoded content and sign, in
     * that order). Null (a send failure for the caller) when that string or the sign or content is
     * missing. The string is not in res/values yet, and its parameter order is assumed from the caller.
     */
    /** Same as buildCommentUrl (LgtAlertContent's name): sender id = author id, reply user id = target id. */
    public static String buildSendCommentUrl(String stockCode, int postId, int replyCommentId, int senderId,
                                             int replyUserId, String content, String nonce) {
        return buildCommentUrl(stockCode, postId, replyCommentId, senderId, replyUserId, content, nonce);
    }

    public static String buildCommentUrl(String stockCode, int postId, int replyId, int authorId, int targetId,
                                         String content, String sign) {
        // Empty or null content or sign returns null before any resource lookup is made.
        if (content == null || content.length() == 0 || sign == null || sign.length() == 0) return null;
        // The application instance can be null early in startup; the method then returns null
        // instead of throwing.
        android.content.Context ctx = com.evtanix.plat.android.HexinApplication.getInstance();
        if (ctx == null) return null;
        // getIdentifier returns 0 for a name that is not present, so a missing template gives null
        // rather than a Resources exception from getString.
        int id = ctx.getResources().getIdentifier("lgt_send_comment_url", "string", ctx.getPackageName());
        if (id == 0) return null;
        String encoded = content;
        try {
            // Encodes as UTF-8 form data, for example "a b&c" becomes "a+b%26c", so the text
            // cannot break the query string.
            encoded = java.net.URLEncoder.encode(content, "utf-8");
        } catch (Exception e) {
            // the raw content is sent, as LgtContent does for posts
        }
        // Arguments fill the template's placeholders strictly in this order; reordering them here
        // changes which value lands in which query parameter.
        return String.format(ctx.getString(id), stockCode, postId, replyId, authorId, targetId, encoded, sign);
    }
    public static String getLastContent(String p0) { return null; }
    public static String getUserKey(String p0) { return null; }
    /** The preference key of an item (an ad's identifier): the identifier with a fixed prefix. */
    public static String toSpKey(String id) { return "sp_key_" + id; }
    public static void setActive(boolean p0) { mActive = p0; }
    /** A preference key of the user now logged in: the key followed by the user id, when one is known. */
    public static String buildKey(String p0) { return mUserId == null ? p0 : p0 + "_" + mUserId; }
    public static Object getAvatarUrl(String p0) { return null; }
    public static String getDisabledInfo() { return null; }
    public static boolean shouldShowTip(long p0) { return false; }
    public static Dialog createBindMobileDialog(Context p0, String p1) { return null; }
    public static String getAvatarKey(String p0) { return null; }
    public static View findTouchedView(Object p0, MotionEvent p1) { return null; }
    public static String generateNonce() { return null; }
    /** The saved draft of the key (same as getLastContent). */
    public static String readPreference(String key) { return getLastContent(key); }
    public static String getUserAvatarUrl(String p0) { return null; }
    /**
     * Passing null returns buildKey to bare, shared keys.
     */
    public static void setUserId(String p0) { mUserId = p0; }
}
