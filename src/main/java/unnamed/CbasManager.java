/*
 * A singleton that reports no dynamic menu data: the switch is off, hasData is false, getItems
 * returns an empty list and getIcon returns null. Callers therefore fall back to their built-in
 * entries.
 */
package unnamed;

import java.util.ArrayList;

/** Members whose job the callers do not show keep neutral values. */
public class CbasManager {
    private static final CbasManager sInstance = new CbasManager();
    public static CbasManager getInstance() { return sInstance; }
    public boolean isSwitchOn() { return false; }
    public boolean hasData() { return false; }
    /**
     * A new list on each call, so a caller that adds to it changes nothing here.
     */
    public ArrayList<CbasManager.CbasItem> getItems() { return new java.util.ArrayList<>(); }
    public int getCurrentCbasId() { return 0; }
    /**
     * Returns null for any index.
     */
    public Object getCbasId(int p0) { return null; }
    /** The icon of a dynamic item once loaded; none is kept, so the page shows its built-in icon. */
    public android.graphics.Bitmap getIcon(String iconUrl) { return null; }
    /** A dynamic entry of the quotes "more" menu: icon, title, description, the page it opens and its title colour ("#rrggbb"). */
    public static class CbasItem {
        public String iconUrl, title, description, url, colorString;
        public String getIconUrl() { return iconUrl; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getUrl() { return url; }
        public String getColorString() { return colorString; }
    }
}
