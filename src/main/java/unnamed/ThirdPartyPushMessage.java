package unnamed;

/** A push that came through a phone maker's push service: its payload (JSON text) and the id of the notification it showed. */
public class ThirdPartyPushMessage {
    private final String content;
    private final int notifyId;

    /**
     * content is kept unparsed; notifyId is the id of the notification shown for this push.
     */
    public ThirdPartyPushMessage(String content, int notifyId) {
        this.content = content;
        this.notifyId = notifyId;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }
}
