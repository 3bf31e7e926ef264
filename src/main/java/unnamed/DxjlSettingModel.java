package unnamed;

/** One row of the short-term-move (dxjl) settings: its name, whether it is a Level-2 item, whether it is on, and its item id. */
public class DxjlSettingModel {
    private final String name;
    private final boolean level2;
    private final boolean selected;
    private final int id;
    /**
     * The divider shows by default. This is the only field that can change after construction.
     */
    private boolean showLine = true;

    public DxjlSettingModel(String name, boolean level2, boolean selected, int id) {
        this.name = name;
        this.level2 = level2;
        this.selected = selected;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isLevel2Visible() {
        return level2;
    }

    /** The state the row was built with. */
    public boolean isSelected() {
        return selected;
    }

    /**
     * This gives the same value as isSelected, fixed at construction. A new switch state needs a
     * new model.
     */
    public boolean isSwitchOn() {
        return selected;
    }

    public int getId() {
        return id;
    }

    /**
     * This gives the same id as getId.
     */
    public int getSettingId() {
        return id;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public boolean isDividerVisible() {
        return showLine;
    }
}
