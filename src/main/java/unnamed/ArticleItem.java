/*
 * A news row with a public request id, data id, read tag and read flag. Only the flag has a
 * setter; the others are set directly.
 */
package unnamed;

/** A headline article row. */
public class ArticleItem extends NewsItem {
    public String reqId;
    public String dataId;
    public String readTag;
    public boolean read;

    public String getReqId() {
        return reqId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getReadTag() {
        return readTag;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
