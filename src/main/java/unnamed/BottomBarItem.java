package unnamed;

/**
 * One tab of a market page's bottom bar (or one futures exchange or contract group): its code (the
 * market/control id the page asks for), key (statistics and config key), title and short name,
 * and the statistics object of the tab.
 */
public class BottomBarItem {
    public String code;
    public String key;
    public String title;
    public String name;
    public String cbasObj;

    /**
     * The code also serves as the key, the title as the name, and so cbasObj equals the code.
     */
    public BottomBarItem(String code, String title) {
        this(code, code, title, title);
    }

    public BottomBarItem(String code, String key, String title, String name) {
        this.code = code;
        this.key = key;
        this.title = title;
        this.name = name;
        // The statistics object starts equal to the key; all fields are public and may be changed
        // later.
        this.cbasObj = key;
    }
}
