/*
 * A read-only holder of one entry's fields, all kept as strings, including the count and the
 * interval, so callers must parse them. Each getter returns its field as it stands, null by
 * default.
 */
package unnamed;

/** One operations dialog entry as the operations service describes it. */
public class OperationDialogInfo {
    private String image;
    private String url;
    private String tjid;
    private String num;
    private String intervalTime;
    private String oldUserActivity;

    public String getImage() { return image; }
    public String getUrl() { return url; }
    public String getTjid() { return tjid; }
    public String getNum() { return num; }
    public String getIntervalTime() { return intervalTime; }
    public String getOldUserActivity() { return oldUserActivity; }
}
