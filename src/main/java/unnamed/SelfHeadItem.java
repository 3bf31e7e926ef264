package unnamed;

/**
 * One column of the self-stock list header: its data id, its name, the catalog category it is
 * listed under on the add page, its selection state, and whether the phone app can show it.
 */
public class SelfHeadItem implements Cloneable {
    protected int id;
    protected String name;
    protected int category;
    protected int state;
    protected String trackKey;
    /**
     * True by default, so a column counts as shown on the phone unless it is cleared.
     */
    protected boolean mobileSupported = true;

    public SelfHeadItem() {
    }

    public SelfHeadItem(int id, String name, int category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return name; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    /** Selection state on the edit page (0 not shown, 1 shown). */
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    /** Key of the click statistics; the id when none was set. */
    public String getTrackKey() { return trackKey != null ? trackKey : String.valueOf(id); }
    public void setTrackKey(String trackKey) { this.trackKey = trackKey; }
    public boolean isMobileSupported() { return mobileSupported; }
    public boolean isSupportedOnPhone() { return mobileSupported; }
    public void setMobileSupported(boolean b) { mobileSupported = b; }

    /** A copy of the column (of the same class), so a change of its id leaves this one as it is. */
    @SuppressWarnings("unchecked")
    public <T extends SelfHeadItem> T copy() {
        try {
            // A shallow copy: fields that hold objects are shared with this column.
            return (T) clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
