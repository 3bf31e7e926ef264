/*
 * Holds one chat message decoded from a compact JSON object whose short keys map to named fields,
 * and orders messages by timestamp. parse builds an instance from a string. Callers then read
 * content, extra, objectId, pageType and timestamp through getters; the other fields have only
 * setters or direct public access. Both comparators are the same object, so sorting by either
 * gives ascending time.
 */
package unnamed;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
    public static Comparator<ChatMessage> TIMESTAMP_COMPARATOR = new Comparator<ChatMessage>() {
        @Override
        public int compare(ChatMessage lhs, ChatMessage rhs) {
            // Long.compare avoids the overflow that subtracting two timestamps could cause. Equal
            // timestamps compare as 0, so their relative order depends on the sort used.
            return Long.compare(lhs.getTimestamp(), rhs.getTimestamp());
        }
    };
    /** The name MessageConfig sorts by; the same order as TIMESTAMP_COMPARATOR. */
    public static final Comparator<ChatMessage> COMPARATOR = TIMESTAMP_COMPARATOR;
    public String objectId;
    public String pageType;
    public String type;
    public String content;
    public String extra;
    public String scene;
    public String screenName;
    public String requestId;
    public String attribute;
    public long timestamp;
    public boolean dataAvailable;

    /**
     * Throws JSONException when the string is not a JSON object. A missing key never throws; it
     * yields the opt default, which is an empty string for text fields, 0 for ts and false for da.
     */
    public static ChatMessage parse(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        ChatMessage msg = new ChatMessage();
        msg.setObjectId(jsonObject.optString("oid"));
        msg.setPageType(jsonObject.optString("pt"));
        msg.setType(jsonObject.optString("tp"));
        msg.setContent(jsonObject.optString("ct"));
        msg.setExtra(jsonObject.optString("ex"));
        msg.setTimestamp(jsonObject.optLong("ts"));
        msg.setDataAvailable(jsonObject.optBoolean("da"));
        msg.setScene(jsonObject.optString("sc"));
        msg.setScreenName(jsonObject.optString("sn"));
        msg.setRequestId(jsonObject.optString("rid"));
        msg.setAttribute(jsonObject.optString("at"));
        return msg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDataAvailable(boolean dataAvailable) {
        this.dataAvailable = dataAvailable;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
}
