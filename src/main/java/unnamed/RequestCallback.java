package unnamed;

import java.io.InputStream;

/**
 * Reads a company-notice reply (the app's XML list format, read as announcements) into a
 * {@link NoticeParseResult}: the notice's fields (title, time, content, type, pdfUrl, fileSize)
 * come from the document's attributes or text fields, or else from its first item.
 */
public class RequestCallback extends NewsDataProcessor {
    private static final String[] FIELDS = {"title", "time", "content", "type", "pdfUrl", "fileSize"};

    public RequestCallback() {
        super(null, 3);
    }

    @Override
    public ParseResult parse(InputStream in) {
        ParseResult raw = super.parse(in);
        // A failed parse yields null rather than an empty notice.
        if (raw == null) {
            return null;
        }
        String[] v = new String[FIELDS.length];
        // The order of FIELDS fixes the indexes of v used below, so any reordering must change
        // both together.
        for (int i = 0; i < FIELDS.length; i++) {
            v[i] = raw.getValue(FIELDS[i]);
        }
        // A field the reply lacks keeps whatever getValue returned for it.
        NoticeModel model = new NoticeModel();
        model.title = v[0];
        model.time = v[1];
        model.content = v[2];
        model.type = v[3];
        model.pdfUrl = v[4];
        model.fileSize = v[5];
        return new NoticeParseResult(model);
    }
}
