package unnamed;

/**
 * One entry of the K-line tool bar's indicator menu (CurveSurfaceView.getMenuList): its button id,
 * title, icon name, menu type (4 = an indicator), page id, the indicator (tech) id it selects, and
 * flags. What the menu type, page id and flags mean beyond what the callers pass is not known.
 */
public class TechMenuItem {
    private final int id;
    private final String title;
    private final String iconName;
    private final int type;
    private final int pageId;
    private final int techId;
    private final int flags;

    /**
     * Every field is final and set only here, so an entry cannot change after it is built.
     */
    public TechMenuItem(int id, String title, String iconName, int type, int pageId, int techId, int flags) {
        this.id = id;
        this.title = title;
        this.iconName = iconName;
        this.type = type;
        this.pageId = pageId;
        this.techId = techId;
        this.flags = flags;
    }

    public String getTitle() { return title; }
    public int getTechId() { return techId; }
}
