package unnamed;

/** What a page asks to share as a comment image (HXCommentShareJSInterface, parsed with Gson): link, QR code text, content and share text. */
public class CommentShareModel {
    /**
     * Gson fills the fields by name from the page's JSON, so renaming a field drops its value.
     */
    public String url;
    public String qrCode;
    public String content;
    public String shareText;
}
