/*
 * A headline row with public request, data, read-tag and target ids and a read flag; only the read
 * flag has a setter.
 */
package unnamed;

/** A headline row that links to a topic page (targId). */
public class LinkItem extends NewsItem {
    /**
     * The fields are public, so callers may set them directly; the getters only return them.
     */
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
    public String targId;

    public String getTargId() {
        return targId;
    }
}
