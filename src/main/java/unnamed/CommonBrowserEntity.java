package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CommonBrowserEntity {
    public String url;
    /**
     * Null unless a caller sets it.
     */
    public com.tencent.sonic.sdk.SonicSession sonicSession;
    public boolean showClose;
    public boolean needTitle;
    public long createTime;
    public String name;
}
