package unnamed;

import java.util.List;

/**
 * A row of the self-stock column add page: 0 a section title, 1 a group of columns (its children
 * show when expanded), 2 a single column, 3 a column inside a group.
 */
public class SelfHeadRow {
    public final int rowType;
    public String title;
    public SelfHeadItem item;
    public List<SelfHeadRow> children;
    public boolean showDivider;
    public boolean expanded;
    /**
     * Rows are visible unless built with visible set to false.
     */
    public boolean visible = true;

    public SelfHeadRow(int rowType, String title) {
        this.rowType = rowType;
        this.title = title;
    }

    public SelfHeadRow(int rowType, String title, List<SelfHeadRow> children, boolean showDivider) {
        this(rowType, title);
        this.children = children;
        this.showDivider = showDivider;
    }

    public SelfHeadRow(int rowType, SelfHeadItem item, boolean showDivider) {
        this.rowType = rowType;
        this.item = item;
        // The title follows the column's name at construction; a null item gives a null title.
        this.title = item != null ? item.getName() : null;
        this.showDivider = showDivider;
    }

    public SelfHeadRow(int rowType, SelfHeadItem item, boolean showDivider, boolean visible) {
        this(rowType, item, showDivider);
        this.visible = visible;
    }
}
