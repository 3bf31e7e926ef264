package unnamed;

/** A share that came back from Weixin: the sheet code, channel, share id, source and sheet name it carried. */
public class ShareEvent {
    public final int sheetCode;
    /**
     * Final fields; none is checked, so any of the strings may be null.
     */
    public final String channel, shareId, source, sheetName;

    public ShareEvent(int sheetCode, String channel, String shareId, String source, String sheetName) {
        this.sheetCode = sheetCode;
        this.channel = channel;
        this.shareId = shareId;
        this.source = source;
        this.sheetName = sheetName;
    }
}
