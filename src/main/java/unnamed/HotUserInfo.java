package unnamed;

/**
 * A hot user of the user search, parsed by gson from the hot-user list (and its cache). fid, url,
 * isFollow and cbasRemark are read by the page; the name and description fields' server names
 * are not known.
 */
public class HotUserInfo {
    public String fid;
    public String name;
    public String desc;
    public String url;
    /**
     * Stays false when the answer leaves it out, because gson keeps a field's default.
     */
    public boolean isFollow;
    public String cbasRemark;
}
