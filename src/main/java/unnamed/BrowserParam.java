package unnamed;

import java.util.Map;

/** What the simulated outside-fund browser page opens: the address, whether its title follows the web page's, and cookies to set on the address's host first. */
public class BrowserParam {
    public String url;
    public boolean needTitleRefresh;
    /**
     * All fields start as null or false until the opener sets them.
     */
    public Map<String, String> cookies;
}
