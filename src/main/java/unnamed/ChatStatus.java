package unnamed;

/** One key and value of a chat room's status, as MessageConfig parses it. */
public class ChatStatus {
    private String key;
    private String value;

    /**
     * Filled one field at a time; both start out null.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
