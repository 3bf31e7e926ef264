package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A place in the account opening that a link or an H5 page asks to open: a broker (QsID) or a web page (url, with
 * its title). From a link: an http(s) address is the web page, another link carries webid, QsID, url and title as
 * query parameters.
 */
public class JumpInfo {
    public String webid;
    public String qsId;
    public String url;
    public String title;

    /** The place a link names, or null when it names none. */
    public static JumpInfo parse(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        JumpInfo info = new JumpInfo();
        // An http(s) link is taken whole and its query is not read, so webid, qsId and title stay
        // null. The check is case-sensitive.
        if (link.startsWith("http://") || link.startsWith("https://")) {
            info.url = link;
            return info;
        }
        Uri uri = Uri.parse(link);
        info.webid = uri.getQueryParameter("webid");
        info.qsId = uri.getQueryParameter("QsID");
        info.url = uri.getQueryParameter("url");
        info.title = uri.getQueryParameter("title");
        return info.isEmpty() ? null : info;
    }

    /** The place an H5 request names (webid, QsID, url, title), or null when it names no broker or page. */
    public static JumpInfo fromJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        JumpInfo info = new JumpInfo();
        // optString gives "" for a missing key, so these fields are empty strings, where parse
        // leaves them null.
        info.webid = o.optString("webid");
        info.qsId = o.optString("QsID");
        info.url = o.optString("url");
        info.title = o.optString("title");
        return info.isEmpty() ? null : info;
    }

    private boolean isEmpty() {
        // webid and title alone do not count as a place.
        return TextUtils.isEmpty(qsId) && TextUtils.isEmpty(url);
    }
}
