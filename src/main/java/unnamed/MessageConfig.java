/*
 * Parses a JSON config into two ChatMessage lists, a maxScore and a list of key/value ChatStatus
 * entries, and can merge the message lists in sorted order. parse reads the keys maxScore,
 * droppableMessage, unDroppableMessage and statusHold. A missing list stays null rather than
 * becoming empty. getAllMessages combines whichever message lists are present and sorts them with
 * ChatMessage.COMPARATOR.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageConfig {
    public List<ChatMessage> droppableMessages = null;
    public List<ChatMessage> unDroppableMessages = null;
    public long maxScore = 0;

    public List<ChatStatus> statusHold = null;


    public void setDroppableMessages(List<ChatMessage> droppableMessages) {
        this.droppableMessages = droppableMessages;
    }

    public void setUnDroppableMessages(List<ChatMessage> unDroppableMessages) {
        this.unDroppableMessages = unDroppableMessages;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public List<ChatStatus> getStatusHold() {
        return statusHold;
    }

    public void setStatusHold(List<ChatStatus> statusHold) {
        this.statusHold = statusHold;
    }

    public static List<ChatMessage> parseMessages(JSONArray jarray)
            throws JSONException {
        // A missing array yields null rather than an empty list, which is why getAllMessages
        // checks each list for null.
        if (jarray == null) {
            return null;
        }
        List<ChatMessage> mlist = new ArrayList<ChatMessage>();

        int count = jarray.length();
        for (int i = 0; i < count; i++) {
            // Each element is read as a string and handed to ChatMessage.parse. Elements for which
            // parse returns null are skipped, so the result can be shorter than the array.
            ChatMessage cm = ChatMessage.parse(jarray.getString(i));

            if (cm != null) {
                mlist.add(cm);
            }
        }

        return mlist;
    }

    public static List<ChatStatus> parseStatusHold(JSONObject content) {
        if (content == null) {
            return null;
        }
        // Each key of the object becomes one ChatStatus, holding the key and that key's value read
        // as text.
        List<ChatStatus> list = new ArrayList<ChatStatus>();

        Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            ChatStatus chatStatus = new ChatStatus();
            chatStatus.setKey(key);
            chatStatus.setValue(content.optString(key));

            list.add(chatStatus);
        }

        return list;
    }

    public static MessageConfig parse(JSONObject content) throws JSONException {
        MessageConfig submitConfig = new MessageConfig();

        // optLong falls back to 0 when maxScore is missing or not numeric, which matches the
        // field's default.
        submitConfig.setMaxScore(content.optLong("maxScore"));

        // optJSONArray returns null for a missing or non-array value, and parseMessages passes
        // that null through unchanged.
        JSONArray jarray = content.optJSONArray("droppableMessage");
        List<ChatMessage> mlist = parseMessages(jarray);
        submitConfig.setDroppableMessages(mlist);

        jarray = content.optJSONArray("unDroppableMessage");
        mlist = parseMessages(jarray);
        submitConfig.setUnDroppableMessages(mlist);

        // optJSONObject likewise returns null when statusHold is absent, so statusHold stays null.
        JSONObject hold = content.optJSONObject("statusHold");
        List<ChatStatus> statuslist = parseStatusHold(hold);
        submitConfig.setStatusHold(statuslist);

        return submitConfig;
    }

    //全部取出排序
    public List<ChatMessage> getAllMessages() {
        List<ChatMessage> allMessages = new ArrayList<ChatMessage>();

        if (droppableMessages != null) {
            allMessages.addAll(droppableMessages);
        }
        if (unDroppableMessages != null) {
            allMessages.addAll(unDroppableMessages);
        }

        // Sorting happens on a fresh list, so the stored lists keep their own order.
        // Collections.sort is stable, so messages the comparator ranks equal keep
        // droppable-before-undroppable order.
        Collections.sort(allMessages,ChatMessage.COMPARATOR);

        return allMessages;
    }
}
