package unnamed;

/** A parsed company-notice reply, holding the notice. */
public class NoticeParseResult extends ParseResult {
    private final NoticeModel noticeModel;

    public NoticeParseResult(NoticeModel noticeModel) {
        // Stored as given; null is kept.
        this.noticeModel = noticeModel;
    }

    public NoticeModel getNoticeModel() {
        return noticeModel;
    }
}
