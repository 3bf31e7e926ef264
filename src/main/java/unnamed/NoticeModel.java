package unnamed;

import java.io.Serializable;

/** One company notice: its title, time, interpretation text, kind (0-3) and the PDF behind it. */
public class NoticeModel implements Serializable {
    public String title;
    public String time;
    public String content;
    public String type;
    public String pdfUrl;
    public String fileSize;

    /** The local file name of the notice's PDF: the last path segment of its url, without the query. */
    public String getPdfName() {
        if (pdfUrl == null) {
            return null;
        }
        String path = pdfUrl;
        // The query is cut first, so "a.pdf?x=1" gives "a.pdf".
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            // A url ending in '/' leaves no name, so the url's hash in hex names the file; it
            // stays the same for the same url.
            name = Integer.toHexString(pdfUrl.hashCode());
        }
        // The check ignores case: "A.PDF" is kept and "x" becomes "x.pdf".
        return name.toLowerCase().endsWith(".pdf") ? name : name + ".pdf";
    }
}
