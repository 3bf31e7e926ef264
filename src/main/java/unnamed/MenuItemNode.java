package unnamed;

/** An item of a menu: its button id and title, the data id it shows, its statistics id and icon name. */
public class MenuItemNode extends NodeInfo {
    private final int dataId;
    private final String cbasId;
    private final String drawableName;

    public MenuItemNode(int id, String title, int dataId, String cbasId, String drawableName) {
        super(id, title, false);
        this.dataId = dataId;
        this.cbasId = cbasId;
        // A null icon name becomes "", so getDrawableName never returns null. The cbasId is kept
        // as given and may be null.
        this.drawableName = drawableName == null ? "" : drawableName;
    }

    public int getDataId() {
        return dataId;
    }

    public String getCbasId() {
        return cbasId;
    }

    public String getDrawableName() {
        return drawableName;
    }
}
