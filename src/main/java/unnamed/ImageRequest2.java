package unnamed;

/**
 * The context of one script (Hummer) page, as the image helpers see it: the base url its script
 * was loaded from (relative image paths resolve against it) and the key of the image engine it
 * uses. The script engine itself is not in the tree; only these members are called here.
 */
public class ImageRequest2 {
    public String baseUrl;
    public String engineKey;
    /** The page's script context; the script engine (not in the tree) sets it when it runs the page. */
    public JSContext jsContext;

    /**
     * Only the base url and engine key are set here. jsContext stays null until assigned
     * elsewhere, so getJsContext can return null.
     */
    public ImageRequest2(String baseUrl, String engineKey) {
        this.baseUrl = baseUrl;
        this.engineKey = engineKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getEngineKey() {
        return engineKey;
    }

    public JSContext getJsContext() {
        return jsContext;
    }
}
