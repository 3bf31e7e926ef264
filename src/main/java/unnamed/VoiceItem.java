package unnamed;

/** A question the voice assistant offers for a stock: its id and text. */
public class VoiceItem {
    private final int id;
    private final String content;

    /**
     * Id and text are fixed once the item is made.
     */
    public VoiceItem(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
