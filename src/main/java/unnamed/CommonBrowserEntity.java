/*
 * Plain mutable holder for one browser page's url, sonic session, display flags, creation time and
 * name.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class CommonBrowserEntity {
    public String url;
    public com.tencent.sonic.sdk.SonicSession sonicSession;
    public boolean showClose;
    public boolean needTitle;
    public long createTime;
    public String name;
}
